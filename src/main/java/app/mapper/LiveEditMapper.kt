/*
 * Converts between the nullable remote live-edit object and LiveEditState in both directions.
 * Disabled maps to null, and idgyms is left null when building the remote object.
 */
package app.mapper

import app.entity.LiveEditState
import com.weldaza.fma.core.data.remote.model.GymLiveEdit

internal fun GymLiveEdit?.toLiveEditState(enableFitmetrixConfig: Boolean): LiveEditState {
    // Enabled requires both the caller's flag and a non-null remote object; missing button name or
    // URL become empty strings.
    return if(enableFitmetrixConfig && this != null) {
        LiveEditState.Enabled(
            buttonName = this.buttonName ?: "",
            fitmetrixUrl = this.fitmetrixUrl ?: ""
        )
    } else {
        LiveEditState.Disabled
    }
}

internal fun LiveEditState.toLiveEdit(): GymLiveEdit? {
    return when(this) {
        LiveEditState.Disabled -> {
            null
        }
        is LiveEditState.Enabled -> {
             GymLiveEdit(
                idgyms = null,
                fitmetrixUrl = fitmetrixUrl,
                buttonName = buttonName
            )
        }
    }
}
