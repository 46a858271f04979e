/*
 * Observes the repository's contracts for a query as a category list, requesting the network-only
 * policy only when the query asks for refresh.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.data.repository.CategorySource
import app.data.repository.ContractRepository
import app.entity.FlowUseCase
import app.entity.SettingChange as ServiceCategoryEntity
import query.ContractQuery

class GetCategories(private val pointOfSaleRepository: ContractRepository) :
    FlowUseCase<ContractQuery, List<ServiceCategoryEntity>> {
    /**
     * A null query throws IllegalArgumentException; when refresh is false, takeIf yields null and
     * no policy is passed.
     */
    override fun invoke(param: ContractQuery?) =
        param?.let {
            pointOfSaleRepository.observeContracts(
                query = param,
                optionalPolicy = CategorySource.NetworkOnlyPolicy.takeIf { param.refresh }
            )
        } ?: throw IllegalArgumentException()
}
