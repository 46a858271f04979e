/*
 * Turns the locations returned by a default WapLocationsQuery into their site ids as
 * NumericValues, gathered in a set.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocations
import app.entity.NumericValue
import app.entity.UseCase
import query.WapLocationsQuery

class GetUniqueAppSiteIds(
    private val getWapLocations: GetWapLocations
) : UseCase<Unit, Set<NumericValue>> {
    override suspend operator fun invoke(param: Unit?): Set<NumericValue> {
        // toSet collapses locations that share a site id into one entry.
        return getWapLocations(WapLocationsQuery()).map { NumericValue.fromLong(it.siteId) }.toSet()
    }
}
