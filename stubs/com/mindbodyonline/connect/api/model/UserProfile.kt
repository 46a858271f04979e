// Replacement of the maker's connect SDK model UserProfile (com.mindbodyonline.connect.api.model),
// which no registry serves; written from its callers.
package com.mindbodyonline.connect.api.model

/**
 * A person's profile at a site as the profile service sends and takes it. The mapper fills the
 * first fields for an update; the reader takes the others. Every field may be absent.
 */
data class UserProfile(
    val addressLine: String? = null,
    val birthDate: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val email: String? = null,
    val isEmailOptIn: Boolean? = null,
    val emergencyContactInfoEmail: String? = null,
    val emergencyContactInfoName: String? = null,
    val emergencyContactInfoPhone: String? = null,
    val emergencyContactInfoRelationship: String? = null,
    val firstName: String? = null,
    val gender: String? = null,
    val homePhone: String? = null,
    val isMale: Boolean? = null,
    val lastName: String? = null,
    val isLiabilityRelease: Boolean? = null,
    val middleName: String? = null,
    val mobilePhone: String? = null,
    val postalCode: String? = null,
    val referredBy: String? = null,
    val state: String? = null,
    val workPhone: String? = null,
    val id: String? = null,
    val ssoId: String? = null,
    val memberId: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val emergencyContactInfoFormattedName: String? = null,
    val hasLiabilityRelease: Boolean? = null,
    val isClient: Boolean? = null,
    val isProspect: Boolean? = null,
    val workPhoneIsMobile: Boolean? = null,
    val isFamilyMember: String? = null,
    val notes: String? = null,
    val creditCardLast4: String? = null,
)
