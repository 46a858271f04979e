/*
 * Reads and writes a location's cached details together with its social links and promo groups,
 * which are matched by location id through CachedWapLocation's relations. saveLocation clears the
 * old child rows before inserting, all in one transaction. Links or groups left out of a save
 * therefore vanish from the cache instead of lingering.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.SocialLinkData
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * A location's cached details with its social links and promo groups, by location (gym) id.
 */
@Dao
abstract class WapLocationInfoDao : BaseDao<WapLocationInfoCacheEntity>() {

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE locationId = :locationId")
    abstract fun observeLocation(locationId: Int): Flow<CachedWapLocation?>

    /**
     * Returns null when no details row exists for the location, even if orphaned links or groups
     * remain.
     */
    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE locationId = :locationId")
    abstract suspend fun getLocation(locationId: Int): CachedWapLocation?

    @Query("DELETE FROM social_link WHERE clubId = :locationId")
    protected abstract suspend fun deleteSocialLinks(locationId: Int)

    @Query("DELETE FROM promo_group WHERE locationId = :locationId")
    protected abstract suspend fun deletePromoGroups(locationId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSocialLinks(links: List<SocialLinkData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertPromoGroups(groups: List<PromoGroupCacheEntity>)

    /**
     * Stores the location's details, replacing its earlier links and promo groups.
     */
    @Transaction
    open suspend fun saveLocation(
        location: WapLocationInfoCacheEntity,
        socialLinks: List<SocialLinkData>,
        promoGroups: List<PromoGroupCacheEntity>,
    ) {
        // The deletes go first and match by location id, so the replace-on-conflict inserts that
        // follow leave no stale children with other keys.
        deleteSocialLinks(location.locationId)
        deletePromoGroups(location.locationId)
        insert(location)
        insertSocialLinks(socialLinks)
        // Each group's locationId must equal location.locationId, or the @Relation read will not
        // return it.
        insertPromoGroups(promoGroups)
    }
}
