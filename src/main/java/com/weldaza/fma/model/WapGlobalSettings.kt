package com.weldaza.fma.model

/**
 * The app owner's global settings as the owner check sends them; videoTab is
 * [VIDEO_TAB_ALL_VALUE], [VIDEO_TAB_DISABLED_VALUE] or a site id.
 */
data class WapGlobalSettings(
    val whatsHotLabel: String? = null,
    val showSignedInVisitsOnly: Boolean? = null,
    val showVisitClassCount: Boolean? = null,
    val deferAddUser: Boolean? = null,
    val hideFacebookLogin: Boolean? = null,
    val hideAppleLogin: Boolean? = null,
    val hideGoogleLogin: Boolean? = null,
    val hideHomeScreen: Boolean? = null,
    val videoTab: String? = null,
    val syncCreditCardWithProfile: Boolean? = null,
    val enableMetrics: Boolean? = null,
) {
    companion object {
        /**
         * Any videoTab other than these two values is read as a site id. Null means the owner
         * check sent none.
         */
        const val VIDEO_TAB_ALL_VALUE = "all"
        const val VIDEO_TAB_DISABLED_VALUE = "disabled"
    }
}
