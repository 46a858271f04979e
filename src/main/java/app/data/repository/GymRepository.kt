package app.data.repository

import app.entity.HomeVisit
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

/**
 * Emits the home visits at a gym of the given user.
 */
interface GymRepository {
    fun observeHomeVisits(
        gymId: Long,
        userId: IdentityUserId,
        source: SiteSettingsSource
    ): Flow<List<HomeVisit>>

    /**
     * Clears cached gym data so the next read fetches again.
     */
    fun clearGymCache()
}
