/*
 * Orders staff alphabetically by first name, ignoring case under the current locale.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import app.entity.StaffEntity

internal class StaffNameComparator : Comparator<StaffEntity> {

    /**
     * Equal first names compare as 0, so the stable sortedWith keeps their order.
     */
    override fun compare(o1: StaffEntity, o2: StaffEntity): Int {
        return compareValues(
            o1.firstName.toLowerCase(Locale.current),
            o2.firstName.toLowerCase(Locale.current)
        )
    }

}
