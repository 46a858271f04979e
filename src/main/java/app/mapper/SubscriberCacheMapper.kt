package app.mapper

import user.SelectedConnectUser
import app.entity.NumericValue
import app.entity.SiteSummary
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * userId goes through SelectedConnectUser.from and the numeric value and client id are wrapped in
 * their typed forms.
 */
internal fun UserSiteEntity.toDomain(): SiteSummary =
    SiteSummary(
        id = siteId,
        userId = SelectedConnectUser.from(userId),
        siteId = NumericValue.fromString(numericValue),
        siteName = name,
        siteClientId = SubscriberClientId.of(clientId),
    )
