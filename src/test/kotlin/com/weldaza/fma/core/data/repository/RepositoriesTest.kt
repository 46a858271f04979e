/*
 * Resolves each repository from Koin's global context and walks it through its read policies
 * against the backend the rule starts, with one member signed in. Within a test the steps share
 * one cache, so their order is part of what is checked: a cache-first read placed before the fetch
 * that stores its data must fail or come back empty. Repositories disagree on how a cache miss and
 * an unknown id (9) show up. A miss can throw DataNotFoundException, return an empty list or
 * return null, and an unknown id can surface as HttpException 404, ApiError,
 * RemoteDataNotFoundException or null, so each case is pinned separately.
 */
package com.weldaza.fma.core.data.repository

import api.request.BookClassRequest
import api.request.ClassVisitsRequest
import app.booking.api.BookingApi
import app.data.repository.CategorySource.CacheFirstPolicy
import app.data.repository.CategorySource.ForceRefreshPolicy
import app.data.repository.CategorySource.NetworkOnlyPolicy
import app.data.repository.CheckInRepository
import app.data.repository.ClientCardRepository
import app.data.repository.ContractRepository
import app.data.repository.CountryRepository
import app.data.repository.FamilyAccountRepository
import app.data.repository.MembershipRepository
import app.data.repository.PassRepository
import app.data.repository.ProductRepository
import app.data.repository.ReviewRepository
import app.data.repository.SessionManager
import app.data.repository.SettingsRepository
import app.data.repository.SiteRepository
import app.data.repository.SiteSettingsRepository
import app.data.repository.StaffRepository
import app.data.repository.SubscriberClientRepository
import app.data.repository.SubscriberInfoRepository
import app.data.repository.VisitCancellationRepository
import app.entity.NumericValue
import app.entity.ReportAbuseResult
import app.entity.SettingChange
import app.entity.SiteSelection
import app.entity.SiteSummary
import app.entity.TabType
import app.mapper.toReview
import backend.BackendStandIn
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.remote.exception.ApiError
import com.weldaza.fma.core.data.remote.exception.RemoteDataNotFoundException
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.failure
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import app.client.ReviewsService
import com.weldaza.fma.signInMember
import java.time.LocalDate
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import query.ContractQuery
import query.FindPassesParam
import query.ItemsQuery
import query.LocationQuery
import query.MembershipQuery
import query.RegionQuery
import query.CountryQuery
import user.SelectedConnectUser

/**
 * Each repository as the data module creates it, against the backend stand-in with the member
 * signed in and an in-memory cache database: a miss goes to the network and stores, a hit comes
 * from the cache alone, the network policies ask the backend (force refresh with skipCache
 * storing nothing), and the error each gives.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    /**
     * The rule supplies the backend and the signed-in member for every test, and the helper below
     * reads Koin's global context, so each repository is the instance the data module binds.
     */
    @get:Rule val fixture = BackendFixture()
    /**
     * Koin resolves by the reified type and throws when no definition for T exists.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private val user = IdentityUserId(BackendStandIn.MEMBER_ID)
    /**
     * The same site appears as the string "5731" and the number 5731 where other calls take those
     * types.
     */
    private val site = NumericValue("5731")

    @Test
    fun ownerSettingsAndLocations() = runBlocking<Unit> {
        val settings = get<SettingsRepository>()
        val owner = settings.getOwnerProfile(1042)
        assertEquals(WapVersionStateEntity.VERSION_ACTIVE, owner.versionState)
        // This cache-first read comes right after the owner-profile fetch and returns that
        // profile's settings, with videoTab set to AllSites.
        assertEquals(SiteSelection.AllSites, settings.getGlobalSettingsSuspend(1042, CacheFirstPolicy).videoTab)
        assertEquals(owner.settings, settings.getGlobalSettings(1042).first())

        // Nothing has fetched locations yet, so the cache-first read throws instead of falling
        // back to the network.
        failure<DataNotFoundException> { settings.getLocationListSuspend(LocationQuery(1042), CacheFirstPolicy) }
        // The default policy fetches and stores the list, and the cache-first flow read below
        // returns the stored copy.
        val locations = settings.getLocationListSuspend(LocationQuery(1042))
        assertEquals(listOf(101L, 102L, 103L), locations.map { it.id })
        assertEquals(locations, settings.getLocationList(LocationQuery(1042), CacheFirstPolicy).first())
        assertEquals(locations, settings.getLocationListSuspend(LocationQuery(1042), NetworkOnlyPolicy))

        // With skipCache the fetched location is never written, so the cache-first read after it
        // still misses.
        val info = settings.getLocationSuspend(101, ForceRefreshPolicy(skipCache = true))
        assertEquals("312-555-0101", info.contactInfo.phone)
        failure<DataNotFoundException> { settings.getLocationSuspend(101, CacheFirstPolicy) }
        // The flow overload with its default policy does store, which is why the cache-first read
        // that follows succeeds.
        assertEquals(info, settings.getLocation(101).first())
        assertEquals(info, settings.getLocationSuspend(101, CacheFirstPolicy))
        // An unknown location surfaces as the raw retrofit HttpException with its 404 status, not
        // as DataNotFoundException.
        assertEquals(404, failure<retrofit2.HttpException> { settings.getLocationSuspend(9) }.code())
    }

    @Test
    fun siteSettingsStaffTabsAndCategories() = runBlocking<Unit> {
        val siteSettings = get<SiteSettingsRepository>()
        val fetched = siteSettings.getSiteSettings("5731", ForceRefreshPolicy(skipCache = true))
        // Unlike locations, a site-settings cache miss returns an empty list rather than throwing.
        assertTrue(siteSettings.getSiteSettings("5731", CacheFirstPolicy).isEmpty())
        assertEquals(fetched, siteSettings.getSiteSettings("5731"))
        // The cached read is compared as a set, so only the contents are asserted, not the order
        // they come back in.
        assertEquals(fetched.toSet(), siteSettings.getSiteSettings("5731", CacheFirstPolicy).toSet())
        assertEquals(fetched.toSet(), siteSettings.getSiteSettingsFlow("5731", NetworkOnlyPolicy).first().toSet())
        // This repository reports an unknown site as an ApiError whose errorCode is
        // "SiteNotFound".
        assertEquals("SiteNotFound", failure<ApiError> { siteSettings.getSiteSettings("9") }.errorCode)

        val staff = get<StaffRepository>()
        // Staff throws on a cache miss, and an unknown id under the network-only policy throws
        // RemoteDataNotFoundException.
        failure<DataNotFoundException> { staff.fetchStaff(502, "5731", CacheFirstPolicy) }
        assertEquals("Okafor", staff.fetchStaff(502, "5731").lastName)
        assertEquals("Okafor", staff.fetchStaff(502, "5731", CacheFirstPolicy).lastName)
        assertEquals(listOf(501L, 502L, 503L), staff.fetchAllStaff("5731").map { it.id })
        failure<RemoteDataNotFoundException> { staff.fetchStaff(9, "5731", NetworkOnlyPolicy) }

        val tabs = get<ProductRepository>()
        val query = ItemsQuery(5731)
        // The flow can emit before the fetch lands, so first { isNotEmpty } skips those emissions;
        // the tabs come in the order 1, 3, 2, not sorted by id.
        assertEquals(listOf(1, 3, 2), tabs.observeSubscriberTabs(query).first { it.isNotEmpty() }.map { it.id })
        assertEquals(listOf(1, 3, 2), tabs.observeSubscriberTabs(query, CacheFirstPolicy).first().map { it.id })
        // single() asserts that the skip-cache refresh emits exactly once; with
        // includeDisabledTabs a TabLink ends the list.
        val all = tabs.observeSubscriberTabs(query.copy(includeDisabledTabs = true), ForceRefreshPolicy(skipCache = true)).single()
        assertTrue(all.last() is TabType.TabLink)
        // The cached query still yields 3 tabs, so the refresh above, made with
        // includeDisabledTabs and skipCache, did not replace it.
        assertEquals(3, tabs.observeSubscriberTabs(query, CacheFirstPolicy).first().size)
        // The error is thrown only when the flow is collected, hence first() inside failure.
        failure<retrofit2.HttpException> { tabs.observeSubscriberTabs(ItemsQuery(9), NetworkOnlyPolicy).first() }

        val categories = get<ContractRepository>()
        val byName = ContractQuery(5731, order = mapOf(ServiceCategorySortOrderEntity.NAME to true))
        val listed = categories.observeContracts(byName).first { it.isNotEmpty() }
        // Only the SiteCategory entries are checked by name; the list also holds an AutoPay entry,
        // checked next.
        assertEquals(listOf("Class packs", "Private sessions"),
            listed.filterIsInstance<SettingChange.SiteCategory>().map { it.name })
        assertTrue(listed.any { it is SettingChange.AutoPay })
        assertEquals(listed, categories.observeContracts(byName, CacheFirstPolicy).first())
        assertEquals(listed.size, categories.observeContracts(byName, ForceRefreshPolicy(skipCache = true)).single().size)
        // The same cache-first read returned the stored list just before, and after the skip-cache
        // refresh it comes back empty; the test pins that result.
        assertTrue(categories.observeContracts(byName, CacheFirstPolicy).first().isEmpty())
        assertEquals(listed.size, categories.observeContracts(byName, NetworkOnlyPolicy).single().size)
        failure<retrofit2.HttpException> { categories.observeContracts(ContractQuery(9), NetworkOnlyPolicy).first() }
    }

    @Test
    fun memberProfileLinkCheckInAndSite() = runBlocking<Unit> {
        val profiles = get<SubscriberClientRepository>()
        // The default policy fetches the profile; !! holds because this member and site are known.
        val profile = profiles.getSubscriberClientProfile(user, site)!!
        assertEquals(LocalDate.of(1990, 4, 12), profile.birthDate)
        assertEquals("Chicago", profile.city)
        assertEquals(profile, profiles.getSubscriberClientProfile(user, site, CacheFirstPolicy))
        profiles.updateSubscriberClientProfile(profile.copy(city = "Evanston"))
        // The force refresh reads the edit back from the backend, so the update reached the
        // network and not only the cache.
        assertEquals("Evanston", profiles.getSubscriberClientProfile(user, site, ForceRefreshPolicy(skipCache = true))?.city)
        // An unknown site gives null here instead of an exception.
        assertEquals(null, profiles.getSubscriberClientProfile(user, NumericValue("9"), NetworkOnlyPolicy))

        val links = get<FamilyAccountRepository>()
        // A link read cache-first before any fetch returns null rather than throwing.
        assertEquals(null, links.getUserBusinessLink(user, site, CacheFirstPolicy))
        val link = links.getUserBusinessLink(user, site)!!
        assertEquals(SubscriberClientId("100015"), link.clientId)
        assertEquals(link, links.getUserBusinessLink(user, site, CacheFirstPolicy))
        assertEquals(null, links.getUserBusinessLink(user, NumericValue("9"), NetworkOnlyPolicy))

        val checkIn = get<CheckInRepository>()
        // The check-in id is looked up by the client id the link returned, and the cache-first
        // read after it hits.
        assertEquals("CHK-100015", checkIn.getSubscriberClientCheckInId(link.clientId, site)?.value)
        assertEquals("CHK-100015", checkIn.getSubscriberClientCheckInId(link.clientId, site, CacheFirstPolicy)?.value)
        assertEquals(null, checkIn.getSubscriberClientCheckInId(SubscriberClientId("9"), site, NetworkOnlyPolicy))

        val info = get<SubscriberInfoRepository>()
        assertEquals(null, info.getSubscriberInfo("5731", CacheFirstPolicy))
        assertTrue(info.getSubscriberInfo("5731")!!.hasConsumerIdentity)
        // Site 5732 is read network-only and reports no consumer identity, while 5731 does.
        assertFalse(info.getSubscriberInfo("5732", NetworkOnlyPolicy)!!.hasConsumerIdentity)

        val config = get<SiteRepository>()
        assertTrue(config.getLiabilityWaiver(5731).isRequired)
        assertTrue(config.getRequiredFields(5731).birthDate)
        assertEquals(3, config.getReferralTypes(5731).size)
        // This ApiError carries its status in the code property, not the code() method
        // HttpException uses.
        assertEquals(404, failure<ApiError> { config.getLiabilityWaiver(9) }.code)
    }

    @Test
    fun memberPassesPurchasesCardsCountriesAndReviews() = runBlocking<Unit> {
        // The summary reuses the client id the link returned above, so pass lookups go to that
        // client.
        val summary = SiteSummary(1, SelectedConnectUser(user.value), site, "Yoga Gallery", SubscriberClientId("100015"))
        val passes = get<PassRepository>()
        val active = FindPassesParam(user, summary, isActive = true)
        // Active passes come in the order 902, 901; first { isNotEmpty } again skips emissions
        // before the fetch.
        assertEquals(listOf(902L, 901L), passes.getUserPasses(active).first { it.isNotEmpty() }.map { it.id })
        assertEquals(listOf(902L, 901L), passes.getUserPasses(active, CacheFirstPolicy).first().map { it.id })
        // ForceRefreshPolicy(true) passes skipCache positionally, so the inactive result (903
        // only) is not stored, and the cache-first read below is empty.
        assertEquals(listOf(903L), passes.getUserPasses(active.copy(isActive = false), ForceRefreshPolicy(true)).single().map { it.id })
        assertTrue(passes.getUserPasses(active.copy(isActive = false), CacheFirstPolicy).first().isEmpty())

        val purchases = get<MembershipRepository>()
        // GregorianCalendar counts months from zero, so months 0 and 11 span the whole year; page
        // 1 of size 10, sorted by sale date with the flag false.
        val year = MembershipQuery(user, "5731", GregorianCalendar(2025, 0, 1).time, GregorianCalendar(2025, 11, 31).time,
            1, 10, listOf(PurchaseHistorySortOrderEntity.SALE_DATE to false))
        // The first emission already holds both purchases, so no isNotEmpty filter is needed here.
        assertEquals(listOf("Unlimited monthly", "10 class pack"), purchases.observeMemberships(year).first().map { it.description })
        assertEquals(listOf("Unlimited monthly", "10 class pack"), purchases.observeMemberships(year, CacheFirstPolicy).first().map { it.description })
        // A page size of 1 returns a single purchase out of the two.
        assertEquals(1, purchases.observeMemberships(year.copy(pageSize = 1), NetworkOnlyPolicy).single().size)
        assertEquals(404, failure<retrofit2.HttpException> { purchases.observeMemberships(year.copy(subscriberId = "9")).first() }.code())

        val cards = get<ClientCardRepository>()
        val client = SubscriberClientId("100015")
        assertEquals("4242", cards.getClientCreditCard(client, site).lastFour)
        assertEquals("4242", cards.getClientCreditCard(client, site, CacheFirstPolicy).lastFour)
        // Clearing the card cache makes the next cache-first read throw DataNotFoundException.
        cards.clearClientCards()
        failure<DataNotFoundException> { cards.getClientCreditCard(client, site, CacheFirstPolicy) }
        assertEquals(404, failure<retrofit2.HttpException> { cards.getClientCreditCard(SubscriberClientId("9"), site) }.code())

        val regions = get<CountryRepository>()
        val us = regions.getCountriesSuspend(CountryQuery()).first()
        assertEquals(us, regions.getCountriesSuspend(CountryQuery(), CacheFirstPolicy).first())
        failure<DataNotFoundException> { regions.getProvincesSuspend(RegionQuery(us), CacheFirstPolicy) }
        assertEquals(listOf("IL", "WI"), regions.getProvincesSuspend(RegionQuery(us)).map { it.code })
        assertEquals(listOf("IL", "WI"), regions.observeProvinces(RegionQuery(us), CacheFirstPolicy).first().map { it.code })
        // A region query with no country returns an empty list without an error.
        assertTrue(regions.getProvincesSuspend(RegionQuery()).isEmpty())
        failure<retrofit2.HttpException> { regions.getProvincesSuspend(RegionQuery(us.copy(code = "XX")), NetworkOnlyPolicy) }

        val reviews = get<ReviewRepository>()
        // The review is fetched through the service and mapped, giving the reportAbuse call a real
        // review with id 8002.
        val rating = get<ReviewsService>().getReview(8002).toReview()
        assertEquals(ReportAbuseResult.Success, reviews.reportAbuse(5731, 1, 1042, "Maya", "Lopez", null, null, rating))
        // After a successful report, 8002 is in the blocked ids for that site and location pair.
        assertEquals(listOf(8002L), reviews.getBlockedReviewIds(5731, 1))
        // The same report for an unknown review id (9) returns Failure rather than throwing.
        assertEquals(ReportAbuseResult.Failure, reviews.reportAbuse(5731, 1, 1042, "Maya", "Lopez", null, null, rating.copy(id = 9)))
    }

    @Test
    fun visitsAndTheirCancellation() = runBlocking<Unit> {
        val visits = get<VisitCancellationRepository>()
        // Booking class 7001 first gives the member a second visit, so paging with size 1 yields
        // two pages.
        get<BookingApi>().bookVisit("5731", user.value, BookClassRequest(7001))
        // toList collects every page the flow emits; the counts read 1 then 2.
        val pages = visits.getUserVisits(ClassVisitsRequest(user.value, pageSize = 1)).toList()
        assertEquals(listOf(1, 2), pages.map { it.totalResultCount })
        val booked = pages.flatMap { it.results }.single { it.name == "Morning Flow" }
        assertEquals("EarlyCancellable", visits.getVisitCancelModel(user, site, booked.siteVisitId)?.cancellabilityStatus)
        // After cancelling, the visit is gone from a single 10-item page, and cancelling it again
        // returns 404.
        visits.cancelVisit("5731", booked.siteVisitId)
        assertEquals(listOf("Sunset Flow"), visits.getUserVisits(ClassVisitsRequest(user.value, pageSize = 10)).single().results.map { it.name })
        assertEquals(404, failure<retrofit2.HttpException> { visits.cancelVisit("5731", booked.siteVisitId) }.code())
    }

    @Test
    fun sessionTellsLogoutsWithTheirReason() = runBlocking<Unit> {
        val session = get<SessionManager>()
        // UNDISPATCHED runs the collector until it suspends, so it is already collecting before
        // logout is called; take(2) ends the flow after two events.
        val events = async(start = CoroutineStart.UNDISPATCHED) { session.observeSession().take(2).toList() }
        session.logout(LogoutReason.UserInitiated, null)
        // yield lets the collector take the first event before the session changes again.
        yield()
        // Signing in again stores a fresh token, which the revocation then invalidates, so the
        // next request returns 401.
        session.storeAccessToken(signInMember())
        yield()
        fixture.backend.revokeTokens()
        assertEquals(401, failure<retrofit2.HttpException> { get<ReviewsService>().getReviews() }.code())
        // The timeout makes a missing second event fail the test after 5 seconds instead of
        // hanging it.
        val reasons = withTimeout(5_000) { events.await() }.map { it.reason }
        assertEquals(listOf(LogoutReason.UserInitiated, LogoutReason.TokenExpired), reasons)
    }
}
