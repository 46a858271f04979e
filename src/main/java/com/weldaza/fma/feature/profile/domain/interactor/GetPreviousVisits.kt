package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.VisitCancellationRepository
import app.entity.FlowUseCase
import app.entity.VisitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import query.VisitsQuery

/**
 * Emits the member's visits for a query, one list per page; a single empty list when there is
 * nothing to ask for (no query or no signed-in member).
 */
class GetPreviousVisits(
    private val getVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val repository: VisitCancellationRepository,
) : FlowUseCase<VisitsQuery, List<VisitEntity>> {
    override fun invoke(param: VisitsQuery?): Flow<List<VisitEntity>> = flow {
        // The builder runs on each collection, not when the flow is made.
        val request = getVisitsRequestBuilder(param)
        // Each page the repository emits becomes one list of its results.
        if (request == null) emit(emptyList()) else emitAll(repository.getUserVisits(request).map { it.results })
    }
}
