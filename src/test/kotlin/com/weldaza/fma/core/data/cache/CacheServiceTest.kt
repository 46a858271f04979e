package com.weldaza.fma.core.data.cache

import androidx.room.Room
import app.entity.NumericValue
import app.entity.PassEntity
import app.entity.ReferralOption
import app.entity.StaffEntity
import app.entity.TabType
import app.mapping.toMembershipStatus
import app.mapping.toSiteEntity
import app.model.ServiceData
import app.model.SocialLinkData
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink
import com.weldaza.fma.model.Promo
import expiration.isExpired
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

/** The DAOs and cache services the repositories read, on an in-memory cache database. */
@RunWith(RobolectricTestRunner::class)
class CacheServiceTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    private fun pass(id: Long, expires: Long) = PassEntity(
        id, 900 + id, "Pass $id", true, Date(expires), Date(0), Date(0), false, 3, 10, 4, ProgramType.CLASS, "Web", 7, 11
    )

    @Test
    fun passesArePagedByExpiryAndReplacedPerUser() = runBlocking {
        val dao = db.passesDao()
        val day = TimeUnit.DAYS.toMillis(1)
        dao.upsertPasses("Main", listOf(pass(1, 10 * day), pass(2, 30 * day), pass(3, 20 * day)), "u1")
        dao.upsertPasses("Main", listOf(pass(4, day)), "u2")

        assertEquals(listOf(2L, 3L), dao.queryPasses("Main", "u1", true, 2, 0).first().map { it.id })
        assertEquals(listOf(1L), dao.queryPasses("Main", "u1", true, 2, 2).first().map { it.id })
        assertEquals("Main", dao.queryPasses("Main", "u1", true, 1, 0).first().single().siteName)
        assertEquals(emptyList<Any>(), dao.queryPasses("Main", "u1", false, 2, 0).first())

        dao.replacePasses("Main", listOf(pass(5, day)), true, "u1")
        assertEquals(listOf(5L), dao.queryPasses("Main", "u1", true, 10, 0).first().map { it.id })
        assertEquals(listOf(4L), dao.queryPasses("Main", "u2", true, 10, 0).first().map { it.id })
    }

    @Test
    fun siteSettingsKeepTheirValueTypesAndAreReplacedPerSite() = runBlocking {
        val dao = db.siteSettingsDao()
        val settings = listOf(
            SiteSettingCacheEntity.ofInt("7", "a", 3), SiteSettingCacheEntity.ofString("7", "b", "x"),
            SiteSettingCacheEntity.ofBoolean("7", "c", true)
        )
        dao.saveSettings("7", settings)
        dao.saveSettings("8", listOf(SiteSettingCacheEntity.ofInt("8", "a", 1)))
        assertEquals(settings, dao.loadSettings("7"))

        dao.saveSettings("7", settings.take(1))
        assertEquals(settings.take(1), dao.observeSettings("7").first())

        dao.deleteSettings("7")
        assertEquals(CacheResult.CacheMiss, dao.loadSettings("7").toCacheResult())
        assertEquals(1, dao.loadSettings("8")!!.size)
    }

    @Test
    fun staffIsCachedPerSiteAndExpiresAfterADay() = runBlocking {
        val dao = db.staffCacheService()
        dao.insert(StaffEntity(77, "Ana", "Lee", "img", "bio", true).toSiteEntity("7"))

        val staff = dao.getStaff(77, "7")!!
        assertEquals(listOf("Ana", "Lee", "img", "bio"), listOf(staff.firstName, staff.lastName, staff.imageUrl, staff.bio))
        assertTrue(staff.isMale)
        assertNull(dao.getStaff(77, "8"))
        assertFalse(staff.isExpired(staff.cachedAt + TimeUnit.HOURS.toMillis(23)))
        assertTrue(staff.isExpired(staff.cachedAt + TimeUnit.HOURS.toMillis(25)))
    }

    @Test
    fun tabsAreReplacedPerSiteAndComeBackBySortOrder() = runBlocking {
        val dao = db.tabCacheService()
        fun tab(id: Int, order: Int, reservation: Boolean, site: Long = 10) =
            SubscriberTabEntity(id, "T$id", order, reservation, false, false, listOf(4, 5), "https://link/$id", site)
        dao.insertTabs(10, listOf(tab(1, 2, false), tab(2, 1, true)))
        dao.insertTabs(11, listOf(tab(3, 0, true, 11)))

        assertEquals(
            listOf(TabType.TabClasses(2, "T2", 1, listOf(4, 5)), TabType.TabLink(1, "T1", 2, "https://link/1")),
            dao.observeTabs(10, null).first().map { it.toMembershipStatus() }
        )
        dao.insertTabs(10, listOf(tab(9, 0, true)))
        assertEquals(listOf(9), dao.observeTabs(10, null).first().map { it.tabId })
        dao.deleteTabs(10)
        assertEquals(emptyList<Any>(), dao.observeTabs(10, null).first())
        assertEquals(1, dao.observeTabs(11, null).first().size)
    }

    @Test
    fun checkInIdsAndBusinessLinksAreFoundByTheirKeys() = runBlocking {
        val clients = db.subscriberClientCache()
        clients.saveCheckInId("7", "c1", SubscriberClientCheckInId("100"))
        assertEquals("100", clients.getClientProfile("7", "c1")!!.checkInId)
        assertNull(clients.getClientProfile("8", "c1"))

        val links = db.userBusinessLinkService()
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
        dao.saveLocation(info, listOf(SocialLinkData(0, 42, "fb", "u1"), SocialLinkData(0, 42, "x", "u2")), promos)
        dao.saveLocation(info, listOf(SocialLinkData(0, 42, "ig", "u3")), promos)

        val cached = dao.getLocation(42)!!
        assertEquals(info, cached.location)
        assertEquals(listOf("ig"), cached.socialLinks.map { it.code })
        assertEquals(promos, cached.promoGroups)
        assertEquals(cached, dao.observeLocation(42).first())
        assertNull(dao.getLocation(43))
    }

    @Test
    fun koinHandsOutTheDatabasesDaosAndOneSiteDataStore() = runBlocking {
        val koin = GlobalContext.get()
        assertSame(koin.get<CacheDatabase>().passesDao(), koin.get<PassesDao>())

        koin.get<SiteDataStore>().putReferralTypes(7, listOf(ReferralOption("Friend")))
        assertEquals(listOf(ReferralOption("Friend")), koin.get<SiteDataStore>().getReferralTypes(7))
    }
}
