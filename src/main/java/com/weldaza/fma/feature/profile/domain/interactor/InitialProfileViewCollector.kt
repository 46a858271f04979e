/*
 * Turns each subscriber-client editor state into a full profile editor state and sends it
 * downstream. It combines the incoming value with form data loaded beforehand and with states
 * fetched for the value's selected country. InitialProfileViewFlow creates one of these for each
 * collection, and each emit call here handles exactly one upstream value.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.params.GetEditSubscriberClientProfileViewParam
import com.weldaza.fma.feature.profile.domain.MemberProfile
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.buildProfileEditorState
import kotlinx.coroutines.flow.FlowCollector

class InitialProfileViewCollector<T>(
    private val collector: FlowCollector<ProfileEditorState>,
    private val param: GetEditSubscriberClientProfileViewParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val memberProfile: MemberProfile
) : FlowCollector<SubscriberClientProfileEditorState> {
    /**
     * Runs once per upstream value. The fetchStates call must finish before anything is emitted,
     * so a slow lookup delays that value's output, and an exception from it reaches the upstream
     * collect call.
     */
    override suspend fun emit(value: SubscriberClientProfileEditorState) {
        val requiredFields = formData.requiredFields
        val genderOptions = formData.genderOptions
        val referralOptions = formData.referralOptions
        val countries = formData.countries
        // States depend on the currently selected country, so they are refetched for every emitted
        // value rather than cached in formData.
        val states = view.fetchStates(
            value.addressCountry.value, formData.requiredFields
        )
        // Only the states are fetched here; every other input except value and memberProfile comes
        // unchanged from formData.
        val profileEditorState = buildProfileEditorState(
            value,
            param,
            requiredFields,
            genderOptions,
            referralOptions,
            countries,
            states,
            memberProfile,
            formData.liabilityWaiver
        )
        // One result goes out for each input value, so downstream sees the same number and order
        // of states as the source flow.
        collector.emit(profileEditorState)
    }
}
