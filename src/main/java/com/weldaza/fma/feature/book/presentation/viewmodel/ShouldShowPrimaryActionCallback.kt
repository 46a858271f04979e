/*
 * Turns a message id into primary action visibility: null or any id other than
 * R.string.empty_message sets result to true, and only empty_message sets it to false.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.yogagalleryllc.R

internal class ShouldShowPrimaryActionCallback(
    private val result: MediatorLiveData<Boolean>,
) : (Int?) -> Unit {
    fun applyMessageId(id: Int?) {
        when {
            id == null -> result.value = true
            id == R.string.empty_message -> result.value = false
            else -> result.value = true
        }
    }

    override fun invoke(id: Int?) {
        applyMessageId(id)
    }
}
