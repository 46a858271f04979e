/*
 * Stores the show-staff setting from each ClassAvailability and recomputes staff visibility from
 * it and staffMasked, which this class reads but does not write.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import settings.ClassAvailability

internal class ShouldShowStaffAvailabilityCallback(
    private val showStaffSetting: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val staffMasked: Ref.BooleanRef,
) : (ClassAvailability) -> Unit {
    fun update(availability: ClassAvailability) {
        showStaffSetting.element = availability.isShowStaff
        // Assigning value notifies active observers synchronously and must happen on the main
        // thread.
        result.value = ClassDetailViewModel.computeStaffVisible(showStaffSetting, staffMasked)
    }

    override fun invoke(availability: ClassAvailability) {
        update(availability)
    }
}
