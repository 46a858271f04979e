/*
 * Observes the selected identity user's purchase history at the selected location, restarting the
 * repository observation whenever the subscriber id or identity user id changes. The query asks
 * for page 1 with 10 items, ordered by sale date, from 90 days before invocation up to the time
 * each upstream pair arrives. With no identity user id, a single empty list is emitted instead.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.entity.FlowUseCase
import app.entity.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.data.repository.CategorySource
import app.data.repository.MembershipRepository
import query.MembershipQuery
import java.util.Date
import java.util.concurrent.TimeUnit

class GetPurchaseHistory(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val purchaseHistoryRepository: MembershipRepository
): FlowUseCase<Boolean, List<SaleItemEntity>> {

    override fun invoke(param: Boolean?): Flow<List<SaleItemEntity>> {
        // The start is fixed once per invoke: 90 days is 7,776,000,000 ms before now. In contrast,
        // toDate is recomputed on each upstream emission.
        val initialTime = Date().time - TimeUnit.DAYS.toMillis(90)

        val orderBy = listOf(
            PurchaseHistorySortOrderEntity.SALE_DATE to false
        )

        // Only an explicit true forces the update. When it is true, NetworkOnlyPolicy is passed as
        // the category source, and null or false passes null.
        val shouldForceUpdate = param == true

        // With flatMapLatest, a new subscriber or user id cancels the previous repository flow
        // before observing the new one.
        return combine(
            getSelectedLocationSubscriberId(),
            getSelectedIdentityUserId.observeIdentityUserId()
        ) { subId, identityUserId -> subId to identityUserId }
            .flatMapLatest { (subId, identityUserId) ->

                identityUserId
                    ?.let { identityUserId ->
                        purchaseHistoryRepository.observeMemberships(
                            query = MembershipQuery(
                                identityUserId,
                                subId.value,
                                fromDate = Date(initialTime),
                                toDate = Date(),
                                page = 1,
                                pageSize = 10,
                                orderBy = orderBy
                            ),
                            categorySource = shouldForceUpdate.takeIf { it == true }?.let { CategorySource.NetworkOnlyPolicy }
                        )
                    }
                    ?: flowOf(emptyList())
            }
    }

    companion object
}
