/*
 * Tracks whether SyreNix is enabled and recomputes secondary action visibility with the
 * book-multiple, bookable, Fitmetrix and booked-or-waitlisted boxes, which are read here but not
 * written.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.syrenix.domain.SyreNixState
import kotlin.jvm.internal.Ref

internal class ShouldShowSecondaryActionSyreNixCallback(
    private val isSyreNixEnabled: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val isBookMultipleEnabled: Ref.BooleanRef,
    private val isBookable: Ref.BooleanRef,
    private val isFitmetrix: Ref.BooleanRef,
    private val viewModel: ClassDetailViewModel,
    private val isBookedOrWaitlisted: Ref.BooleanRef,
) : (SyreNixState) -> Unit {
    fun update(state: SyreNixState) {
        // Only SyreNixState.Enabled sets the flag; every other state clears it, so a later
        // non-enabled state turns it back off.
        isSyreNixEnabled.element = state is SyreNixState.Enabled
        result.value = ClassDetailViewModel.computeSecondaryActionVisible(
            isBookMultipleEnabled,
            isBookable,
            isFitmetrix,
            isSyreNixEnabled,
            viewModel,
            isBookedOrWaitlisted
        )
    }

    override fun invoke(state: SyreNixState) {
        update(state)
    }
}
