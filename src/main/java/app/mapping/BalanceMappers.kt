/*
 * Converts a domain site summary into the cache's user-site row, unwrapping the site, user and
 * client id wrappers.
 */
package app.mapping

import app.entity.SiteSummary
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity

internal fun SiteSummary.toUserSiteEntity(): UserSiteEntity {
    return UserSiteEntity(
        id,
        siteId.value,
        userId.value,
        siteName,
        siteClientId.value
    )
}
