package com.weldaza.fma.feature.book.presentation.viewmodel

import app.entity.LocationEntity

/**
 * Single stateless instance reused through NAME_MAPPER.
 */
internal class ClassLocationNameMapper : Function1<LocationEntity, String> {
    override fun invoke(p1: LocationEntity): String = p1.locationName

    companion object {
        val NAME_MAPPER = ClassLocationNameMapper()
    }
}
