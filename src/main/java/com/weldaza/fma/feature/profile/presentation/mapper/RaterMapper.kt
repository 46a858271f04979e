package com.weldaza.fma.feature.profile.presentation.mapper

import app.entity.UserEntity

/**
 * How the author of a review is shown: their name, and their initials in place of a photo.
 */
object RaterMapper {
    /**
     * Blank parts are dropped, so no stray space appears.
     */
    fun toRaterName(user: UserEntity): String = listOf(user.firstName, user.lastName).filter { it.isNotBlank() }.joinToString(" ")

    /**
     * A blank part gives no initial: "Ann" with a blank last name gives "A".
     */
    fun toRaterInitials(user: UserEntity): String =
        listOf(user.firstName, user.lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")
}
