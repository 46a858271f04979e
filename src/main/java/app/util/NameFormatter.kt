package app.util

import app.entity.StaffEntity
import com.weldaza.fma.feature.common.text.StringUtils

// Formats the name text (first and last name) of staff entities.

fun StaffEntity.joinNames(): String =
    "${firstName.trim()} ${lastName.trim()}"

/**
 * Trims before formatting, so surrounding spaces never reach StringUtils.formatName.
 */
fun StaffEntity.formatFirstName(): String =
    StringUtils.formatName(firstName.trim())

/**
 * Joins first then last name with a space between them.
 */
fun StaffEntity.formatFullName(): String =
    formatFirstName() + " " + formatLastName()

fun StaffEntity.formatLastName(): String =
    StringUtils.formatName(lastName.trim())
