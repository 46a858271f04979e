package com.weldaza.fma.feature.profile.presentation

import app.entity.Country
import app.entity.GenderOption
import app.entity.LiabilityWaiver
import app.entity.Province2
import app.entity.ReferralOption
import app.entity.RequiredFields

/**
 * What the edit-profile screen shows: loading, a guest's prompt, the editor with its form data,
 * the member's name only (editing not allowed), no profile possible at the site, or the error
 * that stopped the load.
 */
sealed class ProfileEditorState {
    object Loading : ProfileEditorState()

    data class GuestUserState(val showSavedAccountActionsRedesign: Boolean) : ProfileEditorState()

    /**
     * The form with the lists its pickers offer; requiredFields marks which fields must be filled.
     */
    data class ProfileEditor(
        val fullName: FullNameUi,
        val editorState: SubscriberClientProfileEditorState,
        val requiredFields: RequiredFields,
        val liabilityWaiver: LiabilityWaiver,
        val countries: List<Country>,
        val states: List<Province2>,
        val genderOptions: List<GenderOption>,
        val referralOptions: List<ReferralOption>,
    ) : ProfileEditorState()

    /**
     * Only the name header, with no form data, since editing is not allowed.
     */
    data class ProfileLoaded(val fullName: FullNameUi) : ProfileEditorState()

    /**
     * The site offers no profile; siteLinkState tells whether a web page can be offered instead.
     */
    data class ProfileSiteUnavailable(val siteLinkState: SiteLinkState) : ProfileEditorState()

    /** [state] is the editor shown before the error, if any. */
    data class FullFetchError(val throwable: Throwable, val state: SubscriberClientProfileEditorState?) : ProfileEditorState()
}

/** The studio's web page to go to when no profile can be made in the app, if it has one. */
sealed class SiteLinkState {
    data class SiteLink(val url: String, val name: String) : SiteLinkState()

    object NoSiteLink : SiteLinkState()
}
