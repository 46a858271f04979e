package com.weldaza.fma.core.domain

import com.weldaza.fma.model.Promo

/**
 * A titled group of a location's promotions, in display order.
 */
data class WapPromoGroupEntity(val id: Long, val title: String, val promos: List<Promo>)
