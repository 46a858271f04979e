package app.mapping

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import query.ContractQuery

/**
 * Cache queries of the repositories' queries.
 */
object ParamsMapper {
    /** The cached categories of the query's gym, ordered by the query's columns (true: ascending). */
    fun toCategoryQuery(params: ContractQuery) = CategoryQuery(
        params.gymId,
        params.order.map { (column, ascending) ->
            when (column) {
                // The when has no else branch, so a new ServiceCategorySortOrderEntity value will
                // not compile until it is mapped to a cache column here.
                ServiceCategorySortOrderEntity.NAME -> "categoryName"
            } to ascending
        },
    )

    data class CategoryQuery(val gymId: Long, val orderBy: List<Pair<String, Boolean>>)
}
