/*
 * Copies the two mobile sign-up flags and a Fitmetrix check from each ClassAvailability into
 * shared boolean boxes. It then recomputes action visibility into result from those boxes plus
 * syreNixDone, isEnrollment and isMessage, which this class only reads.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import settings.BookingState
import settings.ClassAvailability

internal class ShouldShowActionsAvailabilityCallback(
    private val classMobileSignUpEnabled: Ref.BooleanRef,
    private val enrollmentMobileSignUpEnabled: Ref.BooleanRef,
    private val isFitmetrix: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val syreNixDone: Ref.BooleanRef,
    private val isEnrollment: Ref.BooleanRef,
    private val isMessage: Ref.BooleanRef,
) : (ClassAvailability) -> Unit {
    fun update(availability: ClassAvailability) {
        classMobileSignUpEnabled.element = availability.isClassMobileSignUpEnabled
        enrollmentMobileSignUpEnabled.element = availability.isEnrollmentMobileSignUpEnabled
        // isFitmetrix is not an input to computeActionsVisible; writing it matters only to other
        // code holding the same box, whose next read sees this value.
        isFitmetrix.element = availability.bookingState is BookingState.Fitmetrix
        result.value = ClassDetailViewModel.computeActionsVisible(
            syreNixDone,
            isEnrollment,
            enrollmentMobileSignUpEnabled,
            classMobileSignUpEnabled,
            isMessage
        )
    }

    override fun invoke(availability: ClassAvailability) {
        update(availability)
    }
}
