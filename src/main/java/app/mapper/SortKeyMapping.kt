/*
 * Builds the single-day variant of an enrollments tab by negating tabId, so 7 becomes -7 and any
 * nonzero id differs from the source tab's.
 */
package app.mapper

import app.entity.TabType

fun TabType.TabEnrollments.toSingleDayEnrollments(): TabType.TabSingleDayEnrollments =
    TabType.TabSingleDayEnrollments(
        tabId = -this.tabId,
        name = this.name,
        sortOrder = this.sortOrder,
        groupIds = this.groupIds
    )
