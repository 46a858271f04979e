/*
 * Reads location info for a gym id from the settings repository, either once or as a stream.
 * loadGymInfo returns one entity and asks for the network-only policy when forceRefresh is true.
 * invoke maps a flow of ids to the info for the latest id and drops null emissions.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.entity.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import app.data.repository.CategorySource as DataSourceSelectionPolicy
import app.data.repository.SettingsRepository

class GetGymInfo(
    private val repository: SettingsRepository,
) : FlowUseCase<Flow<Long>, WapLocationInfoEntity> {

    suspend fun loadGymInfo(
        locationId: Long,
        forceRefresh: Boolean = false,
    ): WapLocationInfoEntity {
        // toInt keeps only the low 32 bits of the id, so ids outside the Int range map to other
        // ids.
        return repository.getLocationSuspend(
            locationId.toInt(),
            dataSourceSelectionPolicy = if (forceRefresh) DataSourceSelectionPolicy.NetworkOnlyPolicy else null,
        )
    }

    override fun invoke(param: Flow<Long>?): Flow<WapLocationInfoEntity> {
        // flatMapLatest drops the info flow for the previous id whenever a new id arrives. A
        // null param fails at once with IllegalStateException.
        return param?.flatMapLatest { locationId ->
            repository.getLocation(locationId.toInt()).filterNotNull()
        } ?: error("param cannot be null")
    }
}
