package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.entity.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow

/**
 * The chosen gym's location info (site, location, contact, settings): once, or as a stream that
 * follows the choice.
 */
class GetSelectedGymInfo(
    private val getSelectedGymId: GetSelectedGymId,
    private val getGymInfo: GetGymInfo,
) : FlowUseCase<Unit, WapLocationInfoEntity> {

    /**
     * Throws DataNotFoundException while no location is chosen, before any load starts.
     */
    suspend fun findSelectedGymInfo(): WapLocationInfoEntity = getGymInfo.loadGymInfo(getSelectedGymId.getSelectedGymId())

    /**
     * getGymInfo gets the stream of chosen ids, which emits nothing until a location is chosen.
     */
    override fun invoke(param: Unit?): Flow<WapLocationInfoEntity> = getGymInfo(getSelectedGymId())
}
