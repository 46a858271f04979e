package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * A site's cached schedule tab; a tab with no kind flag set is a link to tabData.
 */
@Entity(tableName = "subscriber_tab", primaryKeys = ["tabId", "siteId"])
data class SubscriberTabEntity(
    val tabId: Int,
    val name: String?,
    val sortOrder: Int,
    val isReservation: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val groupIds: List<Int>?,
    val tabData: String?,
    val siteId: Long,
)
