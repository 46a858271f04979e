package app.data.repository

import api.request.ClassVisitsRequest
import app.entity.NumericValue
import app.entity.PageEntity
import app.entity.VisitEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for visit cancellation operations.
 *
 * This interface provides contract methods for retrieving visit data
 * and performing visit cancellations.
 */
interface VisitCancellationRepository {
    /**
     * Cancels a visit.
     *
     * @param siteId The site identifier
     * @param visitId The unique identifier of the visit to cancel
     */
    suspend fun cancelVisit(
        siteId: String,
        visitId: Long
    )


    /**
     * Returns a flow of pages of visits for the request, not a single page.
     */
    suspend fun getUserVisits(
        request: ClassVisitsRequest,
        source: SiteSettingsSource? = null
    ): Flow<PageEntity<VisitEntity>>

    /**
     * Gets the cancel model for a visit.
     *
     * @param userId The user's identity ID
     * @param siteId The site identifier
     * @param visitId The unique identifier of the visit
     * @return VisitCancelModel
     */
    suspend fun getVisitCancelModel(
        userId: IdentityUserId,
        siteId: NumericValue,
        visitId: Long
    ): VisitCancelModel?
}
