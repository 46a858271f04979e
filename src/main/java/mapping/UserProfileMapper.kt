/*
 * Turns a connect API user profile into the app's subscriber client profile for a given identity
 * user and site. Nullable source fields are replaced with defaults rather than passed on: text
 * becomes an empty string and liability release becomes false.
 */
package mapping

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.connect.api.model.UserProfile
import dates.DateSettings
import app.entity.NumericValue
import app.entity.SubscriberClientProfile
import java.time.LocalDate

fun UserProfile.toUserProfileState(
    identityUserId: IdentityUserId,
    siteId: NumericValue,
): SubscriberClientProfile {
    // Any null from the let, whether birthDate is absent or the parse gives null, becomes
    // LocalDate.MAX. A present value is parsed with the formatter and zone from DateSettings.
    val birthDateLocalDate =
        birthDate?.let {
            StringUtils.toLocalDate(
                it,
                DateSettings.dateFormatter(),
                DateSettings.timeZoneId(),
            )
        } ?: LocalDate.MAX

    // isCompany is fixed to false instead of read from the profile. Only addressLine1 is carried
    // over. emailOptIn and isMale are copied without defaults.
    return SubscriberClientProfile(
        identityUserId = identityUserId,
        siteId = siteId,
        firstName = this.firstName ?: "",
        birthDate = birthDateLocalDate,
        emergencyContactInfoEmail = this.emergencyContactInfoEmail ?: "",
        emergencyContactInfoName = this.emergencyContactInfoName ?: "",
        emergencyContactInfoPhone = this.emergencyContactInfoPhone ?: "",
        emergencyContactInfoRelationship = this.emergencyContactInfoRelationship ?: "",
        liabilityRelease = this.hasLiabilityRelease ?: false,
        lastName = this.lastName ?: "",
        middleName = this.middleName ?: "",
        addressLine = this.addressLine1 ?: "",
        city = this.city ?: "",
        state = this.state ?: "",
        postalCode = this.postalCode ?: "",
        countryCode = this.countryCode ?: "",
        mobilePhone = this.mobilePhone ?: "",
        homePhone = this.homePhone ?: "",
        workPhone = this.workPhone ?: "",
        email = this.email ?: "",
        emailOptIn = this.isEmailOptIn,
        gender = this.gender ?: "",
        isMale = this.isMale,
        isCompany = false,
        referredBy = this.referredBy ?: "",
    )
}
