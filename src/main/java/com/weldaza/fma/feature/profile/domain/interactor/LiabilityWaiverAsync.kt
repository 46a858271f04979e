/*
 * Suspending helper that returns the view's liability waiver.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.LiabilityWaiver

internal suspend fun GetEditSubscriberClientProfileView.liabilityWaiverAsync(): LiabilityWaiver {
    return getLiabilityWaiver()
}
