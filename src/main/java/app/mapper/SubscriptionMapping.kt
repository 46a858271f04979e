/*
 * Maps a cached pass to a pass entity, parsing the expiration, activation and payment date strings
 * with the ISO date-time format and resolving programType through ProgramType.fromString.
 */
package app.mapper

import app.entity.PassEntity
import com.weldaza.fma.core.data.cache.entities.CachedPass
import com.mindbodyonline.domain.ProgramType
import dates.DateFormats

/**
 * The entity's programId takes the pass's usageLimit value.
 */
fun CachedPass.toSubscription(): PassEntity {
    return PassEntity(
        id = this.id,
        clientId = this.clientId,
        name = this.name,
        isActive = this.isActive,
        expireDate = DateFormats.ISO_DATETIME_FORMAT.parse(expirationDate),
        activatedDate = DateFormats.ISO_DATETIME_FORMAT.parse(activatedDate),
        paymentDate = DateFormats.ISO_DATETIME_FORMAT.parse(paymentDate),
        isUnlimited = this.isUnlimited,
        totalCount = this.totalCount,
        remaining = this.remaining,
        programId = this.usageLimit,
        programType = ProgramType.fromString(programType),
        siteName = siteName,
        productId = this.productId,
        siteId = this.siteId
    )
}
