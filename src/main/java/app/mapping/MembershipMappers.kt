package app.mapping

import app.entity.PassEntity
import com.weldaza.fma.core.data.cache.entities.CachedPass
import timeformat.DateFormats

/**
 * All three dates use the same date-time format, and the pass type is stored by its enum name.
 */
internal fun PassEntity.toMembershipEntity(userId: String): CachedPass {
    return CachedPass(
        id,
        passId,
        name,
        remainingVisits,
        totalVisits,
        isActive,
        DateFormats.dateTimeFormat.format(expireDate),
        DateFormats.dateTimeFormat.format(activatedDate),
        DateFormats.dateTimeFormat.format(paymentDate),
        isAutoRenew,

        programId,

        type.name,
        siteName,
        siteId,
        clientId,
        userId
    )
}
