/*
 * Suspending helper that returns the view's list of countries.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.Country

internal suspend fun GetEditSubscriberClientProfileView.countriesAsync(): List<Country> {
    return getCountries()
}
