package com.weldaza.fma.feature.profile.domain

import app.entity.SubscriberClientProfile
import app.entity.UserEntity
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink

/** A member's client at the selected site: its business link, profile, connect profile and check-in id. */
data class SubscriberProfile(
    val userBusinessLink: FamilyAccountBusinessLink,
    val subscriberClientProfile: SubscriberClientProfile,
    val connectUserProfile: UserEntity?,
    val clientCheckInId: SubscriberClientCheckInId?,
)
