/*
 * Checks the Room cache on an in-memory CacheDatabase that allows main-thread queries, so the
 * tests call DAOs inside runBlocking on the test thread. Each test writes through one DAO or
 * service, then reads back with a get, an observe (the first emission of its Flow) or a paged
 * query. It asserts ordering, replacement and deletion per key. The last test instead takes the
 * database, a DAO and SiteDataStore from Koin. tearDown closes the database and stops Koin after
 * every test.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Room
import app.entity.GlobalSettings
import app.entity.NumericValue
import app.entity.PassEntity
import app.entity.Province2
import app.entity.ReferralOption
import app.entity.SettingChange
import app.entity.SiteSelection
import app.entity.SiteSummary
import app.entity.StaffEntity
import app.entity.SubscriberClientProfile
import app.entity.TabType
import app.entity.WapLocationEntity
import app.mapping.toTabType
import app.mapping.toProfileModel
import app.mapping.toCachedStaff
import app.mapping.toProvinceList
import app.model.ServiceData
import app.model.SocialLinkData
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink
import com.weldaza.fma.model.Promo
import expiration.isExpired
import java.time.LocalDate
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import user.SelectedConnectUser

/** The cache DAOs and services on an in-memory cache database, and the ones Koin hands out. */
@RunWith(RobolectricTestRunner::class)
class CacheDaoTest {
    /**
     * A field initializer, so the fresh test instance JUnit makes for each test gets an empty
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    /**
     * Only location 2 is a favorite; one field is derived as id * 10.
     */
    private fun location(id: Long, name: String, state: String) =
        WapLocationEntity(id, name, "US", "Town", state, "1 Main St", 7L, id * 10, 1.5, -2.5, id == 2L)

    /**
     * Besides the id-derived fields, only the expiry date varies; the other two dates are the
     * epoch.
     */
    private fun pass(id: Long, expires: Long) = PassEntity(
        id, 900 + id, "Pass $id", true, Date(expires), Date(0), Date(0), false, 3, 10, 4, ProgramType.CLASS, "Web", 7, 11
    )

    @Test
    fun locationsComeBackInTheAskedOrderUpToTheLimit() = runBlocking {
        val dao = db.wapLocationDao()
        dao.insertLocations(listOf(location(1, "Cedar", "TX"), location(2, "Birch", "TX"), location(3, "Aspen", "IL")))

        // Sort keys apply in order, each with a flag: state with false, then name with true,
        // capped at 2 rows. TX sorts before IL and Birch before Cedar, so Aspen falls off the
        // page.
        val page = dao.getLocations(listOf("state" to false, "locationName" to true), 2)
        assertEquals(listOf("Birch", "Cedar"), page.map { it.locationName })
        // The favorite column survives the round trip, since Birch is location 2.
        assertEquals(listOf(true, false), page.map { it.favorite })
        // An empty sort list with a limit above the row count returns all three rows.
        assertEquals(3, dao.observeLocations(emptyList(), 10).first().size)

        dao.deleteAllLocations()
        assertEquals(emptyList<Any>(), dao.getLocations(emptyList(), 10))
    }

    @Test
    fun provincesAreFilteredByCountryAndOrdered() = runBlocking {
        val dao = db.provinceDao()
        dao.saveProvinces(
            listOf(
                Province2(1, "Ontario", "ON", "CA", 1), Province2(2, "Alberta", "AB", "CA", 1),
                Province2(3, "Texas", "TX", "US", 2)
            )
        )

        // CountryEntity(1) matches the two provinces whose country field is 1. Sorted by name with
        // true, Alberta comes first.
        val canada = dao.getProvincesByCountry(CountryEntity(1), listOf("name" to true))
        assertEquals(listOf(Province2(2, "Alberta", "AB", "CA", 1), Province2(1, "Ontario", "ON", "CA", 1)), canada.toProvinceList())
        // With false the order flips, giving ON before AB.
        assertEquals(listOf("ON", "AB"), dao.observeProvincesByCountry(CountryEntity(1), listOf("name" to false)).first().map { it.code })
        // The delete returns the number of rows removed: all three, Texas included.
        assertEquals(3, dao.deleteAllProvinces())
    }

    @Test
    fun serviceCategoriesAreKeptAndDeletedPerGym() = runBlocking {
        val dao = db.serviceCategoryDao()
        // AutoPay(10) is stored with gym 10's categories, reads back with category id -99 and
        // sorts ahead of Barre and Yoga by name.
        dao.insertCategories(
            listOf(
                SettingChange.AutoPay(10), SettingChange.SiteCategory(5, 10, "Yoga", ProgramType.CLASS),
                SettingChange.SiteCategory(6, 10, "Barre", ProgramType.APPOINTMENT),
                SettingChange.SiteCategory(7, 20, "Spin", ProgramType.CLASS)
            )
        )

        val gym10 = dao.observeCategories(10, listOf("categoryName" to true)).first()
        assertEquals(listOf(-99L, 6L, 5L), gym10.map { it.categoryId })
        // The program type is stored as its enum name.
        assertEquals("APPOINTMENT", gym10[1].categoryType)

        // Deleting gym 10 leaves gym 20's category untouched.
        dao.deleteCategoriesByGym(10)
        assertEquals(emptyList<Any>(), dao.observeCategories(10, emptyList()).first())
        assertEquals(listOf("Spin"), dao.observeCategories(20, emptyList()).first().map { it.categoryName })
    }

    @Test
    fun subscriberProfileIsKeyedByUserAndSiteAndReplaced() = runBlocking {
        val dao = db.subscriberUserProfileDao()
        val profile = SubscriberClientProfile(
            IdentityUserId.of("id-1"), NumericValue.fromString("7"), "1 Main St", LocalDate.MAX, "Town", "US",
            "bo@example.com", true, "em@example.com", "Em", "555-0101", "Sister", "Bo", "female", "555-0102",
            false, false, "Kim", true, "J", "555-0103", "62701", "Friend", "IL", "555-0104"
        )
        dao.saveSubscriberProfile(profile)
        // The second save has a new first name but the same user and site, and it replaces the
        // first row instead of adding one.
        dao.saveSubscriberProfile(profile.copy(firstName = "Bea"))

        // Reads are keyed by the user id and site strings. The mapped model equals the replacing
        // profile, and another site finds nothing.
        assertEquals(profile.copy(firstName = "Bea"), dao.getSubscriberProfile("id-1", "7")!!.toProfileModel())
        assertNull(dao.getSubscriberProfile("id-1", "8"))
        dao.deleteAllSubscriberProfiles()
        assertNull(dao.getSubscriberProfile("id-1", "7"))
    }

    @Test
    fun globalSettingsAreStoredUnderTheOwnerId() = runBlocking {
        val dao = db.wapGlobalSettingsDao()
        // Only videoTab and whatsHotLabel are passed; every other field takes its default.
        dao.saveGlobalSettings(GlobalSettings(5, videoTab = SiteSelection.SingleSite(33), whatsHotLabel = WhatsHotLabel.News))

        val row = dao.getGlobalSettings(5)!!
        // The single-site selection reads back as that site's id in the visibility column.
        // hideHomeScreen reads back true for these settings.
        assertEquals("33", row.visibility)
        assertEquals(true, row.hideHomeScreen)
        assertEquals(row, dao.observeGlobalSettings(5).first())
        // An unknown owner id emits null instead of nothing, so first() returns.
        assertNull(dao.observeGlobalSettings(6).first())
    }

    @Test
    fun userSitesAreObservedAsStored() = runBlocking {
        val dao = db.userSiteDao()
        dao.insertUserSites(
            listOf(SiteSummary(1, SelectedConnectUser("u1"), NumericValue.fromString("55"), "Main", SubscriberClientId("c9")))
        )

        // The summary's wrapped values are flattened into plain columns in the entity's own field
        // order.
        assertEquals(listOf(UserSiteEntity(1, "55", "u1", "Main", "c9")), dao.observeUserSites().first())
    }

    @Test
    fun passesArePagedByExpiryAndReplacedPerUser() = runBlocking {
        val dao = db.passesDao()
        val day = TimeUnit.DAYS.toMillis(1)
        // u1's passes expire 10, 30 and 20 days after the epoch; u2 has one at 1 day.
        dao.upsertPasses("Main", listOf(pass(1, 10 * day), pass(2, 30 * day), pass(3, 20 * day)), "u1")
        dao.upsertPasses("Main", listOf(pass(4, day)), "u2")

        // With the flag true and two per page, passes come latest expiry first: passes 2 and 3,
        // then offset 2 gives pass 1.
        assertEquals(listOf(2L, 3L), dao.queryPasses("Main", "u1", true, 2, 0).first().map { it.id })
        assertEquals(listOf(1L), dao.queryPasses("Main", "u1", true, 2, 2).first().map { it.id })
        // The site name given to upsertPasses is stored on each row.
        assertEquals("Main", dao.queryPasses("Main", "u1", true, 1, 0).first().single().siteName)
        // With the flag false none of these passes match.
        assertEquals(emptyList<Any>(), dao.queryPasses("Main", "u1", false, 2, 0).first())

        // replacePasses drops u1's earlier passes for the site and keeps only pass 5, while u2's
        // pass 4 stays.
        dao.replacePasses("Main", listOf(pass(5, day)), true, "u1")
        assertEquals(listOf(5L), dao.queryPasses("Main", "u1", true, 10, 0).first().map { it.id })
        assertEquals(listOf(4L), dao.queryPasses("Main", "u2", true, 10, 0).first().map { it.id })
    }

    @Test
    fun siteSettingsKeepTheirValueTypesAndAreReplacedPerSite() = runBlocking {
        val dao = db.siteSettingsDao()
        // One factory per value type; equality after the round trip shows each setting keeps its
        // type.
        val settings = listOf(
            SiteSettingCacheEntity.ofInt("7", "a", 3), SiteSettingCacheEntity.ofString("7", "b", "x"),
            SiteSettingCacheEntity.ofBoolean("7", "c", true)
        )
        dao.saveSettings("7", settings)
        dao.saveSettings("8", listOf(SiteSettingCacheEntity.ofInt("8", "a", 1)))
        assertEquals(settings, dao.loadSettings("7"))

        // Saving again for site 7 replaces its whole set, here with the first entry only.
        dao.saveSettings("7", settings.take(1))
        assertEquals(settings.take(1), dao.observeSettings("7").first())

        dao.deleteSettings("7")
        // After deletion the load maps to CacheMiss through toCacheResult, while site 8 keeps its
        // one setting.
        assertEquals(CacheResult.CacheMiss, dao.loadSettings("7").toCacheResult())
        assertEquals(1, dao.loadSettings("8")!!.size)
    }

    @Test
    fun staffIsCachedPerSiteAndExpiresAfterADay() = runBlocking {
        val dao = db.staffCacheService()
        // toCachedStaff attaches site 7, so a lookup under site 8 finds nothing. The true flag
        // reads back as isMale.
        dao.insert(StaffEntity(77, "Ana", "Lee", "img", "bio", true).toCachedStaff("7"))

        val staff = dao.getStaff(77, "7")!!
        assertEquals(listOf("Ana", "Lee", "img", "bio"), listOf(staff.firstName, staff.lastName, staff.imageUrl, staff.bio))
        assertTrue(staff.isMale)
        assertNull(dao.getStaff(77, "8"))
        // Expiry is tested at times after cachedAt. At 23 hours the entry is fresh and at 25 it
        // has expired, so the limit lies between the two.
        assertFalse(staff.isExpired(staff.cachedAt + TimeUnit.HOURS.toMillis(23)))
        assertTrue(staff.isExpired(staff.cachedAt + TimeUnit.HOURS.toMillis(25)))
    }

    @Test
    fun tabsAreReplacedPerSiteAndComeBackBySortOrder() = runBlocking {
        val dao = db.tabCacheService()
        fun tab(id: Int, order: Int, reservation: Boolean, site: Long = 10) =
            SubscriberTabEntity(id, "T$id", order, reservation, false, false, listOf(4, 5), "https://link/$id", site)
        // Tab 1 has order 2 and no reservation flag; tab 2 has order 1 and the flag. By sort
        // order, tab 2 comes first and maps to TabClasses, and tab 1 maps to TabLink.
        dao.insertTabs(10, listOf(tab(1, 2, false), tab(2, 1, true)))
        dao.insertTabs(11, listOf(tab(3, 0, true, 11)))

        assertEquals(
            listOf(TabType.TabClasses(2, "T2", 1, listOf(4, 5)), TabType.TabLink(1, "T1", 2, "https://link/1")),
            dao.observeTabs(10, null).first().map { it.toTabType() }
        )
        // Inserting for site 10 again replaces both of its tabs with tab 9 alone.
        dao.insertTabs(10, listOf(tab(9, 0, true)))
        assertEquals(listOf(9), dao.observeTabs(10, null).first().map { it.tabId })
        // Deleting site 10's tabs leaves site 11's one tab in place.
        dao.deleteTabs(10)
        assertEquals(emptyList<Any>(), dao.observeTabs(10, null).first())
        assertEquals(1, dao.observeTabs(11, null).first().size)
    }

    @Test
    fun checkInIdsAndBusinessLinksAreFoundByTheirKeys() = runBlocking {
        val clients = db.subscriberClientCache()
        // Check-in ids are keyed by site and client id, so site 8 finds nothing for the same
        // client.
        clients.saveCheckInId("7", "c1", SubscriberClientCheckInId("100"))
        assertEquals("100", clients.getClientProfile("7", "c1")!!.checkInId)
        assertNull(clients.getClientProfile("8", "c1"))

        val links = db.userBusinessLinkService()
        // A business link is found by user id and the numeric site value, and not under another
        // site.
        links.saveUserBusinessLink(FamilyAccountBusinessLink(IdentityUserId.of("u1"), SubscriberClientId("c1"), NumericValue.fromLong(7)))
        assertEquals("c1", links.getUserBusinessLink("u1", 7)!!.clientId)
        assertNull(links.getUserBusinessLink("u1", 8))
    }

    @Test
    fun locationDetailsComeBackWithTheirLinksAndPromos() = runBlocking {
        val dao = db.wapLocationInfoDao()
        val settings = ServiceData(
            1, 2, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, "", true, "3,7", "s1", true, true, true, true, true, true, true, true,
            true, true, true, "code39", "PRICE_ASCENDING", 100, 10, true, "Autopays", "", "PricingOptions", "", false, ""
        )
        val info = WapLocationInfoCacheEntity(
            1, 7, 42, "Studio", "1 Main St", "", "Town", "IL", "62701", "US", "a@b.c", "555", "", "", "", "", "",
            1.5, -2.5, "", "", settings
        )
        val promos = listOf(PromoGroupCacheEntity(3, 42, "Deals", listOf(Promo(8, "New", "img", "url"))))
        // Saving the same location again replaces its social links, so only ig remains, while the
        // promo groups read back as saved.
        dao.saveLocation(info, listOf(SocialLinkData(0, 42, "fb", "u1"), SocialLinkData(0, 42, "x", "u2")), promos)
        dao.saveLocation(info, listOf(SocialLinkData(0, 42, "ig", "u3")), promos)

        val cached = dao.getLocation(42)!!
        assertEquals(info, cached.location)
        assertEquals(listOf("ig"), cached.socialLinks.map { it.code })
        assertEquals(promos, cached.promoGroups)
        // The observed relation equals the one-shot read.
        assertEquals(cached, dao.observeLocation(42).first())
        assertNull(dao.getLocation(43))
    }

    @Test
    fun koinHandsOutTheDatabasesDaosAndOneSiteDataStore() = runBlocking {
        val koin = GlobalContext.get()
        // The DAO Koin hands out must be the very instance its database returns.
        assertSame(koin.get<CacheDatabase>().passesDao(), koin.get<PassesDao>())

        // The write and the read go through two separate lookups, so both must reach the same
        // store.
        koin.get<SiteDataStore>().putReferralTypes(7, listOf(ReferralOption("Friend")))
        assertEquals(listOf(ReferralOption("Friend")), koin.get<SiteDataStore>().getReferralTypes(7))
    }
}
