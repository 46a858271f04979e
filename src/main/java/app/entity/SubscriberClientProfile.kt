/*
 * Carries one client's profile for a site as a flat immutable value covering contact, address,
 * birth date, emergency contact and consent flags.
 */
package app.entity

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

/**
 * No field has a default or is nullable, so callers must supply all twenty-five, and the generated
 * equals and copy cover every one.
 */
data class SubscriberClientProfile(

    val identityUserId: IdentityUserId,

    val siteId: NumericValue,

    val addressLine: String,

    val birthDate: LocalDate,

    val city: String,

    val countryCode: String,

    val email: String,

    val emailOptIn: Boolean,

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

    val liabilityRelease: Boolean,

    val middleName: String,

    val mobilePhone: String,

    val postalCode: String,

    val referredBy: String,

    val state: String,

    val workPhone: String
)
