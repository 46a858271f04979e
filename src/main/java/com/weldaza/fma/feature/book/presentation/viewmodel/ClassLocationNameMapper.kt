/*
 * Returns a LocationEntity's locationName; ClassLocationViewModel passes the shared NAME_MAPPER
 * instance to LiveData.map.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.entity.LocationEntity

internal class ClassLocationNameMapper : Function1<LocationEntity, String> {
    override fun invoke(location: LocationEntity): String = location.locationName

    companion object {
        val NAME_MAPPER = ClassLocationNameMapper()
    }
}
