/*
 * Describes one visit direction as either Available, with a VisitEntity and action loading flags,
 * or Empty.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.VisitEntity
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection

sealed class VisitDirectionState(val direction: VisitEntityDirection) {
    data class Available(
        val entity: VisitEntity,
        var primaryActionLoading: Boolean = false,
        var secondaryActionLoading: Boolean = false,
        val availableDirection: VisitEntityDirection
    ) : VisitDirectionState(availableDirection)
    data class Empty(val emptyDirection: VisitEntityDirection) : VisitDirectionState(emptyDirection)
}
