/*
 * Drives MainActivity under Robolectric with the app's Koin graph, the cache and the fixture's
 * backend, moving between screens by menu item and polling until background loads update the
 * views. Before each test the gym is set to 101, and the validators read the selected gym when
 * they validate, so switching to 103 turns the required-field rules off. Dialog and form checks go
 * through view ids and dialog buttons, where NEGATIVE is Retry and POSITIVE is OK. The last tests
 * call validators, NetworkErrorDialog and wallet mappers directly, without a screen.
 */
package com.weldaza.fma.profile

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import api.request.BookClassRequest
import app.booking.api.BookingApi
import app.data.repository.CategorySource.NetworkOnlyPolicy
import app.entity.Country
import app.entity.PaymentMethod2
import app.entity.Province2
import app.entity.ReferralOption
import app.entity.RequiredFields
import app.storage.SelectedLocationStorage
import backend.BackendStandIn
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.syrenix.domain.ClassInstanceId
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.mindbodyonline.syrenix.domain.SubscriberId
import com.mindbodyonline.syrenix.domain.usecase.GetSpotReservations
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MainActivity
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationMode.LENIENT
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator.Blank
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator.ProvinceError
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.presentation.mapper.toBankCardUi
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardUi
import com.weldaza.fma.feature.profile.presentation.mapper.toPaymentCardUi
import com.weldaza.fma.pickMenuItem
import com.weldaza.fma.settle
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.ClientResult
import java.math.BigDecimal
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date

/**
 * The profile screens and their parts as the app joins them (Koin, the cache, the backend
 * stand-in with Maya signed in at gym 101, site 5731, which requires state, city, mobile phone,
 * postal code and referral and asks for its waiver; site 5732 (gym 103) requires none).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @get:Rule val fixture = BackendFixture()
    /**
     * The mappers get a context that carries the app theme, not the bare application.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * A name picks a Koin qualifier, so validators bound under names such as "mobilePhone" or
     * "city" can be resolved.
     */
    private inline fun <reified T : Any> get(name: String? = null): T = GlobalContext.get().get(name?.let { named(it) })

    @Before
    fun setUp() {
        // The profile screens and validators read this selection, so every test starts at the gym
        // that requires fields.
        get<SelectedLocationStorage>().writeSelectedGymId(101)
    }

    /** Runs the main looper (and the backend, in real time) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // At most 500 rounds of idling the looper and sleeping 20 ms, about 10 seconds, because
        // the backend answers on real threads that idling alone does not run.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not get there")
    }

    /**
     * setup() moves the activity through create, start and resume, so its views exist on return.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun MainActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    /**
     * Each child must be a TextView, or the cast throws.
     */
    private fun MainActivity.lines(id: Int) = requireViewById<ViewGroup>(id).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }
    private fun MainActivity.enter(id: Int, text: String) = requireViewById<TextInputLayout>(id).editText!!.setText(text)
    private fun MainActivity.errorOf(id: Int) = requireViewById<TextInputLayout>(id).error?.toString()
    /**
     * The path goes from the primary navigation fragment to its current (last) child and then to
     * that child's "network_error" fragment; null means no dialog is showing.
     */
    private fun MainActivity.errorDialog() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        .fragments.last().childFragmentManager.findFragmentByTag("network_error")?.let { (it as NetworkErrorDialog).dialog as AlertDialog? }

    @Test
    fun profileScreenShowsProfileVisitsAndWallet() {
        // The booking made before the screen opens is what gives the upcoming list its second
        // line.
        runBlocking { get<BookingApi>().bookVisit("5731", BackendStandIn.MEMBER_ID, BookClassRequest(7001)) }
        // The reservation is keyed by client 100015 and class 7001, so the booked visit's line
        // shows a spot: the third and first fields give "Spot 3, Main", and "A" is not shown.
        get<GetSpotReservations>().reservations[SubscriberId("100015") to ClassInstanceId("7001")] =
            SpotReservation("Main", "A", "3", SpotReservation.Status.CONFIRMED)
        val main = main()
        main.pickMenuItem(R.id.profileFragment)
        // The lists load independently, so the wait covers both.
        waitFor { main.lines(R.id.profile_passes).size == 2 && main.lines(R.id.profile_upcoming).size == 2 }

        assertEquals("Signed in" to "Maya Lopez", main.text(R.id.profile_login_status) to main.text(R.id.profile_name))
        // startsWith is used because more lines follow the check-in id and the address.
        assertTrue(main.text(R.id.profile_details).startsWith("Check-in ID: CHK-100015\n77 W Huron St, Chicago IL 60654"))
        assertEquals("Morning Flow", main.lines(R.id.profile_upcoming)[0])
        assertTrue(main.lines(R.id.profile_upcoming)[1].endsWith("Ana Reyes · Downtown · Spot 3, Main"))
        assertTrue(main.lines(R.id.profile_previous)[1].endsWith("Ana Reyes · Downtown · You rated it 5 of 5"))
        assertEquals("Visa ending in 4242\nExpires 08/2031 · Yoga Gallery Downtown", main.lines(R.id.profile_cards).single())
        assertTrue(main.lines(R.id.profile_purchases).single().matches(Regex("Drop-in class\n.+ · \\$22.00")))
        assertEquals(listOf("Unlimited monthly", "10 class pack"), main.lines(R.id.profile_passes).map { it.substringBefore("\n") })

        // Signing out through AuthSession alone clears the screen to "Signed out" with an empty
        // name.
        get<AuthSession>().signOut()
        waitFor { main.text(R.id.profile_login_status) == "Signed out" && main.text(R.id.profile_name).isEmpty() }
    }

    @Test
    fun loadErrorsShowTheDialogWithRetryOnProfileAndWithoutOnWaiver() {
        // With the backend stopped, every load fails and each screen falls back to the error
        // dialog.
        fixture.backend.stop()
        val main = main()
        main.pickMenuItem(R.id.profileFragment)
        waitFor { main.errorDialog() != null }
        settle(30) // every part's load has failed
        val first = main.errorDialog()!!
        // Retry reloads, the loads fail again, and a new dialog replaces the first, which is
        // dismissed.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { main.errorDialog().let { it != null && it !== first } }
        assertFalse(first.isShowing)
        settle(30)
        // OK only dismisses, so no new dialog appears.
        main.errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(30)
        assertNull(main.errorDialog())

        main.pickMenuItem(R.id.liabilityWaiverFragment)
        waitFor { main.errorDialog() != null }
        // The waiver screen shows its error dialog without the Retry button.
        assertFalse(main.errorDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
    }

    @Test
    fun editProfileShowsRefusalsAndSavesAValidForm() {
        val main = main()
        main.pickMenuItem(R.id.profileFragment)
        // The edit button appears only after the profile has loaded.
        waitFor { main.findViewById<View>(R.id.profile_edit) != null }
        main.requireViewById<View>(R.id.profile_edit).performClick()
        waitFor { main.requireViewById<View>(R.id.edit_form).isShown }
        main.enter(R.id.edit_city, "")
        main.enter(R.id.edit_mobile_phone, "call me")
        main.requireViewById<View>(R.id.edit_save).performClick()
        waitFor { main.errorOf(R.id.edit_city) != null }
        // Blank city gives the required error and "call me" fails the phone format; postal code
        // stays valid from the loaded profile, so its error is null.
        assertEquals(listOf("This field is required", "Check the format of this value", null),
            listOf(R.id.edit_city, R.id.edit_mobile_phone, R.id.edit_postal_code).map { main.errorOf(it) })
        // The waiver box is still unchecked, so saving is also refused for the waiver.
        assertEquals("Agree to the liability waiver to go on", main.text(R.id.edit_waiver_error))

        main.enter(R.id.edit_city, "Evanston")
        main.enter(R.id.edit_mobile_phone, "312-555-0199")
        main.requireViewById<CheckBox>(R.id.edit_waiver).isChecked = true
        main.requireViewById<View>(R.id.edit_save).performClick()
        waitFor { main.text(R.id.edit_status) == "Your profile is saved." }
        // The network-only read shows what the backend saved, not what the cache holds.
        val client = runBlocking { (get<GetSelectedSubscriberClientProfile>()(NetworkOnlyPolicy) as ClientResult.ClientFound).profile.subscriberClientProfile }
        // State and referral keep the loaded profile's values, and liabilityRelease becomes true
        // from the checked waiver box.
        assertEquals(listOf("Evanston", "312-555-0199", "IL", "Friend", true), with(client) { listOf(city, mobilePhone, state, referredBy, liabilityRelease) })
    }

    @Test
    fun waiverShownAndSigned() {
        val main = main()
        main.pickMenuItem(R.id.liabilityWaiverFragment)
        waitFor { main.text(R.id.waiver_text).isNotEmpty() }
        assertEquals("I take part at my own risk and release the studio from liability.", main.text(R.id.waiver_text))
        // Site 5731 requires its waiver, so the required marker is shown.
        assertTrue(main.requireViewById<View>(R.id.waiver_required).isShown)

        main.requireViewById<View>(R.id.waiver_sign).performClick()
        waitFor { main.text(R.id.signature_location).isNotEmpty() && main.text(R.id.signature_waiver).isNotEmpty() }
        assertEquals("Yoga Gallery Downtown", main.text(R.id.signature_location))
        val pad = main.requireViewById<View>(R.id.signature_pad)
        // Down, move and up at x 10, 60 and 110, all at y 40, draw one horizontal stroke, so the
        // pad has a signature to save.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + 50 * i, 40f, 0))
        }
        main.requireViewById<View>(R.id.signature_save).performClick()
        waitFor { main.text(R.id.signature_status).isNotEmpty() }
        assertEquals("Thank you. Your signature was sent to the studio.", main.text(R.id.signature_status))
        // The default-policy read shows the release set by the signature upload.
        val client = runBlocking { (get<GetSelectedSubscriberClientProfile>()() as ClientResult.ClientFound).profile.subscriberClientProfile }
        assertTrue(client.liabilityRelease)
    }

    @Test
    fun aSignedWaiverLiftsTheHoldOnTheCachedClient() = runBlocking {
        val status = get<GetSubscriberClientHasRequiredInfo>()
        // The cached client starts on hold; storing or uploading a signed 8×8 bitmap lifts it.
        assertTrue(status().isSuspended())
        get<StoreOrUploadPendingLiabilityWaiverSignature>()(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        assertFalse(status().isSuspended())
    }

    /**
     * Wraps the value in a field and validates it, strictly unless told otherwise; valid input
     * gives null, and invalid input gives the result's error.
     */
    private suspend fun <T> ProfileFieldValidator<T>.errorOf(value: T, mode: ProfileFieldValidator.ValidationMode = ProfileFieldValidator.ValidationMode.STRICT) =
        (validate(FieldEditor.Field(value), mode) as? ValidationResult.Invalid)?.error

    @Test
    fun eachValidatorAcceptsAndRefuses() = runBlocking<Unit> {
        val waiver = get<LiabilityWaiverValidator>()
        // The first agreement state passes, and the second gives WaiverNotAccepted.
        assertEquals(listOf(null, LiabilityWaiverValidator.WaiverNotAccepted),
            LiabilityWaiverAgreementState.values().map { waiver.errorOf(it) })

        val us = Country(1, "United States", "US")
        val illinois = Province2(14, "Illinois", "IL", "US", 1)
        val ontario = Province2(101, "Ontario", "ON", "CA", 2)
        val province = get<ProvinceValidator>()
        // The pairs are country and province: a match passes, a missing province, a missing region
        // and a province from another country each give their own error.
        assertEquals(listOf(null, ProvinceError.MissingProvince, ProvinceError.MissingRegion, ProvinceError.InvalidProvince),
            listOf(us to illinois, us to null, null to null, us to ontario).map { province.errorOf(it) })

        val referral = get<ReferralTypeValidator>()
        assertEquals(listOf(null, ReferralTypeValidator.InvalidReferralType, ReferralTypeValidator.MissingReferralType),
            listOf(ReferralOption("Friend"), ReferralOption("Billboard"), null).map { referral.errorOf(it) })
        // Lenient mode accepts an unknown referral but still refuses a blank one.
        assertEquals(listOf(null, ReferralTypeValidator.MissingReferralType),
            listOf(ReferralOption("Billboard"), ReferralOption(" ")).map { referral.errorOf(it, LENIENT) })

        val phone = get<RegexValidator>("mobilePhone")
        // An empty value gives Blank, not RegexMismatch, so blankness is checked before the
        // pattern.
        assertEquals(listOf(null, RegexValidator.RegexMismatch, Blank), listOf("312-555-0144", "call me", "").map { phone.errorOf(it) })
        val city = get<StringPresenceValidator>("city")
        assertEquals(listOf(null, Blank), listOf("Chicago", " ").map { city.errorOf(it) })
        // Built by hand with one disallowed value; "N/A" gives DisallowedValue, and an empty
        // string gives Blank.
        val disallowed = StringDisallowListValidator(listOf("N/A"), get(), RequiredFields::mobilePhone)
        assertEquals(listOf(null, StringDisallowListValidator.DisallowedValue, Blank), listOf("Maya", "N/A", "").map { disallowed.errorOf(it) })

        // The same validator instances now pass every blank value, so they read the selected gym
        // on each call; a province sent where none is expected gives UnexpectedRegion.
        get<SelectedLocationStorage>().writeSelectedGymId(103)
        assertEquals(listOf(null, null, null, null), listOf(phone.errorOf(""), city.errorOf(""), referral.errorOf(null), province.errorOf(us to null)))
        assertEquals(ProvinceError.UnexpectedRegion, province.errorOf(us to illinois))
    }

    @Test
    fun networkErrorDialogButtonsWithAndWithoutRetry() {
        val main = main()
        val clicks = mutableListOf<Int>()
        // The listener records which button was pressed; idling the looper lets the fragment
        // create its dialog before it is looked up.
        fun show(withRetry: Boolean): AlertDialog {
            NetworkErrorDialog({ _, which -> clicks += which }, withRetry).show(main.supportFragmentManager, "error")
            shadowOf(Looper.getMainLooper()).idle()
            return (main.supportFragmentManager.findFragmentByTag("error") as NetworkErrorDialog).dialog as AlertDialog
        }
        val plain = show(withRetry = false)
        assertEquals("Something went wrong. Please try again.", plain.requireViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(plain.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        plain.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // With no active network, the retry dialog shows the offline message instead of the
        // generic one.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val retry = show(withRetry = true)
        assertEquals("You are offline. Check your network connection and try again.", retry.requireViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("OK" to "Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).text.toString() to retry.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One click from each dialog reaches the listener, in the order pressed.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks)
    }

    /**
     * Midnight on the first day of the month in the local zone, as a Date.
     */
    private fun date(month: YearMonth) = Date.from(month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant())

    @Test
    fun walletCardTexts() {
        // A past expiry month gives the "Expired" prefix in MM/yyyy form, and a card from a site
        // with a studio name counts as a family member card.
        val expired = PaymentMethod2.SubscriberCreditCard("c1", "Visa", "4242", date(YearMonth.of(2020, 1)), 5731, "Yoga Gallery").toBankCardUi(context)
        assertEquals(listOf("Visa", "Expired 01/2020", "Yoga Gallery"), listOf(expired.label, expired.expiration, expired.orgName))
        assertTrue(expired.isExpired && expired.isFamilyMember)
        assertEquals(R.drawable.ic_credit_card_visa, expired.iconSource)
        val thisMonth = YearMonth.now()
        // An unknown brand is labelled "Credit card" with no organisation name; an expiry on the
        // first of the current month still counts as not expired.
        val current = PaymentMethod2.ConnectCreditCard("c2", 7, "Diners", "0005", date(thisMonth), 0).toBankCardUi(context)
        assertEquals(listOf("Credit card", "Expires %02d/%d".format(thisMonth.monthValue, thisMonth.year), ""),
            listOf(current.label, current.expiration, current.orgName))
        assertFalse(current.isExpired || current.isFamilyMember)

        // A negative balance is formatted with a leading minus sign and shown in the red tone; a
        // zero balance uses the dark text color.
        val debt = PaymentMethod2.Account(balance = BigDecimal("-5.00"), studioName = "Yoga Gallery").toPaymentCardUi(context)
        assertEquals(Triple("Yoga Gallery", "-$5.00", Color.parseColor("#C62828")), Triple(debt.locationName, debt.price, debt.priceColor))
        assertEquals(Color.parseColor("#212121"), PaymentMethod2.Account(balance = BigDecimal.ZERO).toPaymentCardUi(context).priceColor)
        val gift = PaymentMethod2.GiftCard("g1", BigDecimal("25"), "GC-1", 5731).toGiftCardUi(context)
        // The gift-card organisation field is its code behind a '#', and the expiration is empty.
        assertEquals(listOf("Gift card", "$25.00", "#GC-1", ""), listOf(gift.label, gift.balance, gift.orgName, gift.expiration))
        // Mapping an account to a bank card throws IllegalStateException.
        assertTrue(runCatching { PaymentMethod2.Account().toBankCardUi(context) }.exceptionOrNull() is IllegalStateException)
    }
}
