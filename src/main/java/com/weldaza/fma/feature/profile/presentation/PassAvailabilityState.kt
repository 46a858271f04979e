/*
 * Models pass availability: each case forwards its own active flag to the shared isActive, and
 * only Available carries a PassEntity.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.PassEntity

sealed class PassAvailabilityState(val isActive: Boolean) {
    data class Available(val active: Boolean, val passEntity: PassEntity): PassAvailabilityState(active)
    data class NotAvailable(val active: Boolean): PassAvailabilityState(active)
}
