// Replacement of the maker's spot-reservation SDK use case GetSpotReservations
// (com.mindbodyonline.syrenix.domain.usecase), whose service can't be had here; written from its
// callers. It answers from the reservations it holds (the SDK's spot picker puts them there).
package com.mindbodyonline.syrenix.domain.usecase

import com.mindbodyonline.syrenix.domain.ClassInstanceId
import com.mindbodyonline.syrenix.domain.ClassLocation
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.mindbodyonline.syrenix.domain.SubscriberId

class GetSpotReservations {
    /** The spots each subscriber holds, by class. */
    val reservations = mutableMapOf<Pair<SubscriberId, ClassInstanceId>, SpotReservation>()

    /** The subscriber's reservations in the given classes (those they hold a spot in). */
    suspend fun getReservations(
        subscriberId: SubscriberId,
        classes: Map<ClassInstanceId, ClassLocation>,
    ): Map<ClassInstanceId, SpotReservation> =
        classes.keys.mapNotNull { id -> reservations[subscriberId to id]?.let { id to it } }.toMap()
}
