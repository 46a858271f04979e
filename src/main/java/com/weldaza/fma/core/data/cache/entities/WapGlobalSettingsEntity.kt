package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The app owner's cached settings; id is the owner id, visibility the video tab's site selection
 * ("all", "disabled" or a site id) and whatsHotLabel the label's stored text.
 */
@Entity(tableName = "wap_global_settings")
data class WapGlobalSettingsEntity(
    @PrimaryKey val id: Int,
    val signedInVisitsOnly: Boolean,
    val visitClassCount: Boolean,
    val deferAddUser: Boolean,
    val hideFacebookLogin: Boolean,
    val hideAppleLogin: Boolean,
    val hideGoogleLogin: Boolean,
    val hideHomeScreen: Boolean,
    val visibility: String,
    val syncCreditCardWithProfile: Boolean,
    val enableMetrics: Boolean,
    val whatsHotLabel: String,
)
