/*
 * Holds one class's staff assignment and availability settings as LiveData for the UI. Callers
 * push values with postStaffAssignment and postClassAvailability, and observers read name and
 * isSubstitute, which are derived from those values. showSubstituteWarningIfNeeded checks the
 * current assignment and fires a one-shot warning event only when staff names are non-blank.
 * Because postValue delivers on the main thread later, hasStaffName may still see the previous
 * assignment right after a post.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent
import app.entity.StaffAssignment
import app.util.joinNames
import format.NameFormatter
import settings.ClassAvailability

class ClassStaffViewModel : ViewModel() {

    private val staffAssignmentSource: MutableLiveData<StaffAssignment> = MutableLiveData()
    private val classAvailabilitySource: MutableLiveData<ClassAvailability> = MutableLiveData()
    private val substituteWarningSource: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val staffAssignment: LiveData<StaffAssignment> = staffAssignmentSource

    val name: LiveData<String> = staffAssignment.map {
        formatName(it)
    }

    // True only when substitutes are to be highlighted and the assigned staff is a substitute.
    val isSubstitute: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also {
        // Each source callback updates its own flag and then recomputes from both flags, so the
        // result is right whichever source emits first. Before either source emits, both flags are
        // false. For example, availability with isSubstituteAvailable true followed by a
        // Substitute assignment yields true.
        var showSubstituteInRed = false
        var isSubstituteStaff = false

        it.addSource(classAvailabilitySource) { classAvailability ->
            showSubstituteInRed = classAvailability.isSubstituteAvailable
            it.value = showSubstituteInRed && isSubstituteStaff
        }

        it.addSource(staffAssignment) { assignment ->
            isSubstituteStaff = assignment is StaffAssignment.Substitute
            it.value = showSubstituteInRed && isSubstituteStaff
        }

    }

    fun postStaffAssignment(staffAssignment: StaffAssignment) {
        staffAssignmentSource.postValue(staffAssignment)
    }

    fun postClassAvailability(classAvailability: ClassAvailability) {
        classAvailabilitySource.postValue(classAvailability)
    }

    /**
     * Returns false when no assignment has been delivered yet (value is null) or when the
     * assignment is neither Named nor Substitute.
     */
    fun hasStaffName() = when (val staffAssignment: StaffAssignment? = staffAssignment.value) {
        is StaffAssignment.Named -> staffAssignment.staff.joinNames().isNotBlank()
        is StaffAssignment.Substitute -> staffAssignment.staff.joinNames().isNotBlank()
        else -> false
    }

    fun showSubstituteWarningIfNeeded() {
        if (hasStaffName()) {
            substituteWarningSource.postValue(true)
        }
    }

    val substituteWarning: LiveData<Boolean> = substituteWarningSource
}

/**
 * Any assignment kind other than Named or Substitute formats to an empty string.
 */
private fun formatName(entity: StaffAssignment) = when (entity) {
    is StaffAssignment.Named -> NameFormatter.format(entity.staff)
    is StaffAssignment.Substitute -> NameFormatter.format(entity.staff)
    else -> ""
}
