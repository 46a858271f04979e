/*
 * Builds a SocialLinkData for the given gym, with id fixed at 0.
 */
package app.mapper

import app.entity.ContactLink
import app.model.SocialLinkData

fun ContactLink.toSocialLinkData(gymId: Int) = SocialLinkData(
    id = 0,
    clubId = gymId,
    code = label,
    url = url
)
