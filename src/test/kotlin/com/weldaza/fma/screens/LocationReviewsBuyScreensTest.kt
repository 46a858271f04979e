/*
 * Drives the main activity under Robolectric. Each view test opens a screen by clicking an options
 * menu item, types into fields, clicks buttons and then polls the views until the expected text
 * shows, because results arrive asynchronously from the fixture's backend. Two tests skip the
 * views: they take the review details and buy view models from Koin and poll their observable
 * values the same way. setUp writes gym 101 before the activity is built, so screens that depend
 * on the location see it from their first load. Stopping the backend midway is how the tests reach
 * the error paths.
 */
package com.weldaza.fma.screens

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.room.Room
import app.data.repository.SubscriberClientRepository
import app.entity.SettingChange
import app.storage.SelectedLocationStorage
import backend.BackendStandIn
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogPackage
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MainActivity
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.presentation.MessageEvent
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.fma.feature.reviews.presentation.ReviewHeaderEvent
import com.weldaza.fma.locationRow
import com.weldaza.fma.settle
import com.weldaza.fma.shownText
import com.weldaza.fma.signInMember
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import params.GetReviewParams
import repository.FavoriteLocationIdRepository
import selection.ItemSelectionState

/**
 * The location picker, review details and buy screens of the main activity, opened from its
 * options menu, and their view models as Koin makes them, against the backend stand-in with its
 * member signed in and gym 101 selected.
 */
@RunWith(RobolectricTestRunner::class)
class LocationReviewsBuyScreensTest {

    /**
     * JUnit 4 makes a new class instance, and so a new fixture, for every test.
     */
    @get:Rule val fixture = BackendFixture()
    /**
     * Built in setUp; it is lateinit because the gym id has to be stored before the activity
     * exists.
     */
    private lateinit var activity: MainActivity
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Must come before the activity is built, so that its first load already sees gym 101.
        get<SelectedLocationStorage>().writeSelectedGymId(101)
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tests look them up.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Clicks the menu item through the Robolectric shadow, then calls settle before any view is
     * looked up on the new screen.
     */
    private fun open(item: Int) = shadowOf(activity).clickMenuItem(item).also { settle() }
    /**
     * requireViewById throws if the id is absent, so a test on the wrong screen fails at the
     * lookup itself.
     */
    private fun <T : View> view(id: Int): T = activity.requireViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Only changes the field; the search still needs a click on its button.
     */
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    private fun click(view: View) = view.performClick().also { settle() }
    /**
     * Finds the location row by name through locationRow and returns one of its buttons.
     */
    private fun row(name: String, button: Int) = locationRow(activity.window.decorView, name).requireViewById<Button>(button)
    /**
     * Location names in the list's row order.
     */
    private fun rows() = view<LinearLayout>(R.id.location_list).children.map { it.requireViewById<TextView>(R.id.location_name) }.toList()
    /**
     * Casts each child to TextView, so any other kind of child would throw.
     */
    private fun suggestions() = view<LinearLayout>(R.id.location_suggestions).children.map { (it as TextView).text.toString() }.toList()

    /**
     * Checks the condition up to 200 times, calling settle(1) between checks. If the condition
     * never holds, it throws an AssertionError naming what was awaited. The return leaves until
     * from inside repeat, which works because repeat is inline.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(200) { if (condition()) return; settle(1) }
        throw AssertionError("no $what")
    }

    private fun openPicker() {
        open(R.id.locationPickerFragment)
        // The picker counts as ready once all three locations are listed.
        until("locations") { rows().size == 3 }
    }

    @Test
    fun locationListGoesByDistanceFromTheMapCentreAndFavouritesToggle() {
        openPicker()
        // A place query followed by choosing its only suggestion makes each row show a distance in
        // miles.
        type(R.id.location_query, "Lincoln")
        click(view(R.id.location_search))
        until("suggestion") { suggestions() == listOf("Place: Lincoln Park, Chicago, IL, USA") }
        click(view<LinearLayout>(R.id.location_suggestions).getChildAt(0))
        until("distances") { rows().first().text.contains(" mi") }
        // The rows come out ordered by that distance, nearest first: 1.3, 2.8, then 8.9 mi.
        assertEquals(
            listOf("Yoga Gallery Lakeview · 1.3 mi", "Yoga Gallery Downtown · 2.8 mi", "Yoga Gallery Evanston · 8.9 mi"),
            rows().map { it.text.toString() }
        )
        // Only the first row is bold. A null typeface counts as NORMAL.
        assertEquals(listOf(Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL), rows().map { it.typeface?.style ?: Typeface.NORMAL })

        // Favouriting the Evanston row marks its label and stores id 103 in the favourites
        // repository. Its button then reads Unfavourite, and a second click removes the mark from
        // every row.
        click(row("Evanston", R.id.location_favorite))
        until("favourite") { rows().last().text == "Yoga Gallery Evanston (favourite) · 8.9 mi" }
        assertEquals(setOf(103L), runBlocking { get<FavoriteLocationIdRepository>().loadFavoriteLocationIds() }.toSet())
        assertEquals("Unfavourite", row("Evanston", R.id.location_favorite).text)
        click(row("Evanston", R.id.location_favorite))
        until("unfavourite") { rows().none { it.text.contains("favourite") } }
    }

    @Test
    fun placeSearchJoinsTheStudiosLocationsAndPlaces() {
        openPicker()
        type(R.id.location_query, "Evanston")
        click(view(R.id.location_search))
        // A query can match both a studio and a place. The studio suggestion is listed first.
        until("suggestions") { suggestions().size == 2 }
        assertEquals(listOf("Studio: Yoga Gallery Evanston, 815 Church St", "Place: Evanston, Evanston, IL, USA"), suggestions())
        // "Lake" matches only a studio.
        type(R.id.location_query, "Lake")
        click(view(R.id.location_search))
        until("one suggestion") { suggestions() == listOf("Studio: Yoga Gallery Lakeview, 3210 N Broadway") }
    }

    @Test
    fun selectingALocationInitializesTheAppForIt() {
        openPicker()
        // Selecting Evanston ends in "Studio selected", with gym 103 stored.
        click(row("Evanston", R.id.location_select))
        until("selection") { text(R.id.location_state) == "Studio selected" }
        assertEquals(103L, runBlocking { get<GetSelectedGymId>().getSelectedGymId() })

        // With the backend stopped, selecting another location shows the error text and leaves gym
        // 103 selected.
        fixture.backend.stop()
        click(row("Lakeview", R.id.location_select))
        until("error") { text(R.id.location_state).startsWith("Could not load the studio") }
        assertEquals(103L, runBlocking { get<GetSelectedGymId>().getSelectedGymId() })
    }

    @Test
    fun reviewVotesGoToTheBackendAndAuthorsMayEdit() {
        open(R.id.reviewDetailsFragment)
        // Review 8002 shows the helpful prompt and keeps the edit button hidden.
        type(R.id.review_id, "8002")
        click(view(R.id.review_show))
        // Waits on the helpful prompt before reading the other fields.
        until("relation") { text(R.id.review_helpful) == "Was this review helpful?" }
        assertEquals(listOf("SB Sam Brook", "3 of 5 stars", "Morning Flow with Ana Reyes", "Room was too warm.", "1 of 2 found this helpful"),
            listOf(R.id.review_rater, R.id.review_stars, R.id.review_visit, R.id.review_text, R.id.review_votes).map(::text))
        assertFalse(view<View>(R.id.review_edit).isShown)

        // An up vote takes the count from 1 of 2 to 2 of 3 and labels that button as the member's
        // vote.
        click(view(R.id.review_vote_up))
        until("up vote") { text(R.id.review_votes) == "2 of 3 found this helpful" }
        assertEquals(listOf("Helpful (your vote)", "Not helpful", "Thanks for your feedback!"),
            listOf(R.id.review_vote_up, R.id.review_vote_down, R.id.review_helpful).map(::text))
        // Switching to a down vote moves the member's vote rather than adding one. The count goes
        // from 2 of 3 to 1 of 3, and the label moves to the down button.
        click(view(R.id.review_vote_down))
        until("down vote") { text(R.id.review_votes) == "1 of 3 found this helpful" }
        assertEquals("Helpful" to "Not helpful (your vote)", text(R.id.review_vote_up) to text(R.id.review_vote_down))

        // Review 8001 shows the edit button, hides the relation row and ends its response with the
        // thanks line. Clicking edit reports an editing event.
        type(R.id.review_id, "8001")
        click(view(R.id.review_show))
        until("own review") { view<View>(R.id.review_edit).isShown }
        assertFalse(view<View>(R.id.review_relation).isShown)
        assertTrue(text(R.id.review_response).endsWith("Thank you, Maya!"))
        click(view(R.id.review_edit))
        until("edit") { text(R.id.review_event) == "Editing your review" }
    }

    @Test
    fun aReviewThatLoadsClearsTheEarlierError() {
        open(R.id.reviewDetailsFragment)
        // Id 12345 fails to load and sets the error event. The later successful load of 8002 must
        // clear it back to empty text.
        type(R.id.review_id, "12345")
        click(view(R.id.review_show))
        until("not found") { text(R.id.review_event).startsWith("Could not load the review") }
        type(R.id.review_id, "8002")
        click(view(R.id.review_show))
        until("other review") { text(R.id.review_text) == "Room was too warm." }
        assertEquals("", text(R.id.review_event))
    }

    @Test
    fun abuseReportsAndFailedVotesGiveTheirEvents() {
        // Works on the view model directly. actions and messages hold the latest event, and until
        // polls them.
        val details = get<ReviewDetailsViewModel>()
        // The !! fails the test if review 8002 does not load.
        val rating = runBlocking { get<GetReview>()(GetReviewParams(8002)) }!!
        details.setRating(rating)
        settle()
        details.reportAbuse()
        // A successful report adds id 8002 to the blocked review ids.
        until("report") { details.actions.value == ReviewHeaderEvent.ReportAbuseSuccess(rating) }
        assertEquals(listOf(8002L), runBlocking { get<GetBlockedReviewIds>()() })

        // A copy under id 9999: loading its relation fails, reporting it gives ReviewDeleted, and
        // both votes fail, each with its own message event.
        details.setRating(rating.copy(id = 9999))
        until("relation failure") { details.messages.value is MessageEvent.RelationFailed }
        details.reportAbuse()
        until("deleted") { details.actions.value == ReviewHeaderEvent.ReviewDeleted }
        details.reviewUp()
        until("up vote failure") { details.messages.value is MessageEvent.VoteUpFailed }
        details.reviewDown()
        until("down vote failure") { details.messages.value is MessageEvent.VoteDownFailed }
        // Once signed out, a report gives ReviewCancelled.
        get<AuthSession>().signOut()
        details.reportAbuse()
        until("cancel") { details.actions.value == ReviewHeaderEvent.ReviewCancelled }
    }

    @Test
    fun categoryListShowsAutoPayAndRefreshesFromTheBackend() {
        // Seeds the cache with one category for gym 101, so the screen shows it before any
        // refresh.
        runBlocking { get<ServiceCategoryDao>().insertCategories(listOf(SettingChange.SiteCategory(99, 101, "Old pack", ProgramType.fromString("Class")))) }
        open(R.id.posServicesFragment)
        val list = view<View>(R.id.pos_categories)
        until("cached categories") { shownText(list) == listOf("Old pack") }
        // Refresh replaces the cached row with the backend's three categories, AutoPays last.
        click(view(R.id.pos_refresh))
        until("fresh categories") { shownText(list) == listOf("Class packs", "Private sessions", "AutoPays") }

        open(R.id.posCheckoutFragment)
        // Checkout names the signed-in member's id.
        assertEquals("Buying for member ${BackendStandIn.MEMBER_ID}", text(R.id.checkout_user))
    }

    @Test
    fun categoriesThatFailToLoadKeepTheRowsAndSaySo() {
        open(R.id.posServicesFragment)
        val list = view<View>(R.id.pos_categories)
        // Waits for the three rows from the backend before stopping it.
        until("categories") { shownText(list).size == 3 }
        val rows = shownText(list)
        fixture.backend.stop()
        // A failed refresh shows the error text and keeps the rows already shown.
        click(view(R.id.pos_refresh))
        until("load error") { text(R.id.pos_selection) == "Sorry, we could not load this." }
        assertEquals(rows, shownText(list))
    }

    @Test
    fun itemSelectionNeedsAClientWithTheRequiredInfo() = runBlocking {
        val services = get<PosServicesViewModel>()
        // Runs one selection and waits for selectionResult to change. The !== comparison is by
        // identity, so a new value equal to the old one still counts as an outcome.
        fun outcome(select: () -> Unit): ItemSelectionState? {
            val before = services.selectionResult.value
            select()
            until("outcome") { services.selectionResult.value !== before }
            return services.selectionResult.value
        }
        val service = CatalogItemOrPackageContainer(item = CatalogItem(21, "Class packs"))
        val contract = CatalogPackage(1, "AutoPays", contract = true)
        val profiles = get<SubscriberClientRepository>()
        // The subscriber id of the selected gym 101, used to load and change the member's client
        // profile at that site.
        val siteId = get<GetSelectedLocationSubscriberId>().getSubscriberId()
        val profile = profiles.getSubscriberClientProfile(IdentityUserId(BackendStandIn.MEMBER_ID), siteId)!!
        // Clears the mobile phone, so the first selection reports that field as missing.
        profiles.updateSubscriberClientProfile(profile.copy(mobilePhone = ""))

        assertEquals(ItemSelectionState.MissingInfo(service, listOf("mobilePhone")), outcome { services.itemSelected(service) })
        // After the profile is restored, reselecting the item at gym 101 gives Unavailable.
        profiles.updateSubscriberClientProfile(profile)
        assertEquals(ItemSelectionState.Unavailable(service), outcome { services.reselectItem() })
        // Once signed out, the same item gives NotSubscribed.
        get<AuthSession>().signOut()
        assertEquals(ItemSelectionState.NotSubscribed(service), outcome { services.itemSelected(service) })

        signInMember()
        // At gym 103 the item selects as a Service, the contract package as a Contract, and an
        // empty container as Unknown.
        get<SelectedLocationStorage>().writeSelectedGymId(103)
        assertEquals(ItemSelectionState.Service(service.item!!), outcome { services.itemSelected(service) })
        assertEquals(ItemSelectionState.Contract(contract),
            outcome { services.itemSelected(CatalogItemOrPackageContainer(`package` = contract)) })
        assertEquals(ItemSelectionState.Unknown(CatalogItemOrPackageContainer()),
            outcome { services.itemSelected(CatalogItemOrPackageContainer()) })
    }
}
