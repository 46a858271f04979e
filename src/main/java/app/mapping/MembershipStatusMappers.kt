/*
 * Turns a cached subscriber tab into a domain tab type, choosing the variant from the tab's flags.
 */
package app.mapping

import app.entity.TabType
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity as TabEntity

fun TabEntity.toTabType(): TabType {
    // The flags are checked in order, so a tab with both reservation and enrollment set becomes
    // TabClasses, and a tab with no flag set becomes a link.
    return when {
        isReservation -> TabType.TabClasses(
            tabId,
            name,
            sortOrder,
            groupIds ?: emptyList()
        )

        // A null group list becomes an empty list here and in the other list-based tabs.
        isEnrollment -> TabType.TabEnrollments(
            tabId,
            name,
            sortOrder,
            groupIds ?: emptyList()
        )

        isAppointment -> TabType.TabAppointments(
            tabId,
            name,
            sortOrder,
            groupIds ?: emptyList()
        )

        else -> TabType.TabLink(
            tabId,
            name,
            sortOrder,
            tabData ?: ""
        )
    }
}
