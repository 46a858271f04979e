package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import app.entity.BookingItem
import app.entity.FlowUseCase
import app.entity.VisitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.data.repository.VisitCancellationRepository
import api.request.ClassVisitsRequest
import app.settings.GetSiteSettingsParam
import query.VisitsQuery

/**
 * Emits upcoming visits, hiding the member's class sign-in where the visit's site does not show
 * class details.
 */
class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitCancellationRepository,
    private val getSiteSettings: GetSiteSettings,
) : FlowUseCase<VisitsQuery, List<VisitEntity>> {

    private suspend fun getVisits(request: ClassVisitsRequest): Flow<List<VisitEntity>> {
        return userVisitsRepository
            .getUserVisits(request)
            .map { page ->
                page.results.map { visitEntity ->
                    val settings = getSiteSettings.getSettings(GetSiteSettingsParam(visitEntity.location.siteId.toString()))
                    val bookingItem = visitEntity.details
                    // Class items are copied with the flag cleared when the site setting is off
                    if (bookingItem is BookingItem.Class && !settings.showClassDetails) {
                        // Only the sign-in flag changes; the rest of the class details are
                        // kept.
                        val classItemWithoutEnrollment = bookingItem.classDetails.copy(signedIn = false)
                        visitEntity.copy(details = BookingItem.Class(classItemWithoutEnrollment))
                    } else {
                        visitEntity
                    }
                }
            }
    }

    override fun invoke(param: VisitsQuery?): Flow<List<VisitEntity>> {
        return flow {
            // A null request means nothing can be queried, so a single empty list is emitted
            // instead of an empty flow.
            val request = getUpcomingVisitsRequestBuilder(param)
            request?.let {
                // Forwards every page the repository emits, each mapped as above.
                emitAll(getVisits(it))
            } ?: emit(emptyList())
        }
    }
}
