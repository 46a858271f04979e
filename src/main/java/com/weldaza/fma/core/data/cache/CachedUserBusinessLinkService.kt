/*
 * Stores and looks up a user's business link for each site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink

@Dao
abstract class CachedUserBusinessLinkService : BaseDao<UserBusinessLinkEntity>() {

    /**
     * The site id is matched against the value column as text, so getUserBusinessLink first turns
     * the Long into its decimal string.
     */
    @Query("SELECT * FROM user_business_link WHERE userId = :id AND value = :siteId")
    protected abstract suspend fun findLink(id: String, siteId: String): UserBusinessLinkEntity?

    suspend fun getUserBusinessLink(id: String, siteId: Long): UserBusinessLinkEntity? = findLink(id, siteId.toString())

    suspend fun saveUserBusinessLink(link: FamilyAccountBusinessLink) {
        // Inserting replaces any existing row with the same primary key.
        insert(UserBusinessLinkEntity(link.userId.value, link.clientId.value, link.siteId.value))
    }
}
