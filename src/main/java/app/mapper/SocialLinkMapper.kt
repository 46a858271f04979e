package app.mapper

import app.entity.ContactLink
import app.model.SocialLinkData

/**
 * Converts a [SocialLinkData] into a [ContactLink].
 */
internal fun SocialLinkData.toSocialLinkDetail(): ContactLink = ContactLink(
    label = code,
    url = url,
)
