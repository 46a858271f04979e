package app.mapper

import app.entity.NumericValue
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink

/**
 * Each raw value is wrapped in its typed id; the row's value is the site id.
 */
fun UserBusinessLinkEntity.toFamilyAccount(): FamilyAccountBusinessLink {
    return FamilyAccountBusinessLink(
        userId = IdentityUserId.of(userId),
        clientId = SubscriberClientId.of(clientId),
        siteId = NumericValue.fromString(value),
    ) }
