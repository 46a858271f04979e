/*
 * Adapts a flow of subscriber-client editor states into a flow of profile editor states. Nothing
 * runs until collect is called. Each collect call starts a fresh collection of the source flow
 * through a new InitialProfileViewCollector, and every such collector shares the same param,
 * formData, view and memberProfile.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.params.GetEditSubscriberClientProfileViewParam
import com.weldaza.fma.feature.profile.domain.MemberProfile
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialProfileViewFlow(
    private val flow: Flow<SubscriberClientProfileEditorState>,
    private val param: GetEditSubscriberClientProfileViewParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val memberProfile: MemberProfile
) : Flow<ProfileEditorState> {
    /**
     * The wrapping collector forwards one editor state, from buildProfileEditorState, for each
     * source value.
     */
    override suspend fun collect(collector: FlowCollector<ProfileEditorState>) {
        // Collect suspends until the source flow completes or throws, and errors from the source
        // or the wrapping collector surface to the caller.
        flow.collect(
            InitialProfileViewCollector<SubscriberClientProfileEditorState>(
                collector, param, formData, view, memberProfile
            )
        )
    }
}
