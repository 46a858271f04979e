/*
 * Maps a remote link to a contact link, turning a null label or url into an empty string.
 */
package app.mapper

import app.entity.ContactLink
import com.weldaza.fma.core.data.remote.model.ExtraLink

fun ExtraLink.toContactLink() =
    ContactLink(
        label = this.label.orEmpty(),
        url = this.url.orEmpty()
    )
