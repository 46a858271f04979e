/*
 * Builds the profile editor state for the selected subscriber. A found profile is combined with
 * the user's region, a referral option and a gender option before it is mapped, a missing profile
 * yields the param's default state, and an error result is rethrown. Stored referral and gender
 * names are matched against option lists, with fallback options that keep the raw value.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import result.ClientResult
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.entity.GenderOption
import app.entity.ReferralOption
import app.entity.SubscriberClientProfile
import app.entity.UseCase
import app.mapper.findByName
import app.mapper.toProfileEditorState
import app.params.GetClientProfileParam
import query.RegionQuery

class GetSelectedSubscriberClientProfileEditorState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
) : UseCase<GetClientProfileParam, SubscriberClientProfileEditorState> {

    override suspend operator fun invoke(param: GetClientProfileParam?): SubscriberClientProfileEditorState {
        // A null param is replaced by a default GetClientProfileParam, so later steps always have
        // one.
        val safeParam = param ?: GetClientProfileParam()
        val subscriberProfile = when (val result = getSelectedSubscriberClientProfile()) {
            is ClientResult.ClientFound -> result.profile.subscriberClientProfile
            is ClientResult.ClientError -> throw result.error
            // Returns early, so the region, referral and gender lookups are skipped.
            ClientResult.ClientNotFound -> return safeParam.defaultEditorState()
        }
        val region = getUserRegion(
            RegionQuery(
                subscriberClientProfile = subscriberProfile,
            ),
        )
        val referredBy = getReferredBy(subscriberProfile)
        val gender = getGender(subscriberProfile, safeParam)
        return subscriberProfile.toProfileEditorState(
            region = region,
            referredBy = referredBy,
            gender = gender,
        )
    }

    private suspend fun getReferredBy(
        subscriberProfile: SubscriberClientProfile,
    ): ReferralOption? {
        val referredBy = subscriberProfile.referredBy
        // An empty referredBy means no referral, so the referral types are never fetched.
        if (referredBy.isEmpty()) return null
        val referralTypes = getReferralTypes()
        // When no referral type matches by name, the raw string becomes the code of a new
        // ReferralOption, so the stored value is kept.
        return referralTypes.findByName(referredBy)
            ?: ReferralOption(code = referredBy)
    }

    private suspend fun getGender(
        subscriberProfile: SubscriberClientProfile,
        param: GetClientProfileParam,
    ): GenderOption? {
        val gender = subscriberProfile.gender
        if (gender.isEmpty()) return null
        val options = getGenderOptions(param.genderOptionsQuery)
        // An unmatched gender falls back to a GenderOption holding the raw value, with zero
        // numeric fields and both flags false.
        return options.findByName(gender)
            ?: GenderOption(0, 0, gender, false, false)
    }
}
