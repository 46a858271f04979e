/*
 * Bundles a location's contact info, settings, live-edit state and promo groups with its ids; a
 * plain data holder with no logic.
 */
package app.entity

import com.weldaza.fma.core.domain.WapPromoGroupEntity

data class WapLocationInfoEntity(val id: Int,
                                 val siteId: Long,
                                 val locationId: Int,
                                 val contactInfo: WapContactInfoEntity,
                                 val settings: GymSettingsEntity,
                                 val fitmetrixInfo: LiveEditState,
                                 val promos: List<WapPromoGroupEntity>)
