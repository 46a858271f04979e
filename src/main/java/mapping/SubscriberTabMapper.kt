/*
 * Converts a remote subscriber tab either into a cache entity stamped with its site id, or into a
 * display tab type.
 */
package mapping

import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import app.entity.TabType

/**
 * Copies every field unchanged, nullable groupIds and tabData included, and adds the caller's site
 * id.
 */
fun SubscriberTab.toSubscriberTabEntity(siteId: Long): SubscriberTabEntity =
    SubscriberTabEntity(
        tabId = this.tabId,
        name = this.name,
        sortOrder = this.sortOrder,
        isReservation = this.isReservation,
        isEnrollment = this.isEnrollment,
        isAppointment = this.isAppointment,
        groupIds = this.groupIds,
        tabData = this.tabData,
        siteId = siteId
    )


/**
 * Flags are tested in order, so a tab with both isReservation and isEnrollment true becomes
 * TabClasses, and only a tab with none of the three becomes a link. A null groupIds becomes an
 * empty list, and a null tabData becomes an empty link string.
 */
fun SubscriberTab.toTab(): TabType = when {
    this.isReservation -> TabType.TabClasses(
        tabId = this.tabId,
        name = this.name,
        sortOrder =this.sortOrder,
        groupIds = this.groupIds ?: listOf()
    )

    this.isEnrollment -> TabType.TabEnrollments(
        tabId = this.tabId,
        name = this.name,
        sortOrder = this.sortOrder,
        groupIds = this.groupIds ?: listOf()
    )

    this.isAppointment -> TabType.TabAppointments(
        tabId = this.tabId,
        name = this.name,
        sortOrder = this.sortOrder,
        groupIds = this.groupIds ?: listOf()
    )

    else -> TabType.TabLink(
        tabId = this.tabId,
        name = this.name,
        sortOrder = this.sortOrder,
        data = this.tabData ?: ""
    )
}
