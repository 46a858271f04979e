/*
 * Inflates the profile layout, wires the edit button to the profile editor, then calls load, which
 * runs five jobs side by side inside repeatOnLifecycle(STARTED): they are cancelled when the view
 * stops and start again when it starts. Login status and name come from streams. Visits and
 * purchases come from use-case flows whose failures open the network error dialog with load as
 * Retry. The client profile is fetched once per start and leads into showClient and showWallet,
 * and showWallet goes on to stream passes. Fetching a list through the list helper clears it, so
 * each show method rebuilds its section from scratch, and orNull turns ordinary exceptions into
 * null so optional parts fall back to empty states.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.data.repository.PassRepository
import app.entity.BookingItem
import app.entity.ClassDate
import app.entity.PassEntity
import app.entity.PaymentMethod2
import app.entity.SaleItemEntity
import app.entity.SiteSummary
import app.entity.StaffAssignment
import app.entity.VisitEntity
import app.mapper.toProfileItem
import app.params.GetEditSubscriberClientProfileViewParam
import app.params.GetSubscriberCreditCardParam
import app.theme.resolveColorAttr
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import com.weldaza.fma.feature.profile.presentation.SpotReservationView
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.weldaza.fma.feature.profile.presentation.WalletSource
import com.weldaza.fma.feature.profile.presentation.mapper.toBankCardUi
import com.weldaza.fma.feature.profile.presentation.mapper.toDisplayName
import com.weldaza.fma.feature.profile.presentation.mapper.toEmptyWalletState
import com.weldaza.fma.feature.profile.presentation.mapper.toFullNameUi
import com.weldaza.fma.feature.profile.presentation.mapper.toUnavailableState
import com.weldaza.fma.feature.profile.presentation.mapper.toWalletDateUi
import com.weldaza.fma.model.ClientCreditCard
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import dates.DateSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import query.FindPassesParam
import result.ClientResult
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * The member's profile: login state, name, client profile, upcoming and previous visits, wallet
 * card, purchases and active passes, through the profile's use cases and presentation mappers;
 * a failed load shows the network error dialog with Retry. Leads on to the profile editor.
 */
class ProfileFragment : FMAFragment() {

    /**
     * Holds the job of the current load so that a Retry can cancel the earlier collectors first;
     * without it, each retry would add another set of collectors writing the same views.
     */
    private var loading: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireViewById throws if the layout lacks this id, so a missing view fails here at
        // creation rather than later on a click.
        ViewCompat.requireViewById<View>(view, R.id.profile_edit)
            .setOnClickListener { findNavController().navigate(R.id.editProfileFragment) }
        load()
    }

    /** Loads each part of the screen while it shows; any failure offers the network error dialog to load again. */
    private fun load() {
        // Read from the context once per load, before launching; it supplies the empty-name text
        // and the name colours that toFullNameUi uses below.
        val names = GetEditSubscriberClientProfileViewParam.create(requireContext())
        // Retry calls load again while the earlier job may still be running, so that job is
        // cancelled before the new one is assigned.
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            // Everything inside runs each time the view reaches STARTED and is cancelled when it
            // drops below, so nothing is collected while the screen is hidden and every section
            // reloads when it shows again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    get<GetUserLoginStatus>().observeLoginStatus().collect {
                        text(R.id.profile_login_status).setText(
                            if (it == LoginStatus.AUTHENTICATED) R.string.profile_signed_in else R.string.profile_signed_out
                        )
                    }
                }
                launch {
                    // A signed-out member (null) gives a null name: the name text is cleared, its
                    // colour is left as it was, and the contact line becomes an empty string
                    // because listOfNotNull drops every null part.
                    get<GetSelectedUserIdentityInfo>().observe().collect { member ->
                        val name = member?.toFullNameUi(names.emptyFullName, names.emptyFullNameColor, names.fullNameColor)
                        text(R.id.profile_name).text = name?.fullName
                        name?.let { text(R.id.profile_name).setTextColor(it.fullNameColor) }
                        text(R.id.profile_contact).text = listOfNotNull(name?.fullNameAdditional, name?.email, name?.phone)
                            .filter(String::isNotBlank).joinToString(" · ")
                    }
                }
                // catch handles only failures of the use-case flow upstream of it; after showing
                // the dialog the flow ends, so the section keeps its last content until Retry runs
                // load again.
                launch { get<GetProfileScheduleVisits>()().catch { showNetworkError(::load) }.collect(::showVisits) }
                // The same error handling as the visits line, for the purchase history.
                launch { get<GetPurchaseHistory>()(false).catch { showNetworkError(::load) }.collect(::showPurchases) }
                // loadClient returns Unit on success, so orNull yields a non-null Unit and no
                // dialog is shown; only a thrown exception, including a ClientError rethrown by
                // loadClient, yields null and opens the dialog.
                launch { orNull { loadClient() } ?: showNetworkError(::load) }
            }
        }
    }

    /**
     * requireView throws once the view is gone; callers run inside the STARTED block of the view
     * lifecycle, while the view exists.
     */
    private fun text(id: Int): TextView = ViewCompat.requireViewById(requireView(), id)

    /**
     * Clearing is a side effect of fetching: each caller starts from an empty container, so
     * fetching the same id twice in one pass would wipe what the first fetch added.
     */
    private fun list(id: Int): LinearLayout = ViewCompat.requireViewById<LinearLayout>(requireView(), id).apply { removeAllViews() }

    private suspend fun loadClient() {
        // Found shows the details and the wallet, NotFound shows only a message, and an error is
        // rethrown so that the caller's orNull turns it into the network error dialog.
        when (val result = get<GetSelectedSubscriberClientProfile>()()) {
            is ClientResult.ClientFound -> {
                showClient(result.profile)
                showWallet(result.profile)
            }
            // In this case the wallet and passes sections are not touched, so they keep whatever
            // they showed before.
            ClientResult.ClientNotFound -> text(R.id.profile_details).setText(R.string.profile_no_client)
            is ClientResult.ClientError -> throw result.error
        }
    }

    /**
     * The address is the address line plus "city state postalCode" trimmed at its ends, and it is
     * dropped when blank. A blank emergency contact name is dropped through takeIf, so no label
     * appears without a name. The birth date line is always present.
     */
    private fun showClient(profile: SubscriberProfile) = with(profile.subscriberClientProfile) {
        text(R.id.profile_details).text = listOfNotNull(
            profile.clientCheckInId?.let { getString(R.string.profile_check_in_id, it.value) },
            listOf(addressLine, "$city $state $postalCode".trim()).filter(String::isNotBlank).joinToString(", "),
            mobilePhone,
            getString(R.string.profile_birth_date, DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(birthDate)),
            emergencyContactInfoName.takeIf(String::isNotBlank)?.let { getString(R.string.profile_emergency_contact, it) },
        ).filter(String::isNotBlank).joinToString("\n")
    }

    /** The card on file (or the empty wallet) and the active passes at the selected location's site, as they come. */
    private suspend fun showWallet(profile: SubscriberProfile) {
        val clientId = profile.userBusinessLink.clientId
        val location = get<GetSelectedLocation>().findSelectedLocation()
        // A failed card lookup is treated like having no card: orNull gives null, so the
        // empty-wallet state appears instead of an error dialog.
        val card = orNull { get<GetSubscriberCreditCard>()(GetSubscriberCreditCardParam(clientId)) }
        val cards = list(R.id.profile_cards)
        if (card == null) {
            cards.addEmptyState(WalletSource.WalletEmpty.toEmptyWalletState(requireContext()))
        } else {
            // The selected location's siteId is converted to Int for the payment method, and its
            // name becomes the studio name.
            val ui = card.toPaymentMethod(location.siteId.toInt(), location.locationName).toBankCardUi(requireContext())
            // A null colour makes addLine keep the default text colour; only an expired card gets
            // the theme's errorTextColor.
            val color = if (ui.isExpired) requireContext().resolveColorAttr(R.attr.errorTextColor) else null
            cards.addLine(getString(R.string.profile_wallet_card, ui.label, ui.lastFour, ui.expiration, ui.orgName), ui.iconSource, color)
        }

        // Without a selected connect user or identity the method returns after the card, and the
        // passes list is left as it was, because only showPasses clears it.
        val user = get<GetSelectedConnectUserId>()() ?: return
        val identity = get<GetSelectedIdentityUserId>()() ?: return
        // The site is built from the client profile's siteId rather than the location's, with the
        // location's name and the client id.
        val site = SiteSummary(0, user, profile.subscriberClientProfile.siteId, location.locationName, clientId)
        val passes = get<PassRepository>().getUserPasses(FindPassesParam(identity, site, isActive = true))
        // Each emitted list rebuilds the passes section. If the flow throws, orNull gives null and
        // the unavailable state replaces any passes already shown; a flow that completes normally
        // yields Unit and changes nothing more.
        orNull { passes.collect { showPasses(it) } } ?: showPasses(emptyList())
    }

    /** The active passes, or the passes-unavailable state offering to buy where the location sells. */
    private suspend fun showPasses(passes: List<PassEntity>) {
        // An empty list becomes a single NotAvailable(true) state, so the section always shows
        // either passes or the unavailable message.
        val states = passes.map { PassAvailabilityState.Available(it.isActive, it) }.ifEmpty { listOf(PassAvailabilityState.NotAvailable(true)) }
        val list = list(R.id.profile_passes)
        states.forEach { state ->
            when (state) {
                is PassAvailabilityState.Available -> with(state.passEntity) {
                    // For a limited pass with remaining 3 and totalCount 10, both numbers are
                    // passed to profile_pass_remaining; unlimited passes get a fixed text instead.
                    val left = if (isUnlimited) getString(R.string.profile_pass_unlimited) else getString(R.string.profile_pass_remaining, remaining, totalCount)
                    // expireDate goes through Instant into the device's zone before the medium
                    // date format is applied.
                    list.addLine(getString(R.string.profile_pass, name, left, DateFormats.date.format(expireDate.toInstant().atZone(ZoneId.systemDefault()))))
                }
                is PassAvailabilityState.NotAvailable ->
                    list.addEmptyState(state.toUnavailableState(get<GetGymSettings>().getSettings().buyServicesTabEnabled, requireContext()))
            }
        }
    }

    private fun showVisits(states: List<VisitDirectionState>) {
        val upcoming = list(R.id.profile_upcoming)
        val previous = list(R.id.profile_previous)
        // When no state is PREVIOUS, the previous list gets the no-visits line here, since the
        // loop below adds nothing to it.
        if (states.none { it.direction == VisitEntityDirection.PREVIOUS }) previous.addLine(getString(R.string.profile_no_previous_visits))
        states.forEach { state ->
            val isUpcoming = state.direction == VisitEntityDirection.UPCOMING
            // Empty adds a placeholder to its direction's list; Available adds the visit name in
            // bold followed by one details line.
            when (state) {
                is VisitDirectionState.Empty ->
                    (if (isUpcoming) upcoming else previous).addLine(getString(if (isUpcoming) R.string.profile_no_upcoming_visits else R.string.profile_no_previous_visits))
                is VisitDirectionState.Available -> {
                    (if (isUpcoming) upcoming else previous).addLine(state.entity.name, bold = true)
                    (if (isUpcoming) upcoming else previous).addLine(visitDetails(state.entity))
                }
            }
        }
    }

    /** When, with whom and where, the reserved spot and (for a past visit) the member's rating. */
    private fun visitDetails(visit: VisitEntity): String {
        // A time range is shown in the visit location's time zone, not the device's. A date-only
        // visit shows just the medium date.
        val time = when (val date = visit.dateTime) {
            is ClassDate.TimeRange -> date.start.withZoneSameInstant(visit.location.timeZoneId).let {
                "${DateSettings.dayShortMonthDateFormatter().format(it)} ${DateFormats.time.format(it)}"
            }
            is ClassDate.DateOnly -> DateFormats.date.format(date.date)
        }
        // Staff is null when maskStaff is set or when the assignment is neither Named nor
        // Substitute, and it is then left out of the line.
        val staff = when (val assignment = visit.staffState) {
            is StaffAssignment.Named -> assignment.staff.toDisplayName()
            is StaffAssignment.Substitute -> assignment.staff.toDisplayName()
            else -> null
        }.takeUnless { visit.maskStaff }
        // A spot appears only for class bookings that have a spot reservation; a blank area is
        // passed on as null.
        val spot = (visit.details as? BookingItem.Class)?.classDetails?.spotReservation?.let {
            SpotReservationView(it.number, it.area.ifBlank { null }, null).getDisplayLabel(requireContext())
        }
        // Rated and Unrated produce text; any other rating state gives null, so no rating is
        // shown.
        val rating = when (val state = visit.ratingState) {
            is VisitRatingState.Rated -> getString(R.string.profile_visit_rated, state.rating.rating)
            VisitRatingState.Unrated -> getString(R.string.profile_visit_unrated)
            else -> null
        }
        // Null parts are dropped and blank ones filtered, so masked staff and no spot give time ·
        // location · rating.
        return listOfNotNull(time, staff, visit.location.locationName, spot, rating).filter(String::isNotBlank).joinToString(" · ")
    }

    private fun showPurchases(items: List<SaleItemEntity>) {
        val list = list(R.id.profile_purchases)
        // Each sale item goes through toProfileItem and toWalletDateUi, which supply the label,
        // date and balance for one line.
        items.map { it.toProfileItem().toWalletDateUi() }.forEach { list.addLine(getString(R.string.profile_purchase, it.label, it.date, it.balance)) }
        // Runs after the loop, so the placeholder appears only when there were no items at all.
        if (items.isEmpty()) list.addLine(getString(R.string.profile_no_purchases))
    }

    /**
     * Turns any Exception into null. A load that itself returns null cannot be told apart from a
     * failure, and non-Exception throwables still propagate.
     */
    private suspend fun <T> orNull(load: suspend () -> T): T? =
        try {
            load()
        } catch (cancelled: CancellationException) {
            // Rethrowing keeps cancellation working: if it were swallowed, stopping the screen
            // would give null and, in load, open the network error dialog.
            throw cancelled
        } catch (error: Exception) {
            null
        }

    /**
     * Formatters created once, on first access, and shared by the passes and visits lines.
     */
    private object DateFormats {
        val date: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        val time: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }
}

/** The client's card on file as the wallet's payment method: a card of the studio, valid through its expiry month. */
private fun ClientCreditCard.toPaymentMethod(siteId: Int, studioName: String) = PaymentMethod2.SubscriberCreditCard(
    uniqueIdentifier = "$cardType-$lastFour",
    type = cardType,
    lastFour = lastFour,
    expirationDate = Date.from(YearMonth.of(expirationYear, expirationMonth).atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant()),
    studioId = siteId,
    studioName = studioName,
)
