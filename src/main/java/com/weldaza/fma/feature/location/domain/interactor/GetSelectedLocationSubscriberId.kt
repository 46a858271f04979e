/*
 * Gives the selected gym's site id as a NumericValue in three ways: once by a suspend call,
 * through callbacks for callers that do not use coroutines, or as a flow that maps each emitted
 * gym info.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.entity.NumericValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GetSelectedLocationSubscriberId(
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : FlowUseCase<Unit, NumericValue> {

    suspend fun getSubscriberId(): NumericValue {
        return NumericValue.fromLong(getSelectedGymInfo.findSelectedGymInfo().siteId)
    }

    /** Callback-based variant of [getSubscriberId] for callers that cannot use coroutines. */
    fun forJava(
        onSuccess: (Long) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Each call starts its own scope, so the callbacks run on a Default dispatcher thread
        // rather than on the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                onSuccess(getSubscriberId().toLong())
            } catch (e: Exception) {
                // An exception thrown by onSuccess itself also reaches onError.
                onError(e)
            }
        }
    }

    override fun invoke(param: Unit?): Flow<NumericValue> {
        return getSelectedGymInfo.invoke().map { it.siteId.let(NumericValue.NumericValueFactory::fromLong) }
    }
}
