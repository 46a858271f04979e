/*
 * Suspending helper returns required fields; the gender and referral helpers receive them as a
 * Deferred.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.RequiredFields

internal suspend fun GetEditSubscriberClientProfileView.requiredFieldsAsync(): RequiredFields {
    return getRequiredFields()
}
