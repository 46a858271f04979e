package com.weldaza.fma.core.data.cache.entities

import androidx.room.Embedded
import androidx.room.Relation
import app.model.SocialLinkData

/**
 * A cached location's details read together with its social links and promo groups.
 */
data class CachedWapLocation(
    @Embedded val location: WapLocationInfoCacheEntity,
    @Relation(parentColumn = "locationId", entityColumn = "clubId")
    val socialLinks: List<SocialLinkData>,
    @Relation(parentColumn = "locationId", entityColumn = "locationId")
    val promoGroups: List<PromoGroupCacheEntity>,
)
