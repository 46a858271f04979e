// Replacement of the maker's connect SDK model UserProfile (com.mindbodyonline.connect.api.model),
// which no registry serves; written from its callers.
package com.mindbodyonline.connect.api.model

/**
 * A member's profile at a site. The first twenty-two values are the editable ones (birthDate
 * "yyyy-MM-dd"); the rest are sent by the service only.
 */
data class UserProfile(
    val addressLine: String?,
    val birthDate: String?,
    val city: String?,
    val countryCode: String?,
    val email: String?,
    val isEmailOptIn: Boolean,
    val emergencyContactInfoEmail: String?,
    val emergencyContactInfoName: String?,
    val emergencyContactInfoPhone: String?,
    val emergencyContactInfoRelationship: String?,
    val firstName: String?,
    val gender: String?,
    val homePhone: String?,
    val isMale: Boolean,
    val lastName: String?,
    val isLiabilityRelease: Boolean,
    val middleName: String?,
    val mobilePhone: String?,
    val postalCode: String?,
    val referredBy: String?,
    val state: String?,
    val workPhone: String?,
    val id: String? = null,
    val memberId: String? = null,
    val ssoId: String? = null,
    val addressLine1: String? = addressLine,
    val addressLine2: String? = null,
    val emergencyContactInfoFormattedName: String? = null,
    val hasLiabilityRelease: Boolean? = isLiabilityRelease,
    val isClient: Boolean? = null,
    val isProspect: Boolean? = null,
    val workPhoneIsMobile: Boolean? = null,
    val isFamilyMember: String? = null,
    val notes: String? = null,
    val creditCardLast4: String? = null,
)
