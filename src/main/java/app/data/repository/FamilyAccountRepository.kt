package app.data.repository

import app.entity.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink

/**
 * Repository for family account operations.
 */
interface FamilyAccountRepository {
    /**
     * Returns the family account link for a user at a site, read through the given data source;
     * null when there is none.
     */
    suspend fun getUserBusinessLink(
        userId: IdentityUserId,
        siteId: NumericValue,
        source: SiteSettingsSource? = null,
    ): FamilyAccountBusinessLink?
}
