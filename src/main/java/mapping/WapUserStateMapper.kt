/*
 * Maps a check-user response into an entity for an owner id, using default global settings for
 * that owner when none are sent.
 */
package mapping

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.domain.WapVersionStateEntity
import app.entity.CheckUserEntity
import app.entity.GlobalSettings

fun CheckUser.toWapUserState(ownerId: Int):CheckUserEntity {
    val settings = this.settings?.toGlobalSettings(ownerId) ?: GlobalSettings(ownerId)

    // Only the exact lowercase strings "obsolete" and "deprecated" are recognised. Any other value
    // maps to VERSION_ACTIVE.
    return CheckUserEntity(
        ownerId = ownerId,
        enabled = this.enabled,
        versionState = when(versionState) {
            "obsolete" -> WapVersionStateEntity.VERSION_OBSOLETE
            "deprecated" -> WapVersionStateEntity.VERSION_DEPRECATED
            else -> WapVersionStateEntity.VERSION_ACTIVE
        },
        settings = settings
    )
}
