/*
 * Runs the edit-profile screen from a flow of ProfileEditorState that is collected in the view's
 * lifecycle scope. Each emission decides whether the form shows and what the status line says; an
 * editable state fills the form and is kept in editor for saving. Save reads the widgets, checks
 * every field strictly through validators resolved from Koin, and redraws all errors. Only a form
 * with no errors becomes the pending update and is then written onto the selected client's
 * profile. The outcome is a saved message, or the network error dialog if the profile fetch or
 * client update throws.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.data.repository.SubscriberClientRepository
import app.entity.Province2
import app.entity.ReferralOption
import app.params.GetEditSubscriberClientProfileViewParam
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.toProvinceCode
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.GetPendingSubscriberClientProfileUpdate
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.toFlag
import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.FullNameUi
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.SelectionFieldState
import com.weldaza.fma.feature.profile.presentation.SiteLinkState
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.presentation.mapper.toProvinceFieldState
import com.weldaza.fma.feature.profile.presentation.mapper.toSelectionFieldState
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import result.ClientResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * The edit-profile view ([GetEditSubscriberClientProfileView]): the member's name and, where the
 * studio lets them edit, a form of their client profile. Save checks each field with its validator
 * and shows the refusals; a form that passes becomes the pending edit and updates the client.
 * A failed load shows the network error dialog with Retry.
 */
class EditProfileFragment : FMAFragment() {

    /**
     * Set in onViewCreated before load starts; show, bind and errorText read its texts, so using
     * them earlier throws.
     */
    private lateinit var param: GetEditSubscriberClientProfileViewParam
    /**
     * Null until the flow first emits a ProfileEditor; save reads this, not the state field, as
     * its base.
     */
    private var editor: ProfileEditorState.ProfileEditor? = null
    /**
     * The running collection; load cancels it first so only one collector writes to the views
     * after a retry.
     */
    private var loading: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        param = GetEditSubscriberClientProfileViewParam.create(requireContext())
        // Each click launches its own coroutine in the view's lifecycle scope, so a save in
        // progress is cancelled when the view is destroyed.
        ViewCompat.requireViewById<View>(view, R.id.edit_save).setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { save() } }
        load()
    }

    private fun load() {
        loading?.cancel()
        // The use case is resolved from Koin on every load, and collect keeps the coroutine alive
        // for as long as the flow emits.
        loading = viewLifecycleOwner.lifecycleScope.launch { get<GetEditSubscriberClientProfileView>()(param).collect(::show) }
    }

    private fun text(id: Int): TextView = ViewCompat.requireViewById(requireView(), id)

    private fun field(id: Int): TextInputLayout = ViewCompat.requireViewById(requireView(), id)

    private fun entered(id: Int): String = field(id).editText?.text.toString()

    private fun show(state: ProfileEditorState) {
        // The form appears only for the editable state; every other state hides it and relies on
        // the status line.
        ViewCompat.requireViewById<View>(requireView(), R.id.edit_form).isVisible = state is ProfileEditorState.ProfileEditor
        // Each branch has a side effect besides its text: the name is shown for a read-only
        // profile, a full failure opens the error dialog whose Retry reloads, and an editable
        // state clears the status and fills the form.
        text(R.id.edit_status).text = when (state) {
            ProfileEditorState.Loading -> getString(R.string.loading)
            is ProfileEditorState.GuestUserState -> getString(R.string.edit_profile_guest)
            is ProfileEditorState.ProfileLoaded -> getString(R.string.edit_profile_not_editable).also { showName(state.fullName) }
            is ProfileEditorState.ProfileSiteUnavailable -> listOfNotNull(
                getString(R.string.edit_profile_site_unavailable),
                (state.siteLinkState as? SiteLinkState.SiteLink)?.let { "${it.name}: ${it.url}" },
            ).joinToString("\n")
            is ProfileEditorState.FullFetchError -> param.genericErrorMessage.also { showNetworkError(::load) }
            is ProfileEditorState.ProfileEditor -> "".also { fill(state) }
        }
    }

    private fun showName(name: FullNameUi) = text(R.id.edit_name).run {
        text = name.fullName
        setTextColor(name.fullNameColor)
    }

    private fun fill(shown: ProfileEditorState.ProfileEditor) {
        editor = shown
        showName(shown.fullName)
        val state = shown.editorState
        // Puts each of the five text fields' stored values into its input, overwriting whatever
        // was typed before this emission.
        textFields(state).forEach { (id, field) -> field(id).editText?.setText(field.value) }
        ViewCompat.requireViewById<CheckBox>(requireView(), R.id.edit_waiver).apply {
            isVisible = shown.liabilityWaiver.isVisible
            // The box is ticked only for YES; any other agreement value leaves it unticked.
            isChecked = state.termsOfService.value == LiabilityWaiverAgreementState.YES
        }
        showErrors(shown, state)
    }

    /**
     * One id-to-field list shared by fill, showErrors and save, so the same five fields are
     * filled, checked and shown.
     */
    private fun textFields(state: SubscriberClientProfileEditorState) = listOf(
        R.id.edit_first_name to state.firstName,
        R.id.edit_last_name to state.lastName,
        R.id.edit_mobile_phone to state.mobilePhone,
        R.id.edit_city to state.addressCity,
        R.id.edit_postal_code to state.addressPostalCode,
    )

    private fun showErrors(shown: ProfileEditorState.ProfileEditor, state: SubscriberClientProfileEditorState) {
        // Each field's error is turned into text through errorText.
        textFields(state).forEach { (id, field) -> field(id).error = field.errorMessage(::errorText) }
        // An unset province or referral is given a placeholder value so the selection field always
        // has something to display.
        bind(
            R.id.edit_state, FieldEditor.Field(state.addressState.value ?: NO_PROVINCE, state.addressState.error)
                .toProvinceFieldState(shown.requiredFields.state, shown.states, param.notApplicableText, ::errorText)
        )
        bind(
            R.id.edit_referred_by, FieldEditor.Field(state.referredBy.value ?: ReferralOption(""), state.referredBy.error)
                .toSelectionFieldState(shown.requiredFields.referredBy, shown.referralOptions, ::errorText)
        )
        text(R.id.edit_waiver_error).text = state.termsOfService.errorMessage(::errorText)
    }

    /**
     * Disabled fields show disabledText in place of the chosen option's text; the cast throws if
     * the layout's input is not an AutoCompleteTextView.
     */
    private fun <T> bind(id: Int, state: SelectionFieldState<T>) = field(id).run {
        isEnabled = state.enabled
        error = state.errorMessage
        (editText as AutoCompleteTextView).apply {
            setAdapter(AutoCompleteAdapter(requireContext(), state.options))
            // Passing false to setText stops the view from filtering and opening its dropdown when
            // text is set from code.
            setText(state.disabledText ?: state.displayText, false)
        }
    }

    /**
     * Blank and missing-referral errors share the field-required message; any error not listed
     * here gets the generic invalid message.
     */
    private fun errorText(error: ProfileEditorValidator.Error): String = when (error) {
        ProfileEditorValidator.Blank, ReferralTypeValidator.MissingReferralType -> param.fieldRequiredErrorMessage
        ProvinceValidator.ProvinceError.MissingProvince -> param.stateRequiredErrorMessage
        ProvinceValidator.ProvinceError.MissingRegion -> param.countryRequiredErrorMessage
        RegexValidator.RegexMismatch -> getString(R.string.profile_error_format)
        LiabilityWaiverValidator.WaiverNotAccepted -> getString(R.string.profile_error_waiver)
        else -> getString(R.string.profile_error_invalid)
    }

    /**
     * Validates in STRICT mode and keeps the entered value; only an Invalid result contributes an
     * error, so a passing field ends up with a null error.
     */
    private suspend fun <T> checked(validator: ProfileFieldValidator<T>, value: T): FieldEditor<T> =
        FieldEditor.Field(value, (validator.validate(FieldEditor.Field(value), ProfileFieldValidator.ValidationMode.STRICT) as? ValidationResult.Invalid)?.error)

    private suspend fun save() {
        // Save does nothing until an editable profile has been shown.
        val shown = editor ?: return
        val state = shown.editorState
        // The state field's text is matched against each province's code, e.g. "CA" finds the
        // province whose code maps to "CA"; no match gives null, which the province validator
        // checks together with the country.
        val province = shown.states.firstOrNull { it.toProvinceCode() == entered(R.id.edit_state) }
        // Validators come from Koin, text ones by name qualifier; a blank referral becomes null so
        // its validator sees no choice.
        val checked = state.copy(
            firstName = checked(get<StringDisallowListValidator>(named("firstName")), entered(R.id.edit_first_name)),
            lastName = checked(get<StringPresenceValidator>(named("lastName")), entered(R.id.edit_last_name)),
            mobilePhone = checked(get<RegexValidator>(named("mobilePhone")), entered(R.id.edit_mobile_phone)),
            addressCity = checked(get<StringPresenceValidator>(named("city")), entered(R.id.edit_city)),
            addressPostalCode = checked(get<RegexValidator>(named("postalCode")), entered(R.id.edit_postal_code)),
            addressState = FieldEditor.Field(province, checked(get<ProvinceValidator>(), state.addressCountry.value to province).error),
            referredBy = checked(get<ReferralTypeValidator>(), entered(R.id.edit_referred_by).takeIf(String::isNotBlank)?.let(::ReferralOption)),
            termsOfService = checked(get<LiabilityWaiverValidator>(), ViewCompat.requireViewById<CheckBox>(requireView(), R.id.edit_waiver).isChecked.toFlag()),
        )
        // Errors are drawn before the decision below, so every refused field is marked at once.
        showErrors(shown, checked)
        // Eight fields decide the save: the five text fields plus province, referral and waiver.
        val fields = textFields(checked).map { it.second } + listOf(checked.addressState, checked.referredBy, checked.termsOfService)
        if (fields.any { it.error != null }) return
        // This runs outside the try block, so only the profile fetch and the client update below
        // can lead to the error dialog.
        get<GetPendingSubscriberClientProfileUpdate>().update(checked)
        try {
            (get<GetSelectedSubscriberClientProfile>()() as? ClientResult.ClientFound)?.profile?.subscriberClientProfile?.let { client ->
                get<SubscriberClientRepository>().updateSubscriberClientProfile(client.copy(
                    firstName = checked.firstName.value, lastName = checked.lastName.value, mobilePhone = checked.mobilePhone.value,
                    city = checked.addressCity.value, postalCode = checked.addressPostalCode.value,
                    state = province?.code.orEmpty(), referredBy = checked.referredBy.value?.code.orEmpty(),
                    liabilityRelease = checked.termsOfService.value == LiabilityWaiverAgreementState.YES,
                ))
            }
            text(R.id.edit_status).setText(R.string.edit_profile_saved)
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so leaving the view ends the save instead of opening the
            // error dialog.
            throw cancelled
        } catch (error: Exception) {
            // This dialog is shown without a retry action, so saving again needs another click.
            showNetworkError()
        }
    }

    private companion object {
        /** The province field's value while no province is chosen. */
        val NO_PROVINCE = Province2(0, "", "", "", 0)
    }
}
