/*
 * Room DAO that stores a SubscriberClientProfile as a SubscriberUserProfileEntity row via the
 * mapper, looks one up by user and site, and clears the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.entity.SubscriberClientProfile
import app.mapping.toProfileEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfileEntity

@Dao
abstract class SubscriberUserProfileDao : BaseDao<SubscriberUserProfileEntity>() {

    /**
     * Both userId and siteId must match; with no such row the result is null.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE userId = :userId AND siteId = :siteId")
    abstract suspend fun getSubscriberProfile(userId: String, siteId: String): SubscriberUserProfileEntity?

    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAllSubscriberProfiles()

    suspend fun saveSubscriberProfile(entity: SubscriberClientProfile) {
        entity.toProfileEntity().also {
            insert(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "subscriber_user_profile"
    }
}
