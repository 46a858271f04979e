/*
 * Maps a domain subscriber profile both to its cache row and to the API user profile.
 */
package app.mapping

import app.entity.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfileEntity
import com.mindbodyonline.connect.api.model.UserProfile
import dates.DateSettings
import java.time.LocalDate
import mapping.StringValues

/**
 * Unwraps the identity user and site ids and copies every other field positionally, the inverse of
 * toProfileModel.
 */
internal fun SubscriberClientProfile.toProfileEntity(): SubscriberUserProfileEntity {
    return SubscriberUserProfileEntity(
        identityUserId.value,
        siteId.value,
        addressLine,
        birthDate,
        city,
        countryCode,
        email,
        emailOptIn,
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
        liabilityRelease,
        middleName,
        mobilePhone,
        postalCode,
        referredBy,
        state,
        workPhone
    )
}

/**
 * A birth date of LocalDate.MAX is treated as having no birth date, so formattedBirthDate is null;
 * any other date is formatted with DateSettings.dateFormatter().
 */
internal fun SubscriberClientProfile.toUserProfile(): UserProfile {
    val formattedBirthDate = this.birthDate.takeIf { it != LocalDate.MAX }
        ?.run { this.format(DateSettings.dateFormatter()) }

    // Each text field passes through StringValues.of before reaching the API model, while the
    // email opt-in and liability flags are passed unchanged.
    return UserProfile(
        StringValues.of(this.addressLine),
        StringValues.of(formattedBirthDate),
        StringValues.of(this.city),
        StringValues.of(this.countryCode),
        StringValues.of(this.email),
        this.emailOptIn,
        StringValues.of(this.emergencyContactInfoEmail),
        StringValues.of(this.emergencyContactInfoName),
        StringValues.of(this.emergencyContactInfoPhone),
        StringValues.of(this.emergencyContactInfoRelationship),
        StringValues.of(this.firstName),
        StringValues.of(this.gender),
        StringValues.of(this.homePhone),
        isMale = this.gender.equals("male", true),
        lastName = StringValues.of(this.lastName),
        isLiabilityRelease = this.liabilityRelease,
        middleName = StringValues.of(this.middleName),
        mobilePhone = StringValues.of(this.mobilePhone),
        postalCode = StringValues.of(this.postalCode),
        referredBy = StringValues.of(this.referredBy),
        state = StringValues.of(this.state),
        workPhone = StringValues.of(this.workPhone)
    )
}
