package com.weldaza.fma.feature.navigation.domain.interactor

import app.entity.UseCase
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import navigation.SubscriberClientState
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

class GetSelectedSubscriberClientState(
    private val getGymSettings: GetGymSettings,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getUserLoginStatus: GetUserLoginStatus,
) : UseCase<Unit, SubscriberClientState> {

    /**
     * Determines the user's subscriber client selection state.
     *
     * @return A [SubscriberClientState] representing the current subscriber client context.
     */
    override suspend operator fun invoke(param: Unit?): SubscriberClientState {
        // Check the login status
        val loginStatus = getUserLoginStatus()
        if (loginStatus != LoginStatus.AUTHENTICATED) {
            // Checked before any subscriber lookup, so an unauthenticated user never reaches the
            // selection or gym setting calls.
            return SubscriberClientState.Unauthenticated(false)
        }

        // Get the selected subscriber client ID
        val selectedId = getSelectedSubscriberClientId()

        // Get the gym setting to determine if subscriber info is required
        val gymSetting = getGymSettings.getSettings()

        // Check if a subscriber client is selected
        if (selectedId == null) {
            // Gym settings are already fetched here even though this return does not use them.
            return SubscriberClientState.NoSelection
        }

        // Check the subscriber client status
        val subscriberClientStatus = getSubscriberClientHasRequiredInfo()
        // Missing info only counts when the gym lets members edit their profile; otherwise a
        // client with missing info falls through to the restricted check.
        val isSubscriberInfoRequired = gymSetting.editProfileAllowed
        // Order matters: a client that is both missing required info and restricted reports
        // MissingRequiredInfo, not Restricted.
        return when {
            // Check if the client is missing required info.
            subscriberClientStatus.isRequiredInfoMissing() && isSubscriberInfoRequired ->
                SubscriberClientState.MissingRequiredInfo
            // Check if the client is restricted
            subscriberClientStatus.isSuspended() ->
                SubscriberClientState.Restricted
            // Fallback to Selected state
            else ->
                SubscriberClientState.Selected(selectedId)
        }
    }
}
