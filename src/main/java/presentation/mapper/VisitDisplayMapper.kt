/*
 * Derives staff text for visit display from a staff assignment, treating Named and Substitute
 * alike and giving null for Unassigned.
 */
@file:JvmName("VisitDisplayMapper")

package presentation.mapper

import app.entity.StaffAssignment
import format.NameFormatter

/**
 * Returns just the staff last name, unlike getFormattedStaffName, which passes the whole staff
 * entity to NameFormatter.
 */
fun getDisplayName(assignment: StaffAssignment): String? {
    return when (assignment) {
        is StaffAssignment.Unassigned -> null
        is StaffAssignment.Named -> assignment.staff.lastName
        is StaffAssignment.Substitute -> assignment.staff.lastName
    }
}

/**
 * Returns the formatted full staff name; null when no staff is assigned.
 */
fun getFormattedStaffName(assignment: StaffAssignment): String? {
    return when (assignment) {
        is StaffAssignment.Unassigned -> null
        is StaffAssignment.Named -> NameFormatter.format(assignment.staff)
        is StaffAssignment.Substitute -> NameFormatter.format(assignment.staff)
    }
}
