package app.entity

import com.weldaza.fma.core.domain.SubscriberClientId
import user.SelectedConnectUser

/**
 * One studio site a user belongs to, with the user's client id there.
 */
data class SiteSummary(
    val id: Long,
    val userId: SelectedConnectUser,
    val siteId: NumericValue,
    val siteName: String,
    val siteClientId: SubscriberClientId,
)
