/*
 * Converts promo groups between the remote model, the domain entity and the cache entity. Only the
 * remote-to-domain step fills in defaults; the other two copy the fields as they are.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * A missing id becomes 0, a missing title empty and missing promos none.
 */
internal fun PromoGroup.toWapPromoGroupEntity(): WapPromoGroupEntity =
    WapPromoGroupEntity(id = id ?: 0, title = title.orEmpty(), promos = promos.orEmpty())

internal fun WapPromoGroupEntity.toPromoGroup(): PromoGroup = PromoGroup(id = id, title = title, promos = promos)

internal fun PromoGroupCacheEntity.toWapPromoGroup(): WapPromoGroupEntity =
    WapPromoGroupEntity(id = id, title = title, promos = promos)
