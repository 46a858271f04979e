/*
 * Builds a category query from the selected gym and the caller's refresh flag, then re-emits
 * everything GetCategories produces. The work sits inside a cold flow, so the gym lookup runs on
 * each collection rather than when invoke is called.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.entity.FlowUseCase
import app.entity.SettingChange as ServiceCategoryEntity
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import params.CategoryParams
import query.ContractQuery

class GetCategoriesWithContracts(
    private val getSelectedGymId: GetSelectedGymId,
    private val getCategories: GetCategories,
) : FlowUseCase<CategoryParams, List<ServiceCategoryEntity>> {
    override fun invoke(param: CategoryParams?): Flow<List<ServiceCategoryEntity>> = flow {
        // A null param counts as refresh false, so the network-only policy is not requested.
        val shouldRefresh = param?.refresh ?: false
        val gymId = getSelectedGymId.getSelectedGymId()
        val params = ContractQuery(
            gymId = gymId,
            refresh = shouldRefresh,
            order = mapOf(ServiceCategorySortOrderEntity.NAME to true),
        )
        emitAll(getCategories(params))
    }
}
