package app.data.repository

import app.entity.HomeVisit as GymStaff
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

/**
 * Emits staff for a gym as seen by the given user.
 */
interface GymRepository {
    fun observeGymStaff(
        gymId: Long,
        userId: IdentityUserId,
        source: SiteSettingsSource
    ): Flow<List<GymStaff>>

    /**
     * Clears cached gym data so the next read fetches again.
     */
    fun clearGymCache()
}
