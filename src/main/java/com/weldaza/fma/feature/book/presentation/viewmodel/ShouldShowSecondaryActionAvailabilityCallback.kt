/*
 * Refreshes the Fitmetrix and book-multiple flags from each ClassAvailability and recomputes
 * secondary action visibility into result. isBookable, isSyreNixEnabled and isBookedOrWaitlisted
 * are only read here, so result reflects whatever values they last held.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import settings.BookingState
import settings.ClassAvailability

internal class ShouldShowSecondaryActionAvailabilityCallback(
    private val isFitmetrix: Ref.BooleanRef,
    private val isBookMultipleEnabled: Ref.BooleanRef,
    private val isEnrollment: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val isBookable: Ref.BooleanRef,
    private val isSyreNixEnabled: Ref.BooleanRef,
    private val viewModel: ClassDetailViewModel,
    private val isBookedOrWaitlisted: Ref.BooleanRef,
) : (ClassAvailability) -> Unit {
    fun update(availability: ClassAvailability) {
        isFitmetrix.element = availability.bookingState is BookingState.Fitmetrix
        // Book-multiple is forced off for enrollments: availability true with isEnrollment true
        // stores false. isEnrollment is read at this moment, so a later change to it has no effect
        // until the next availability update.
        isBookMultipleEnabled.element = availability.isBookMultipleEnabled && !isEnrollment.element
        result.value = ClassDetailViewModel.computeSecondaryActionVisible(
            isBookMultipleEnabled,
            isBookable,
            isFitmetrix,
            isSyreNixEnabled,
            viewModel,
            isBookedOrWaitlisted
        )
    }

    override fun invoke(availability: ClassAvailability) {
        update(availability)
    }
}
