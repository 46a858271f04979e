/*
 * Counterpart of the class-side spot reservation callback: it stores whether SyreNix is enabled
 * and recomputes visibility from the same three boxes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.syrenix.domain.SyreNixState
import kotlin.jvm.internal.Ref

internal class ShouldShowSpotReservationSyreNixCallback(
    private val isSyreNixEnabled: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val isClassBooked: Ref.BooleanRef,
    private val isThereSpotReservation: Ref.ObjectRef<Boolean>,
) : (SyreNixState) -> Unit {
    fun update(state: SyreNixState) {
        // Any state other than Enabled clears the flag; isClassBooked and isThereSpotReservation
        // are only read, so their current values are used.
        isSyreNixEnabled.element = state is SyreNixState.Enabled
        result.value = ClassDetailViewModel.computeSpotReservationVisible(
            isClassBooked,
            isSyreNixEnabled,
            isThereSpotReservation
        )
    }

    override fun invoke(state: SyreNixState) {
        update(state)
    }
}
