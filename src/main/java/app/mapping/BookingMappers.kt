/*
 * Converts a domain user into a cached booking row by unwrapping the identity user and client ids
 * and copying the other fields in order.
 */
package app.mapping

import app.entity.UserEntity
import com.weldaza.fma.core.data.cache.entities.BookingEntity

internal fun UserEntity.toBookingEntity(): BookingEntity {
    // Arguments are positional, so their order must match the constructor.
    return BookingEntity(
        identityUserId.value,
        userName,
        firstName,
        lastName,
        emailAddress,
        phone,
        status,
        userType,
        gender,
        birthDate,
        address,
        city,
        postalCode,
        clientId.value,
        createdDate,
        isVerified
    )
}
