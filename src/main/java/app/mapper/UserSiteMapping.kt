/*
 * Maps a domain user site to a site summary, wrapping the raw user, site and client ids in typed
 * values through their factory methods.
 */
package app.mapper

import app.entity.NumericValue
import app.entity.SiteSummary
import com.weldaza.fma.core.domain.SubscriberClientId
import com.mindbodyonline.domain.UserSite
import user.SelectedConnectUser

fun UserSite.toUserSite(): SiteSummary {
    return SiteSummary(
        id = this.id,
        userId = SelectedConnectUser.from(this.userId),
        siteId = NumericValue.fromString(this.siteId),
        siteName = siteName,
        siteClientId = SubscriberClientId.of(this.siteClientId)
    )
}
