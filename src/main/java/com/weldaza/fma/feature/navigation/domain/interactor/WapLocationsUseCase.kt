package com.weldaza.fma.feature.navigation.domain.interactor

import app.data.repository.SettingsRepository
import app.entity.WapLocationEntity
import app.owner.OwnerIdProvider
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import query.LocationQuery
import query.WapLocationsQuery
import repository.FavoriteLocationIdRepository

/**
 * The app owner's locations in the query's order (true: ascending), at most its maxResults, with
 * the member's favourites marked: once, or as a stream of the stored list.
 */
class WapLocationsUseCase(
    private val repository: SettingsRepository,
    private val getOwnerId: OwnerIdProvider,
    private val favoriteLocationIdRepository: FavoriteLocationIdRepository,
) {
    suspend fun execute(query: WapLocationsQuery): List<WapLocationEntity> =
        repository.getLocationListSuspend(LocationQuery(getOwnerId())).select(query)

    operator fun invoke(query: WapLocationsQuery): Flow<List<WapLocationEntity>> =
        repository.getLocationList(LocationQuery(getOwnerId())).map { it.select(query) }

    /**
     * Favourites are read on every call, so each stream emission marks them as they stand at that
     * moment.
     */
    private suspend fun List<WapLocationEntity>.select(query: WapLocationsQuery): List<WapLocationEntity> {
        val favorites = favoriteLocationIdRepository.loadFavoriteLocationIds()
        // Keys apply in orderBy's iteration order: the first decides and later ones break ties.
        // E.g. STATE true then NAME false sorts states A–Z, then names Z–A within a state.
        val order = query.orderBy.entries.map { (column, ascending) ->
            val byColumn = compareBy<WapLocationEntity> {
                when (column) {
                    WapLocationSortOrderEntity.NAME -> it.locationName
                    WapLocationSortOrderEntity.STATE -> it.state
                    WapLocationSortOrderEntity.COUNTRY -> it.country
                }
            }
            if (ascending) byColumn else byColumn.reversed()
        }.reduceOrNull { first, next -> first.then(next) }
        // An empty orderBy keeps the stored order. take gives an empty list for 0 and throws for a
        // negative maxResults.
        return (order?.let { sortedWith(it) } ?: this).take(query.maxResults)
            .map { it.copy(isFavorite = it.id in favorites) }
    }
}

/** The locations once, in the suspending call form of the location picker and the profile. */
class GetWapLocations(private val wapLocations: WapLocationsUseCase) {
    suspend operator fun invoke(query: WapLocationsQuery): List<WapLocationEntity> = wapLocations.execute(query)
}

/**
 * Both names refer to the same class.
 */
typealias GetWapLocationsV2 = GetWapLocations
