/*
 * Looks up the cancellation state of one visit for the selected identity user and location
 * subscriber. It checks the params, resolves the identity user id, fetches the cancel model from
 * the repository and maps it to a state.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.entity.UseCase
import mapper.toVisitCancellationState
import params.VisitCancellationParams
import app.data.repository.VisitCancellationRepository

/**
 * Provides the cancellation state of a visit.
 */
class GetVisitCancellationState(
    private val visitsRepository: VisitCancellationRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<VisitCancellationParams, VisitCancellationState> {
    override suspend operator fun invoke(param: VisitCancellationParams?): VisitCancellationState {
        // A missing param fails without a message.
        if (param == null) throw IllegalArgumentException()

        // Resolved before the repository call, so no lookup is made when no identity user is
        // selected.
        val identityUserId =
            getSelectedIdentityUserId()
                ?: throw DataNotFoundException(
                    "Cannot get cancellation state because no identity user id was found"
                )

        // The arguments are passed as identity user id, subscriber id, then visit id.
        val model = visitsRepository.getVisitCancelModel(
            identityUserId,
            getSelectedLocationSubscriberId.getSubscriberId(),
            param.visitId
        )
        // A model that maps to null is reported as an `IllegalArgumentException` rather than
        // returned.
        return model.toVisitCancellationState() ?: throw IllegalArgumentException()
    }
}
