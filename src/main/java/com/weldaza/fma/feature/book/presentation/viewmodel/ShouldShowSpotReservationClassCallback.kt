/*
 * Updates the booked flag from each class entity and recomputes spot reservation visibility from
 * it, the SyreNix flag and the reservation holder, neither of which this class writes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.entity.BookingStatus
import app.entity.ClassEntity
import kotlin.jvm.internal.Ref

/**
 * Class half of the spot reservation visibility; it shares isSyreNixEnabled and the reservation
 * holder with the pick-a-spot callback.
 */
internal class ShouldShowSpotReservationClassCallback(
    private val isClassBooked: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val isSyreNixEnabled: Ref.BooleanRef,
    private val isThereSpotReservation: Ref.ObjectRef<Boolean>,
) : (ClassEntity) -> Unit {
    fun update(entity: ClassEntity) {
        // Only BookedState counts; a waitlisted or bookable class sets the flag to false.
        isClassBooked.element = entity.bookabilityState is BookingStatus.BookedState
        result.value = ClassDetailViewModel.computeSpotReservationVisible(
            isClassBooked,
            isSyreNixEnabled,
            isThereSpotReservation
        )
    }

    override fun invoke(entity: ClassEntity) {
        update(entity)
    }
}
