package app.mapper

import app.client.SelectedConnectUser
import app.entity.NumericValue
import app.entity.SiteSummary
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * userId goes through SelectedConnectUser.parse and the numeric value and client id are wrapped in
 * their typed forms.
 */
internal fun UserSiteEntity.toDomain(): SiteSummary =
    SiteSummary(
        siteId = siteId,
        userId = SelectedConnectUser.parse(userId),
        numericValue = NumericValue.of(numericValue),
        siteName = name,
        clientId = SubscriberClientId.of(clientId),
    )
