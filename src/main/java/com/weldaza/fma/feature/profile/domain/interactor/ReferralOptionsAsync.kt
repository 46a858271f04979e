/*
 * Fetches referral options once the required fields are available.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.ReferralOption
import app.entity.RequiredFields
import kotlinx.coroutines.Deferred

internal suspend fun GetEditSubscriberClientProfileView.referralOptionsAsync(
    requiredFieldsAsync: Deferred<RequiredFields>
): List<ReferralOption> {
    // This waits on the shared required-fields Deferred, and any failure in that job is rethrown.
    return fetchReferralOptions(requiredFieldsAsync.await())
}
