package com.weldaza.fma.core.data.cache

import androidx.room.Room
import app.entity.GlobalSettings
import app.entity.NumericValue
import app.entity.Province2
import app.entity.SettingChange
import app.entity.SiteSelection
import app.entity.SiteSummary
import app.entity.SubscriberClientProfile
import app.entity.WapLocationEntity
import app.mapping.toProfileModel
import app.mapping.toWaitlistItems
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import user.SelectedConnectUser

/** The six DAOs of the first commit on an in-memory cache database. */
@RunWith(RobolectricTestRunner::class)
class CacheDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    private fun location(id: Long, name: String, state: String) =
        WapLocationEntity(id, name, "US", "Town", state, "1 Main St", 7L, id * 10, 1.5, -2.5, id == 2L)

    @Test
    fun locationsComeBackInTheAskedOrderUpToTheLimit() = runBlocking {
        val dao = db.wapLocationDao()
        dao.insertLocations(listOf(location(1, "Cedar", "TX"), location(2, "Birch", "TX"), location(3, "Aspen", "IL")))

        val page = dao.getLocations(listOf("state" to false, "locationName" to true), 2)
        assertEquals(listOf("Birch", "Cedar"), page.map { it.locationName })
        assertEquals(listOf(true, false), page.map { it.favorite })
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

        val canada = dao.getProvincesByCountry(CountryEntity(1), listOf("name" to true))
        assertEquals(listOf(Province2(2, "Alberta", "AB", "CA", 1), Province2(1, "Ontario", "ON", "CA", 1)), canada.toWaitlistItems())
        assertEquals(listOf("ON", "AB"), dao.observeProvincesByCountry(CountryEntity(1), listOf("name" to false)).first().map { it.code })
        assertEquals(3, dao.deleteAllProvinces())
    }

    @Test
    fun serviceCategoriesAreKeptAndDeletedPerGym() = runBlocking {
        val dao = db.serviceCategoryDao()
        dao.insertCategories(
            listOf(
                SettingChange.AutoPay(10), SettingChange.SiteCategory(5, 10, "Yoga", ProgramType.CLASS),
                SettingChange.SiteCategory(6, 10, "Barre", ProgramType.APPOINTMENT),
                SettingChange.SiteCategory(7, 20, "Spin", ProgramType.CLASS)
            )
        )

        val gym10 = dao.observeCategories(10, listOf("categoryName" to true)).first()
        assertEquals(listOf(-99L, 6L, 5L), gym10.map { it.categoryId })
        assertEquals("APPOINTMENT", gym10[1].categoryType)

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
        dao.saveSubscriberProfile(profile.copy(firstName = "Bea"))

        assertEquals(profile.copy(firstName = "Bea"), dao.getSubscriberProfile("id-1", "7")!!.toProfileModel())
        assertNull(dao.getSubscriberProfile("id-1", "8"))
        dao.deleteAllSubscriberProfiles()
        assertNull(dao.getSubscriberProfile("id-1", "7"))
    }

    @Test
    fun globalSettingsAreStoredUnderTheOwnerId() = runBlocking {
        val dao = db.wapGlobalSettingsDao()
        dao.saveGlobalSettings(GlobalSettings(5, videoTab = SiteSelection.SingleSite(33), whatsHotLabel = WhatsHotLabel.News))

        val row = dao.getGlobalSettings(5)!!
        assertEquals("33", row.visibility)
        assertEquals(true, row.hideHomeScreen)
        assertEquals(row, dao.observeGlobalSettings(5).first())
        assertNull(dao.observeGlobalSettings(6).first())
    }

    @Test
    fun userSitesAreObservedAsStored() = runBlocking {
        val dao = db.userSiteDao()
        dao.insertUserSites(
            listOf(SiteSummary(1, SelectedConnectUser("u1"), NumericValue.fromString("55"), "Main", SubscriberClientId("c9")))
        )

        assertEquals(listOf(UserSiteEntity(1, "55", "u1", "Main", "c9")), dao.observeUserSites().first())
    }
}
