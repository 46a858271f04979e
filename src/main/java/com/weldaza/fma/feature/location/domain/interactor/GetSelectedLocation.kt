package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.entity.WapLocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.owner.OwnerIdProvider
import query.LocationQuery
import app.data.repository.SettingsRepository

/**
 * Retrieves the current location based on the selected location id and the list of accessible locations,
 * falling back to the first location when no location matches the selected id.
 */
class GetSelectedLocation(
    private val getOwnerId: OwnerIdProvider,
    private val locationRepository: SettingsRepository,
    private val getSelectedGymId: GetSelectedGymId,
) : FlowUseCase<Unit, WapLocationEntity> {
    suspend fun findSelectedLocation(): WapLocationEntity {
        val gymId = getSelectedGymId.getSelectedGymId()
        val ownerId = getOwnerId.invoke()
        val locationList = locationRepository.getLocationListSuspend(LocationQuery(ownerId))
        // An unmatched gym id falls back to the first location; an empty list makes first() throw
        // NoSuchElementException.
        return locationList.find { it.id == gymId } ?: locationList.first()
    }

    override fun invoke(param: Unit?): Flow<WapLocationEntity> {
        val gymIdFlow = getSelectedGymId.invoke()
        val ownerId = getOwnerId.invoke()
        val locationListFlow = locationRepository.getLocationList(LocationQuery(ownerId))
        // Emits again whenever either the selected id or the list changes, with the same
        // first-location fallback, so an empty list fails the flow.
        return combine(gymIdFlow, locationListFlow) { gymId, allLocations ->
            allLocations.find { it.id == gymId } ?: allLocations.first()
        }
    }
}
