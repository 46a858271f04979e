package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.storage.SelectedLocationStorage
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The id of the gym (location) the member chose: once, or as a stream of each choice.
 */
class GetSelectedGymId(private val storage: SelectedLocationStorage) : FlowUseCase<Unit, Long> {

    /** Throws [DataNotFoundException] while no location is chosen. */
    fun getSelectedGymId(): Long =
        storage.selectedGymId.value ?: throw DataNotFoundException("No location is selected")

    /**
     * The null held while no location is chosen is skipped, so the stream waits for the first
     * choice and then follows each new one.
     */
    override fun invoke(param: Unit?): Flow<Long> = storage.selectedGymId.filterNotNull()
}
