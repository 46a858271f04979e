/*
 * Builds the stream of profile-editor screen states for the selected subscriber client profile.
 * invoke watches the selected user identity and restarts for each new one: a null identity gets a
 * guest state, a logged-in identity goes to getProfileViewForLoggedInUser, and any other identity
 * throws. For a logged-in user, the form data (countries, required fields, waiver, gender and
 * referral options) is loaded at the same time, and then the selected client profile is fetched.
 * That result picks one of four outcomes: a thrown error, an initial view, a site-unavailable
 * state, or a merged editor or read-only state. The editable views follow the pending-update flow,
 * and any failure becomes FullFetchError after an initial Loading.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.Country
import app.entity.FlowUseCase
import app.entity.GenderOption
import app.entity.LiabilityWaiver
import app.entity.Province2 as Province
import app.entity.ReferralOption
import app.entity.RequiredFields
import app.mapper.findByName
import app.mapper.toProfileEditorState
import app.params.GetEditSubscriberClientProfileViewParam
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.MemberProfile
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SiteLinkState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toFullNameUi
import com.weldaza.fma.feature.profile.presentation.mapper.mergeProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.pendingProfileState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import result.ClientResult
import subscriber.SiteSettings
import query.RegionQuery
import query.CountryQuery

class GetEditSubscriberClientProfileView(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    internal val getRequiredFields: GetRequiredSubscriberProfileFields,
    internal val getCountries: GetCountries,
    private val getProvinces: GetProvinces,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    internal val getLiabilityWaiver: GetLiabilityWaiver,
    private val getGymSettings: GetGymSettings,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val getPendingSubscriberClientProfileUpdate: GetPendingSubscriberClientProfileUpdate,
    private val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting
) : FlowUseCase<GetEditSubscriberClientProfileViewParam, ProfileEditorState> {

    // region Supporting Types

    data class ProfileFormData(
        val requiredFields: RequiredFields,
        val liabilityWaiver: LiabilityWaiver,
        val countries: List<Country>,
        val genderOptions: List<GenderOption>,
        val referralOptions: List<ReferralOption>
    )

    // endregion Supporting Types

    // region Helpers: Data Loading

    private suspend fun fetchProfileFormData(
        param: GetEditSubscriberClientProfileViewParam
    ): ProfileFormData = coroutineScope {
        /**
         * The five loads start together inside coroutineScope, so if one fails the others are
         * cancelled and the failure goes up to the caller's flow. Gender and referral loads get
         * the required-fields Deferred itself rather than its value, so none of the launches waits
         * on another here.
         */
        val countriesAsync = async { countriesAsync() }
        val requiredFieldsAsync = async { requiredFieldsAsync() }
        val liabilityWaiverAsync = async { liabilityWaiverAsync() }
        val genderOptionsAsync = async { genderOptionsAsync(requiredFieldsAsync, param) }
        val referralOptionsAsync = async { referralOptionsAsync(requiredFieldsAsync) }

        /**
         * The awaits only decide the order in which results are collected. The function returns
         * once all five children have finished.
         */
        ProfileFormData(
            requiredFields = requiredFieldsAsync.await(),
            liabilityWaiver = liabilityWaiverAsync.await(),
            countries = countriesAsync.await(),
            genderOptions = genderOptionsAsync.await(),
            referralOptions = referralOptionsAsync.await()
        )
    }

    // endregion Helpers: Data Loading

    // region Helpers: Feature Fetchers

    internal suspend fun fetchGenderOptions(
        requiredFields: RequiredFields,
        param: GetEditSubscriberClientProfileViewParam
    ): List<GenderOption> {
        // Gender options are loaded only when the gender field is required. Otherwise the empty
        // list means the gender lookup in mapClientProfile cannot match by id.
        if (!requiredFields.gender) return emptyList()
        return getGenderOptions(param.clientProfileParam.siteId)
    }

    /**
     * Referral types are fetched only when the referredBy field is required, and the site id is
     * not used here.
     */
    internal suspend fun fetchReferralOptions(
        requiredFields: RequiredFields
    ): List<ReferralOption> = if (!requiredFields.referredBy) {
        emptyList()
    } else {
        getReferralTypes()
    }

    internal suspend fun fetchStates(
        selectedCountry: Country?,
        requiredFields: RequiredFields
    ): List<Province> {
        // Provinces are requested only when the state field is required and a country is chosen.
        // For example, a chosen country with state not required returns an empty list without
        // calling getProvinces.
        if (!requiredFields.state || selectedCountry == null) {
            return emptyList()
        }

        // A null result from getProvinces is turned into an empty list, so callers always get a
        // list.
        return getProvinces(
            CountryQuery(
                country = selectedCountry
            )
        ) ?: emptyList()
    }

    // endregion Helpers: Feature Fetchers

    // region Helpers: State Building

    private suspend fun mapClientProfile(
        client: ClientResult.ClientFound,
        param: GetEditSubscriberClientProfileViewParam,
        referralOptions: List<ReferralOption>,
        genderOptions: List<GenderOption>
    ): SubscriberClientProfileEditorState {
        val profile = client.profile.subscriberClientProfile
        // The region is derived from the stored client profile itself. This call repeats on every
        // pending-update emission in getMergedProfileView.
        val region = getUserRegion(
            RegionQuery(
                subscriberClientProfile = profile
            )
        )
        // The referral option is matched by the profile's stored referredBy name against the
        // options loaded for the form.
        val selectedReferralOption = referralOptions.findByName(profile.referredBy)
        val profileGenderName = profile.gender
        // The option with the requested gender option's id wins; otherwise match by the profile's gender name.
        val selectedGenderOption = genderOptions.firstOrNull { it.id == param.clientProfileParam.genderOption?.id }
            ?: genderOptions.findByName(profileGenderName)

        return profile.toProfileEditorState(
            region = region,
            referredBy = selectedReferralOption,
            gender = selectedGenderOption
        )
    }

    private fun getInitialProfileView(
        param: GetEditSubscriberClientProfileViewParam,
        formData: ProfileFormData,
        identity: MemberProfile
    ): Flow<ProfileEditorState> {
        // Each pending-update value is turned into a state built only from the identity and the
        // pending data, because there is no client profile yet. mapLatest drops a mapping still
        // running when a newer value arrives.
        val pendingProfileUpdateFlow = getPendingSubscriberClientProfileUpdate()
        val nextState = pendingProfileUpdateFlow.mapLatest { pending ->
            pendingProfileState(identity, pending)
        }

        // The use case passes itself along with the identity and form data, so the returned flow
        // is built from this instance's members.
        return InitialProfileViewFlow(nextState, param, formData, this, identity)
    }

    private fun getMergedProfileView(
        client: ClientResult.ClientFound,
        param: GetEditSubscriberClientProfileViewParam,
        formData: ProfileFormData,
        identity: MemberProfile
    ): Flow<ProfileEditorState> {
        val pendingProfileUpdateFlow = getPendingSubscriberClientProfileUpdate()
        // The client profile is mapped again for every pending-update emission, and mapLatest
        // cancels a stale mapping. The form data captured here stays fixed for the life of the
        // flow.
        val nextState = pendingProfileUpdateFlow.mapLatest { pending ->
            val clientState = mapClientProfile(
                client = client,
                param = param,
                referralOptions = formData.referralOptions,
                genderOptions = formData.genderOptions
            )

            // The stored client state and the pending update are combined into one editor state.
            mergeProfileEditorState(
                fromClient = clientState,
                pendingState = pending
            )
        }

        // Provinces are fetched again for each merged state from that state's own country, so a
        // pending update that changes the country changes the province list too.
        return nextState.map { state ->
            ProfileEditorState.ProfileEditor(
                fullName = identity.toFullNameUi(
                    emptyFullName = param.emptyFullName,
                    emptyFullNameColor = param.emptyFullNameColor,
                    fullNameColor = param.fullNameColor
                ),
                editorState = state,
                requiredFields = formData.requiredFields,
                liabilityWaiver = formData.liabilityWaiver,
                countries = formData.countries,
                states = fetchStates(state.addressCountry.value, formData.requiredFields),
                genderOptions = formData.genderOptions,
                referralOptions = formData.referralOptions
            )
        }
    }

    // endregion Helpers: State Building

    private suspend fun getProfileViewForLoggedInUser(
        param: GetEditSubscriberClientProfileViewParam,
        allowEdit: Boolean,
        identity: MemberProfile,
        siteSettings: SiteSettings
    ): Flow<ProfileEditorState> = flow {
        // Form data is loaded before the profile lookup. A failure in any form load ends the flow
        // before the profile is fetched.
        val formData = fetchProfileFormData(
            param
        )

        val selectedSubscriberClientProfile = getSelectedSubscriberClientProfile()

        // A ClientFound result goes to the else branch, and ClientError and ClientNotFound are
        // handled here.
        if (selectedSubscriberClientProfile !is ClientResult.ClientFound) {
            if (selectedSubscriberClientProfile is ClientResult.ClientError) {
                // The thrown error is not handled here. It reaches the catch in invoke and becomes
                // FullFetchError.
                throw selectedSubscriberClientProfile.error
            }

            if (selectedSubscriberClientProfile is ClientResult.ClientNotFound) {
                // When the site is enabled, a missing profile opens an empty editor fed by pending
                // updates.
                if (siteSettings.isSiteEnabled) {
                    emitAll(getInitialProfileView(
                        param = param,
                        formData = formData,
                        identity = identity
                    ))
                } else {
                    val siteLinkUrl = siteSettings.siteLinkUrl
                    val siteLinkName = siteSettings.siteLinkName
                    // A link is offered only when both URL and name are present. For example, a
                    // URL with a null name gives NoSiteLink.
                    val siteLinkState = if (siteLinkUrl != null && siteLinkName != null) {
                        SiteLinkState.SiteLink(
                            url = siteLinkUrl,
                            name = siteLinkName
                        )
                    } else {
                        SiteLinkState.NoSiteLink
                    }
                    emit(
                        ProfileEditorState.ProfileSiteUnavailable(
                            siteLinkState
                        )
                    )
                }
            }
        } else {
            // When creating or editing is not allowed, only the name header is emitted, although
            // the form data has already been loaded.
            if (allowEdit) {
                emitAll(getMergedProfileView(
                    client = selectedSubscriberClientProfile,
                    param = param,
                    formData = formData,
                    identity = identity,
                ))
            } else {
                emit(
                    ProfileEditorState.ProfileLoaded(
                        fullName = identity.toFullNameUi(
                            emptyFullName = param.emptyFullName,
                            emptyFullNameColor = param.emptyFullNameColor,
                            fullNameColor = param.fullNameColor
                        )
                    )
                )
            }
        }
    }

    // region FlowUseCase Implementation

    override fun invoke(param: GetEditSubscriberClientProfileViewParam?): Flow<ProfileEditorState> {
        // This runs when invoke is called, not when the flow is collected. A null param therefore
        // throws IllegalStateException to the caller instead of becoming FullFetchError.
        checkNotNull(param) { "GetProfileEditViewParam is required" }

        // flatMapLatest cancels the previous identity's inner flow, including any open
        // pending-update stream, as soon as a new identity arrives.
        return getSelectedUserIdentityInfo.observe()
            .flatMapLatest { identity ->
                val allowEdit = getAllowCreateSubscriberClientProfileSetting(Unit)
                val siteSettings = getGymSettings(param.clientProfileParam.siteId)

                when {
                    identity == null -> {
                        flowOf(
                            ProfileEditorState.GuestUserState(
                                showSavedAccountActionsRedesign = param.showSavedAccountActionsRedesign
                            )
                        )
                    }

                    identity.isLoggedIn -> {
                        getProfileViewForLoggedInUser(
                            param = param,
                            allowEdit = allowEdit,
                            identity = identity,
                            siteSettings = siteSettings
                        )
                    }

                    else -> {
                        // The IllegalStateException thrown here happens inside the transform, so
                        // the catch below turns it into FullFetchError.
                        error(
                            "No logic implemented to follow in the case of having a non-null, non-logged in user object."
                        )
                    }
                }
            }
            .catch { cause ->
                emit(
                    ProfileEditorState.FullFetchError(
                        throwable = cause,
                        state = null
                    )
                )
            }
            .onStart {
                // Loading is emitted once per collection, before the first identity arrives, and
                // not again on later identity changes. After catch emits FullFetchError the
                // upstream has finished, so later identity changes are no longer observed.
                emit(ProfileEditorState.Loading)
            }
    }

    // endregion FlowUseCase Implementation
}
