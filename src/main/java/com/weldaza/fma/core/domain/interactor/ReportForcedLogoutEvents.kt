/*
 * Starts watching session events in the background and sends forced logouts to a reporter. Calling
 * invoke launches a coroutine in mainCoroutineScope on the IO dispatcher. That coroutine collects
 * observeSession, drops user-initiated logouts, maps each remaining AuthEvent to a logout event
 * and reports it.
 */
package com.weldaza.fma.core.domain.interactor

import app.data.repository.SessionManager
import app.entity.AuthEvent
import app.entity.Callback
import app.mapper.toLogoutEvent
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import logout.ForcedLogoutReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Forwards each logout event whose reason is not [LogoutReason.UserInitiated] to [ForcedLogoutReporter].
 */
class ReportForcedLogoutEvents(
    private val userLogoutReportingService: SessionManager,
    private val dispatcherProvider: DispatcherProvider,
    private val mainCoroutineScope: CoroutineScope = MainScope(),
) : Callback<Unit, Unit> {

    override fun invoke(param: Unit?) {
        // Returns at once, and each call launches another collector, which runs until the flow
        // completes or the scope is cancelled.
        mainCoroutineScope.launch(dispatcherProvider.io()) {
            userLogoutReportingService.observeSession()
                .filter { it.reason != LogoutReason.UserInitiated }
                .map(AuthEvent::toLogoutEvent)
                .collect { ForcedLogoutReporter.report(it) }
        }
    }

}
