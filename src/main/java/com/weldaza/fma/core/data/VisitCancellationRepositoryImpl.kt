package com.weldaza.fma.core.data

import api.request.ClassVisitsRequest
import app.booking.api.BookingApi
import app.data.repository.SiteSettingsSource
import app.data.repository.VisitCancellationRepository
import app.entity.NumericValue
import app.entity.PageEntity
import app.entity.VisitEntity
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.core.data.remote.service.VisitsService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.toVisitModel

/**
 * The member's visits, their cancellation state and cancelling them, from the backend (visits are
 * not cached, so every policy asks it).
 */
class VisitCancellationRepositoryImpl(
    private val visitsService: VisitsService,
    private val bookingApi: BookingApi,
    private val authSession: AuthSession,
) : VisitCancellationRepository {

    /** Cancels the signed-in member's visit; signed out, it throws. */
    override suspend fun cancelVisit(siteId: String, visitId: Long) {
        // The user id comes from the session token, never from the caller, so only the signed-in
        // member's visit is cancelled.
        val userId = checkNotNull(authSession.token.value) { "Not signed in" }.userId
        bookingApi.cancelVisit(siteId, userId, visitId.toString())
    }

    /**
     * Emits the request's page and each one after it while the backend has more; each page's
     * total is the count of visits up to and including it, so the last one holds them all.
     */
    override suspend fun getUserVisits(request: ClassVisitsRequest, source: SiteSettingsSource?): Flow<PageEntity<VisitEntity>> = flow {
        val query = request.toQueryMap()
        // Starts at the request's page, or at 1 when the request names none.
        var page = query["page"]?.toInt() ?: 1
        var count = 0
        // do-while, so the first page is always fetched and emitted, even when it is empty.
        do {
            // Only the page entry is overridden; every other request parameter is sent unchanged
            // each time.
            val visits = visitsService.getVisits(request.userId, query + ("page" to page.toString()))
            val results = visits.visits.map { it.toVisitModel() }
            // A running total: pages of 10, 10 and 4 give counts of 10, 20 and 24.
            count += results.size
            emit(PageEntity(count, results))
            page++
        } while (visits.hasMore)
    }

    override suspend fun getVisitCancelModel(userId: IdentityUserId, siteId: NumericValue, visitId: Long): VisitCancelModel? =
        visitsService.getVisitCancelModel(siteId.value, userId.value, visitId)
}
