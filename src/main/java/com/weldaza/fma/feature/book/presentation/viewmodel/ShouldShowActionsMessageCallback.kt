/*
 * Recomputes action visibility whenever the class entity changes. It derives isMessage from the
 * entity and the view model's booking settings and stores it in a shared box before calling
 * computeActionsVisible.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.yogagalleryllc.R
import app.entity.ClassEntity
import kotlin.jvm.internal.Ref
import messages.BookingMessages

internal class ShouldShowActionsMessageCallback(
    private val isMessage: Ref.BooleanRef,
    private val viewModel: ClassDetailViewModel,
    private val isFitmetrix: Ref.BooleanRef,
    private val result: MediatorLiveData<Boolean>,
    private val syreNixDone: Ref.BooleanRef,
    private val isEnrollment: Ref.BooleanRef,
    private val enrollmentMobileSignUpEnabled: Ref.BooleanRef,
    private val classMobileSignUpEnabled: Ref.BooleanRef,
) : (ClassEntity?) -> Unit {
    fun update(entity: ClassEntity?) {
        // A null entity counts as a message; otherwise isMessage is false only when getMessageId
        // returns R.string.empty_message. isFitmetrix is read as it stands now, so it holds
        // whatever an earlier write left there, and execute() runs on every update.
        isMessage.element = entity == null || BookingMessages.getMessageId(
            entity,
            viewModel.bookingSettings.getMessageValue(),
            isFitmetrix.element,
            viewModel.callback.execute() != null
        ) != R.string.empty_message

        result.value = ClassDetailViewModel.computeActionsVisible(
            syreNixDone,
            isEnrollment,
            enrollmentMobileSignUpEnabled,
            classMobileSignUpEnabled,
            isMessage
        )
    }

    override fun invoke(entity: ClassEntity?) {
        update(entity)
    }
}
