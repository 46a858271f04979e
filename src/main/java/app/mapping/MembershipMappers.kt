/*
 * Converts a domain pass into a cached pass row for the given user id.
 */
package app.mapping

import app.entity.PassEntity
import com.weldaza.fma.core.data.cache.entities.CachedPass
import dates.DateFormats

internal fun PassEntity.toCachedPass(userId: String): CachedPass {
    // The expire, activation and payment dates are stored as text in ISO_DATETIME_FORMAT, and the
    // program type is stored as its enum name.
    return CachedPass(
        id,
        productId,
        name,
        remaining,
        totalCount,
        isActive,
        DateFormats.ISO_DATETIME_FORMAT.format(expireDate),
        DateFormats.ISO_DATETIME_FORMAT.format(activatedDate),
        DateFormats.ISO_DATETIME_FORMAT.format(paymentDate),
        isUnlimited,

        programId,

        programType.name,
        siteName,
        siteId,
        clientId,
        userId
    )
}
