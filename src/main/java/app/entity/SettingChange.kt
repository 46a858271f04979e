/*
 * Closed set of setting edits: an auto-pay change for one gym, or a site category change carrying
 * id, gym, name and program type.
 */
package app.entity

import com.mindbodyonline.domain.ProgramType

sealed class SettingChange {
    data class AutoPay(val gymId: Long) : SettingChange()
    data class SiteCategory(val id: Long,
                            val gymId: Long,
                            val name: String,
                            val type: ProgramType
    ) : SettingChange()
}
