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
    // A missing birth date becomes LocalDate.MAX, so callers should test for that value instead of
    // null.
    val birthDateLocalDate =
        birthDate?.let {
            StringUtils.toLocalDate(
                it,
                DateSettings.dateTimeFormatter(),
                DateSettings.timeZoneId(),
            )
        } ?: LocalDate.MAX

    // Absent strings become "" and absent flags false, so the profile holds no nulls. An empty
    // value cannot be told apart from a missing one.
    return SubscriberClientProfile(
        identityUserId = identityUserId,
        siteId = siteId,
        firstName = this.firstName ?: "",
        birthDate = birthDateLocalDate,
        emergencyContactInfoFormattedName = this.emergencyContactInfoFormattedName ?: "",
        emergencyContactInfoName = this.emergencyContactInfoName ?: "",
        emergencyContactInfoPhone = this.emergencyContactInfoPhone ?: "",
        hasLiabilityRelease = this.hasLiabilityRelease ?: false,
        id = this.id ?: "",
        lastName = this.lastName ?: "",
        addressLine1 = this.addressLine1 ?: "",
        addressLine2 = this.addressLine2 ?: "",
        city = this.city ?: "",
        state = this.state ?: "",
        postalCode = this.postalCode ?: "",
        isClient = this.isClient ?: false,
        isProspect = this.isProspect ?: false,
        mobilePhone = this.mobilePhone ?: "",
        workPhoneIsMobile = this.workPhoneIsMobile ?: false,
        email = this.email ?: "",
        ssoId = this.ssoId ?: "",
        isFamilyMember = this.isFamilyMember ?: "",
        notes = this.notes ?: "",
        memberId = this.memberId ?: "",
        creditCardLast4 = this.creditCardLast4 ?: "",
    )
}
