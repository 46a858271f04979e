/*
 * Room access to per-site client check-in ids. saveCheckInId wraps the id's value in a
 * CachedClientProfile, and getClientProfile reads it back by site and client.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedClientProfile
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

@Dao
abstract class SubscriberClientCache : BaseDao<CachedClientProfile>() {

    @Query("SELECT * FROM client_profile WHERE siteId = :siteId AND clientId = :clientId")
    abstract suspend fun getClientProfile(siteId: String, clientId: String): CachedClientProfile?

    suspend fun saveCheckInId(siteId: String, uniqueClientId: String, clientCheckInId: SubscriberClientCheckInId) {
        // uniqueClientId becomes the row's clientId key.
        insert(CachedClientProfile(siteId, uniqueClientId, clientCheckInId.value))
    }
}
