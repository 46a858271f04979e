/*
 * Turns a remote pass into the pass entity, with isActive supplied by the caller rather than read
 * from the pass.
 */
package mapping

import app.entity.PassEntity
import com.weldaza.fma.core.data.remote.model.Pass
import com.mindbodyonline.domain.ProgramType
import dates.DateFormats

fun Pass.toPassModel(isActive: Boolean) : PassEntity {
    // The expiration, activation and payment date strings are all parsed with the shared ISO
    // date-time format.
    val expiration = DateFormats.ISO_DATETIME_FORMAT.parse(expirationDate)
    val activation =  DateFormats.ISO_DATETIME_FORMAT.parse(activatedDate)
    val purchase = DateFormats.ISO_DATETIME_FORMAT.parse(paymentDate)
    val programType =  ProgramType.fromString(this.programType)

    // Missing ids and counts become zero, a missing name or site name becomes empty, and
    // isUnlimited defaults to false.
    return PassEntity(
        id = id ?: 0L,
        productId = productId ?: 0L,
        name = name ?: "",
        isActive = isActive,
        expireDate = expiration,
        activatedDate = activation,
        paymentDate = purchase,
        isUnlimited = isUnlimited ?: false,
        remaining = sessionsRemaining ?: 0,
        totalCount = totalSessions ?: 0,
        programId = programId ?: 0,
        programType = programType,
        siteName = siteName ?: "",
        siteId = siteId ?: 0L,
        clientId = clientId ?: 0L
    )
}
