package mapping

import app.entity.NumericValue
import app.entity.UserEntity
import com.mindbodyonline.connect.api.model.UserProfile
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import user.UserRole

/**
 * The member's account as their profile at [siteId] tells it; what the profile lacks stays empty
 * (an unknown birth date is LocalDate.MAX, as in the client profile).
 */
fun UserProfile.toUserEntity(identityUserId: IdentityUserId, siteId: NumericValue): UserEntity {
    // Names, contact details and birth date come from the profile state built for the same user
    // and site.
    val profile = toUserProfileState(identityUserId, siteId)
    // Fields the profile does not carry are empty text, false or an empty list. displayName is
    // trimmed, so a missing part leaves no stray space. A profile without an id gives an empty
    // client id.
    return UserEntity(
        userRole = UserRole.default(),
        userId = identityUserId.value,
        firstName = profile.firstName,
        lastName = profile.lastName,
        authUserId = identityUserId.value,
        emailAddress = profile.email,
        userType = "",
        displayName = "${profile.firstName} ${profile.lastName}".trim(),
        timeZone = "",
        legacyToken = "",
        isVerified = false,
        legacyCookiesJson = "",
        imageUrl = "",
        identityUserId = identityUserId,
        connectCards = emptyList(),
        birthDate = profile.birthDate,
        phone = profile.mobilePhone,
        gender = profile.gender,
        address = profile.addressLine,
        city = profile.city,
        postalCode = profile.postalCode,
        clientId = SubscriberClientId(id.orEmpty()),
    )
}
