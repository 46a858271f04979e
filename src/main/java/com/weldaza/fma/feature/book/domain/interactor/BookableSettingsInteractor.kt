package com.weldaza.fma.feature.book.domain.interactor

import app.remoteconfig.RemoteFlagRule

/**
 * Which appointment detail flow the bookable times lead to: the client schedule flow when the
 * remote config turns it on, else the legacy one.
 */
class BookableSettingsInteractor(private val remoteFlagRule: RemoteFlagRule) {
    /**
     * Asks the rule on every call instead of keeping the first answer.
     */
    fun isClientScheduleFlowEnabled(): Boolean = remoteFlagRule()
}
