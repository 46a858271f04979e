/*
 * Rebuilds a domain subscriber profile from its cache row, wrapping the stored ids back into typed
 * values.
 */
package app.mapping

import app.entity.NumericValue
import app.entity.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfileEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

internal fun SubscriberUserProfileEntity.toProfileModel(): SubscriberClientProfile {
    // The identity user id is wrapped with IdentityUserId.of and the site id is parsed with
    // NumericValue.fromString; the remaining fields are copied positionally in constructor order.
    return SubscriberClientProfile(
        IdentityUserId.of(identityUserId),
        NumericValue.fromString(siteId),
        addressLine,
        birthDate,
        city,
        countryCode,
        email,
        isEmailOptIn,
        emergencyContactInfoEmail,
        emergencyContactInfoName,
        emergencyContactInfoPhone,
        emergencyContactInfoRelationship,
        firstName,
        gender,
        homePhone,
        isCompany,
        isMale,
        lastName,
        isLiabilityRelease,
        middleName,
        mobilePhone,
        postalCode,
        referredBy,
        state,
        workPhone
    )
}
