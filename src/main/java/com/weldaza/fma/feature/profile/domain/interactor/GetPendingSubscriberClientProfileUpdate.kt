package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.FlowUseCase
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The member's unsaved edits of their client profile (null: none), as the editor puts them.
 */
class GetPendingSubscriberClientProfileUpdate : FlowUseCase<Unit, SubscriberClientProfileEditorState?> {
    private val pending = MutableStateFlow<SubscriberClientProfileEditorState?>(null)

    override fun invoke(param: Unit?): Flow<SubscriberClientProfileEditorState?> = pending

    fun update(state: SubscriberClientProfileEditorState?) {
        pending.value = state
    }
}
