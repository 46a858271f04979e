/*
 * Turns a posted class entity into booking UI state. isBookableOrWaitlistable reports whether the
 * class can be booked or waitlisted. userTextId picks a string resource that matches the booking
 * status. userTextId starts at the empty message, so observers have a value before any entity is
 * posted.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.yogagalleryllc.R
import app.entity.BookingStatus
import app.entity.ClassEntity

class ClassUserViewModel : ViewModel() {

    private val classEntitySource: MutableLiveData<ClassEntity> = MutableLiveData()

    val isBookableOrWaitlistable: LiveData<Boolean> = classEntitySource.map {
        it.bookabilityState.let { state ->
            state is BookingStatus.BookableState || state is BookingStatus.WaitlistableState
        }
    }

    val userTextId = MediatorLiveData<Int>().also { result ->
        result.value = R.string.empty_message

        result.addSource(classEntitySource) {
            // Any other status, including bookable, falls back to booking_for_user.
            result.value = when (it.bookabilityState) {
                is BookingStatus.WaitlistingState -> R.string.waitlisting_for_user
                is BookingStatus.WaitlistedState -> R.string.waitlisted_for_user
                is BookingStatus.BookedState -> R.string.booked_for_user
                else -> R.string.booking_for_user
            }
        }
    }

    /**
     * postValue dispatches to the main thread, so both derived values update only after that
     * dispatch and not immediately.
     */
    fun postClassEntity(classEntity: ClassEntity) {
        classEntitySource.postValue(classEntity)
    }

}
