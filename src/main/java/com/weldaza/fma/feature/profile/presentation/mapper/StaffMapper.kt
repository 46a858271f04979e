package com.weldaza.fma.feature.profile.presentation.mapper

import app.entity.StaffEntity
import com.mindbodyonline.domain.Staff

/**
 * Returns the staff's display name.
 *
 * @receiver [StaffEntity] The staff entity to map.
 * @return A formatted display name (ex. John Doe).
 */
fun StaffEntity.toDisplayName(): String {
    // Blank names are dropped so the result never has a leading, trailing or lone space; both
    // blank gives "".
    return when {
        firstName.isBlank() && lastName.isBlank() -> ""
        lastName.isBlank() -> firstName
        firstName.isBlank() -> lastName
        else -> "$firstName $lastName"
    }
}

/**
 * Returns a [Staff] object with the appropriate data from the given
 * [StaffEntity] object.
 *
 * @receiver [StaffEntity] The staff entity to map.
 * @return A [Staff] object that uses staff data from the [StaffEntity] object.
 */
fun StaffEntity.toStaff(): Staff {
    // Only id, names, image and bio are copied; other Staff fields keep their defaults.
    return Staff().apply {
        id = this@toStaff.id
        this.firstName = this@toStaff.firstName
        this.lastName = this@toStaff.lastName
        this.imageUrl = this@toStaff.imageUrl
        bio = this@toStaff.bio
    }
}
