package com.weldaza.fma.feature.profile.domain.interactor

import api.request.ClassVisitsRequest
import app.owner.OwnerIdProvider
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import java.time.ZonedDateTime
import query.VisitsQuery

/**
 * The signed-in member's visits request for a query: upcoming ones from now, soonest first, or
 * previous ones before now, latest first; null without a query or a signed-in member.
 */
class GetVisitsRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getOwnerId: OwnerIdProvider,
) {
    suspend operator fun invoke(query: VisitsQuery?): ClassVisitsRequest? {
        query ?: return null
        val userId = getSelectedIdentityUserId() ?: return null
        // One instant bounds both directions: upcoming sets only after, previous sets only before,
        // and the other stays null.
        val now = ZonedDateTime.now()
        val upcoming = query.direction == VisitEntityDirection.UPCOMING
        // ascending follows the direction, so upcoming runs soonest first from now and previous
        // runs latest first back from now.
        return ClassVisitsRequest(
            userId = userId.value,
            includeWaitlist = query.includeWaitlist,
            includeEnrollments = query.includeEnrollments,
            includeAppointments = query.includeAppointments,
            includeClasses = query.includeClasses,
            ownerId = getOwnerId(),
            before = now.takeUnless { upcoming },
            after = now.takeIf { upcoming },
            page = query.page,
            pageSize = query.pageSize,
            ascending = upcoming,
        )
    }
}
