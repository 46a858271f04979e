/*
 * Maps a domain staff record to the staff entity, replacing null names, a null image URL and a
 * null bio with empty strings.
 */
package app.mapper

import app.entity.StaffEntity
import com.mindbodyonline.domain.Staff

fun Staff.toStaffMember() =
    StaffEntity(
        id = this.id,
        firstName = this.firstName.orEmpty(),
        lastName = this.lastName.orEmpty(),
        imageUrl = this.imageUrl.orEmpty(),
        bio = this.bio.orEmpty(),
        isAssistant = this.isAssistant
    )
