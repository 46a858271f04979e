/*
 * Updates staffMasked from each class entity and recomputes staff visibility with the show-staff
 * setting, which this class only reads.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.entity.ClassEntity
import app.entity.StaffAssignment
import kotlin.jvm.internal.Ref

internal class ShouldShowStaffClassCallback(
    private val staffMasked: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val showStaffSetting: Ref.BooleanRef,
) : (ClassEntity?) -> Unit {
    fun update(entity: ClassEntity?) {
        // Only StaffAssignment.Unassigned masks staff; a null entity yields null here, which fails
        // the check, so staffMasked becomes false.
        staffMasked.element = entity?.instructor is StaffAssignment.Unassigned
        result.value = ClassDetailViewModel.computeStaffVisible(showStaffSetting, staffMasked)
    }

    override fun invoke(entity: ClassEntity?) {
        update(entity)
    }
}
