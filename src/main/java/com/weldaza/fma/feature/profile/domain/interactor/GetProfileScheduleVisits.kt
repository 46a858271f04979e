/*
 * Builds the profile schedule list by joining previous visits with reviews, then with upcoming
 * visits, and re-running the whole chain whenever any source flow emits. Previous visits get a
 * rating state written onto the same objects that are later emitted. When a selected subscriber
 * client id exists, class visits from both lists are keyed by class instance id, and confirmed
 * spot reservations are written onto their class details. The emitted list holds the upcoming
 * entries, or a single empty placeholder, followed by the previous entries.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.syrenix.domain.ClassInstanceIdMapper
import com.mindbodyonline.syrenix.domain.ClassLocation
import com.mindbodyonline.syrenix.domain.SiteIdMapper
import com.mindbodyonline.syrenix.domain.SiteLocationIdMapper
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.mindbodyonline.syrenix.domain.usecase.GetSpotReservations
import app.entity.BookingItem
import app.entity.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import mapping.SubscriberIdMapper
import query.VisitsQuery

class GetProfileScheduleVisits(
    private val getGymSettings: GetGymSettings,
    private val getUpcomingVisits: GetUpcomingVisits,
    private val getPreviousVisits: GetPreviousVisits,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getReservation: GetSpotReservations,
    private val getReviews: GetReviews,
) : FlowUseCase<Unit, List<VisitDirectionState>> {

    override fun invoke(param: Unit?): Flow<List<VisitDirectionState>> {
        return getPreviousVisits(previousQuery).combine(getReviews()) { visits, ratings ->
            visits.forEach { visit ->
                // Appointments are rated by their appointment id, other visits by their site visit id
                val entityId = when (val details = visit.details) {
                    is BookingItem.Appointment -> {
                        details.appointmentDetails.visitDataId
                    }
                    else -> {
                        visit.siteVisitId
                    }
                }
                // The gym settings are read once per visit. Visits get Unavailable when the
                // reviews tab is off or the entity id is 0. Otherwise the first review whose
                // visitId matches gives Rated, and no match gives Unrated.
                visit.ratingState = when {
                    !getGymSettings.getSettings().reviewsTabEnabled ||
                            entityId == 0L -> VisitRatingState.Unavailable
                    else -> {
                        ratings
                            .firstOrNull { it.visitId == entityId }
                            ?.let { VisitRatingState.Rated(it) }
                            ?: VisitRatingState.Unrated
                    }
                }
            }

            // The same list instance is passed on, now carrying the rating states set above.
            visits
        }.combine(getUpcomingVisits(upcomingQuery)) { previous, upcoming ->
            getSelectedSubscriberClientId()?.let { subscriberClientId ->
                val visitsByClassInstanceId = (upcoming + previous)
                    .filter { it.programType == ProgramType.CLASS }
                    .mapNotNull { visit ->
                        (visit.details as? BookingItem.Class)
                            ?.classDetails
                            ?.let { classDetails -> classDetails to visit.location }
                    }
                    .associateBy { (classDetails, _) ->
                        ClassInstanceIdMapper.toClassInstanceId(
                            ClassInstanceIdMapper.parseClassId(classDetails.classInstanceId.toString())
                        )
                    }

                // This skips the reservation lookup entirely when neither list holds a class visit
                // with class details.
                if (visitsByClassInstanceId.isNotEmpty()) {
                    // The result is keyed by class instance id, and only CONFIRMED entries are
                    // kept. A key not present in visitsByClassInstanceId is ignored by the safe
                    // call, so only matching classDetails are mutated.
                    getReservation.getReservations(
                        SubscriberIdMapper.toSubscriberId(subscriberClientId),
                        visitsByClassInstanceId.mapValues { (_, pair) ->
                            val (_, location) = pair
                            // The location ids are passed as strings.
                            ClassLocation(
                                SiteLocationIdMapper.toSiteLocationId(location.siteLocationId.toString()),
                                SiteIdMapper.toSiteId(location.siteId.toString())
                            )
                        }
                    )
                        .filterValues { it.status == SpotReservation.Status.CONFIRMED }
                        .forEach { (classInstanceId, spotReservation) ->
                            visitsByClassInstanceId[classInstanceId]
                                ?.first
                                ?.spotReservation = spotReservation
                        }
                }
            }

            mutableListOf<VisitDirectionState>().apply {
                // The upcoming section always yields at least one entry. With no upcoming visits a
                // single Empty UPCOMING item stands in. The previous section has no placeholder,
                // so empty previous visits add nothing.
                if (upcoming.isEmpty()) {
                    add(VisitDirectionState.Empty(VisitEntityDirection.UPCOMING))
                } else {
                    addAll(
                        upcoming.map {
                            VisitDirectionState.Available(
                                it,
                                availableDirection = VisitEntityDirection.UPCOMING
                            )
                        }
                    )
                }
                addAll(
                    previous.map {
                        VisitDirectionState.Available(
                            it,
                            availableDirection = VisitEntityDirection.PREVIOUS
                        )
                    }
                )
            }
        }
    }

    companion object {
        /**
         * The two queries differ only in their third argument and their direction.
         */
        private val upcomingQuery = VisitsQuery(
            7,
            1,
            true,
            true,
            true,
            true,
            VisitEntityDirection.UPCOMING
        )
        private val previousQuery = VisitsQuery(
            7,
            1,
            false,
            true,
            true,
            true,
            VisitEntityDirection.PREVIOUS
        )
    }
}
