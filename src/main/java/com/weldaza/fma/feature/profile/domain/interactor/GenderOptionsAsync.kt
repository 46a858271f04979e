/*
 * Fetches gender options once the required fields, supplied as a Deferred, are available, passing
 * them along with the request param.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.GenderOption
import app.entity.RequiredFields
import app.params.GetEditSubscriberClientProfileViewParam
import kotlinx.coroutines.Deferred

internal suspend fun GetEditSubscriberClientProfileView.genderOptionsAsync(
    requiredFieldsAsync: Deferred<RequiredFields>,
    param: GetEditSubscriberClientProfileViewParam
): List<GenderOption> {
    // Await suspends until the required-fields job finishes; if that job failed, await rethrows
    // its exception and nothing is fetched.
    return fetchGenderOptions(requiredFieldsAsync.await(), param)
}
