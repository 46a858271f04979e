package mapping

import app.entity.NumericValue
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink

/**
 * The confirmed link of a user to their client at a site; null when the response lacks one of them.
 */
fun PutBusinessLinkResponse.toBusinessLink(): FamilyAccountBusinessLink? {
    // The first missing one of userId, clientId and siteId, checked in that order, returns null
    // from the function, and no link is made.
    return FamilyAccountBusinessLink(
        IdentityUserId(userId ?: return null),
        SubscriberClientId(clientId ?: return null),
        NumericValue.fromLong(siteId ?: return null),
    )
}
