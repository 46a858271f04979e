package com.weldaza.fma.feature.location.domain.interactor

import app.entity.FlowUseCase
import app.entity.NumericValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo,
) : FlowUseCase<Unit, NumericValue> {

    suspend fun getSubscriberId(): NumericValue {
        return NumericValue.fromLong(getSelectedLocation.findSelectedGymInfo().siteId)
    }

    /** Callback-based variant of [getSubscriberId] for callers that cannot use coroutines. */
    fun forJava(
        onSuccess: (Long) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Each call makes a new scope that is never cancelled, so the work runs to completion
        // regardless of the caller's lifecycle.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            try {
                val value = getSubscriberId()
                onSuccess(value.toLong())
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    override fun invoke(param: Unit?): Flow<NumericValue> {
        return getSelectedLocation.invoke().map { it.siteId.let(NumericValue.NumericValueFactory::fromLong) }
    }
}
