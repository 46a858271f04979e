/*
 * Carries one pass as immutable values: product, activity flag, expiry, activation and payment
 * dates, unlimited flag, remaining and total counts, program, site, and client id.
 */
package app.entity

import com.mindbodyonline.domain.ProgramType
import java.util.Date

data class PassEntity (
    val id: Long,
    val productId: Long,
    val name: String,
    val isActive: Boolean,
    val expireDate: Date,
    val activatedDate: Date,
    val paymentDate: Date,
    val isUnlimited: Boolean,
    val remaining: Int,
    val totalCount: Int,
    val programId: Int,
    val programType: ProgramType,
    val siteName: String,
    val siteId: Long,
    val clientId: Long
)
