package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.LocalDate

/**
 * A user's cached client profile at one site, keyed by user id and site id.
 */
@Entity(tableName = "subscriber_user_profile", primaryKeys = ["userId", "siteId"])
data class SubscriberUserProfileEntity(
    @ColumnInfo(name = "userId") val identityUserId: String,
    val siteId: String,
    val addressLine: String,
    val birthDate: LocalDate,
    val city: String,
    val countryCode: String,
    val email: String,
    val isEmailOptIn: Boolean,
    val emergencyContactInfoEmail: String,
    val emergencyContactInfoName: String,
    val emergencyContactInfoPhone: String,
    val emergencyContactInfoRelationship: String,
    val firstName: String,
    val gender: String,
    val homePhone: String,
    val isCompany: Boolean,
    val isMale: Boolean,
    val lastName: String,
    val isLiabilityRelease: Boolean,
    val middleName: String,
    val mobilePhone: String,
    val postalCode: String,
    val referredBy: String,
    val state: String,
    val workPhone: String,
)
