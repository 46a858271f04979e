/*
 * Pairs one promo group with one promo as a single immutable value.
 */
package app.entity

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.model.Promo

data class HomeWhatsHotEntity(val promoGroup : WapPromoGroupEntity, val firstPromo : Promo)
