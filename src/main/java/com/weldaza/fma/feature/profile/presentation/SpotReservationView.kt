/*
 * Holds a reserved spot's number, optional group and icon URL, and builds its localized label.
 */
package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.yogagalleryllc.R

data class SpotReservationView(
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?
) {
    fun getDisplayLabel(context: Context): String {
        // A null groupName falls back to the number-only string.
        return groupName?.let {
            context.getString(R.string.label_spot_number_group_name, spotNumber, it)
        } ?: context.getString(R.string.label_spot_number, spotNumber)
    }
}
