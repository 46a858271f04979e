/*
 * Derives bookability from the class entity's bookabilityState and stores it in two shared boxes.
 * It then recomputes secondary action visibility from those boxes together with the book-multiple,
 * Fitmetrix and SyreNix boxes, which this class only reads.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.entity.BookingStatus
import app.entity.ClassEntity
import kotlin.jvm.internal.Ref

internal class ShouldShowSecondaryActionClassCallback(
    private val isBookable: Ref.BooleanRef,
    private val isBookedOrWaitlisted: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val isBookMultipleEnabled: Ref.BooleanRef,
    private val isFitmetrix: Ref.BooleanRef,
    private val isSyreNixEnabled: Ref.BooleanRef,
    private val viewModel: ClassDetailViewModel,
) : (ClassEntity?) -> Unit {
    fun update(entity: ClassEntity?) {
        // A null entity gives a null state, so both flags become false. Waitlisting counts as
        // bookable, while booked and waitlisted set the other flag.
        val state = entity?.bookabilityState
        isBookable.element = state is BookingStatus.Bookable || state is BookingStatus.WaitlistingState
        isBookedOrWaitlisted.element = state is BookingStatus.BookedState || state is BookingStatus.WaitlistedState
        result.value = ClassDetailViewModel.computeSecondaryActionVisible(
            isBookMultipleEnabled,
            isBookable,
            isFitmetrix,
            isSyreNixEnabled,
            viewModel,
            isBookedOrWaitlisted
        )
    }

    override fun invoke(entity: ClassEntity?) {
        update(entity)
    }
}
