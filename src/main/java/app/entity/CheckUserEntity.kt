/*
 * Groups an owner id, an enabled flag, a version state and global settings.
 */
package app.entity

import com.weldaza.fma.core.domain.WapVersionStateEntity

data class CheckUserEntity(
    val ownerId: Int,
    val enabled: Boolean,
    val versionState: WapVersionStateEntity,
    val settings: GlobalSettings
)
