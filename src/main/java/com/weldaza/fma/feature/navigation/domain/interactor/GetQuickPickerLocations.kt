package com.weldaza.fma.feature.navigation.domain.interactor

import app.entity.FlowUseCase
import app.entity.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import query.WapLocationsQuery
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import navigation.QuickPickerLocations
import repository.FavoriteLocationIdRepository
import com.weldaza.fma.feature.location.util.distanceBetween
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetQuickPickerLocations (
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapLocations: WapLocationsUseCase,
    private val favoriteLocationIdRepository: FavoriteLocationIdRepository,
) : FlowUseCase<Unit, QuickPickerLocations> {
    /**
     * Loads the selected location and the QuickPicker location list.
     */
    suspend fun asSuspending() : QuickPickerLocations {
        val wapLocationsQuery = WapLocationsQuery(
            maxResults = Int.MAX_VALUE,
            orderBy = mapOf(
                WapLocationSortOrderEntity.NAME to true,
                WapLocationSortOrderEntity.STATE to true,
                WapLocationSortOrderEntity.COUNTRY to true
            )
        )
        // Int.MAX_VALUE fetches every location, because favorites and distance ordering have to
        // see the whole set before the list is cut to QUICKPICKER_MAX_LOCATIONS.
        val locations = getWapLocations.execute(wapLocationsQuery)
        val selectedLocation = getSelectedLocation.findSelectedLocation()
        val favoriteLocationIds = favoriteLocationIdRepository.loadFavoriteLocationIds()

        // mark the favorite locations
        val locationsWithFavorites = locations.map {
            it.copy(
                isFavorite = favoriteLocationIds.contains(it.id)
            )
        }

        // selected location should be first, then favorites, then by nearest
        val locationComparator = SelectedFirstComparator(selectedLocation)
            .then(FavoriteTieBreakComparator(FavoriteComparator()))
            .then(DistanceComparator(selectedLocation)) // favorite, then nearest
        // sortedWith is stable, so locations tied on every comparator keep the name, state,
        // country order from the query.
        val qpLocations = locationsWithFavorites.sortedWith(locationComparator)
        val hasMore = qpLocations.size > QUICKPICKER_MAX_LOCATIONS
        return QuickPickerLocations(
            selectedLocation = selectedLocation,
            locations = qpLocations.take(QUICKPICKER_MAX_LOCATIONS),
            hasMore = hasMore
        )
    }

    override operator fun invoke(param: Unit?): Flow<QuickPickerLocations> {
        val wapLocationsQuery = WapLocationsQuery(
            maxResults = Int.MAX_VALUE,
            orderBy = mapOf(
                WapLocationSortOrderEntity.NAME to true,
                WapLocationSortOrderEntity.STATE to true,
                WapLocationSortOrderEntity.COUNTRY to true
            )
        )
        // Each emission of the location list re-reads the selected location and favorites, so the
        // result reflects their values at the time of that emission.
        return getWapLocations(wapLocationsQuery)
            .map { locations ->
                val selectedLocation = getSelectedLocation.findSelectedLocation()
                val favoriteLocationIds = favoriteLocationIdRepository.loadFavoriteLocationIds()
                // The "selectedLocation" is a location selected by the user.
                // It should be removed from the list of locations.
                val locationsWithoutSelectedLocation = locations.filter {
                    // Unlike asSuspending, the selected location is left out of the list and
                    // returned only as selectedLocation.
                    it.id != selectedLocation.id
                }
                // mark the favorite locations
                val locationsWithFavorites = locationsWithoutSelectedLocation.map {
                    it.copy(
                        isFavorite = favoriteLocationIds.contains(it.id)
                    )
                }

                // favorites first, then locations in the selected location's state
                val locationComparator = FavoriteComparator()
                    .then(SameStateComparator(selectedLocation))
                val qpLocations = locationsWithFavorites.sortedWith(locationComparator)
                val hasMore = qpLocations.size > QUICKPICKER_MAX_LOCATIONS
                QuickPickerLocations(
                    selectedLocation = selectedLocation.copy(
                        isFavorite = favoriteLocationIds.contains(selectedLocation.id)
                    ),
                    locations = qpLocations.take(QUICKPICKER_MAX_LOCATIONS),
                    hasMore = hasMore
                )
            }
    }

    // Comparator to sort selected location as first item
    private class SelectedFirstComparator(
        private val selectedLocation: WapLocationEntity
    ) : Comparator<WapLocationEntity> {
        override fun compare(a: WapLocationEntity, b: WapLocationEntity): Int {
            // Returns negative when only a is the selected location, because true sorts after
            // false and the operands are swapped; any two others compare equal.
            return (b.id == selectedLocation.id).compareTo(a.id == selectedLocation.id)
        }
    }

    // Comparator to sort favorite location first
    private class FavoriteComparator : Comparator<WapLocationEntity> {
        override fun compare(a: WapLocationEntity, b: WapLocationEntity): Int {
            // Operands swapped so that true (favorite) sorts before false; two favorites or two
            // non-favorites compare equal.
            return b.isFavorite.compareTo(a.isFavorite)
        }
    }

    // If favorites match, do a tie-break secondary sort,
    // by moving favorite locations first before non-favorite locations
    private class FavoriteTieBreakComparator(
        private val comparator: Comparator<WapLocationEntity>
    ) : Comparator<WapLocationEntity> {
        /**
         * Only reached on a tie from the wrapped comparator, where both have the same favorite
         * flag when it is FavoriteComparator, so the fallback then also returns 0.
         */
        override fun compare(a: WapLocationEntity, b: WapLocationEntity): Int {
            // tie, then sort by location that is a fav
            return comparator.compare(a, b).takeIf { it != 0 }
                ?: (!a.isFavorite).compareTo(!b.isFavorite)
        }
    }

    // Comparator to sort locations in the selected location's state first
    private class SameStateComparator(
        private val selectedLocation: WapLocationEntity
    ) : Comparator<WapLocationEntity> {
        /**
         * False sorts before true, so locations whose state equals the selected one come first; a
         * null state on both sides counts as equal.
         */
        override fun compare(a: WapLocationEntity, b: WapLocationEntity): Int {
            // sort by location in same state
            return (a.state != selectedLocation.state).compareTo(b.state != selectedLocation.state)
        }
    }

    // Comparator to sort by distance from the selected location
    private class DistanceComparator(
        private val selectedLocation: WapLocationEntity,
    ) : Comparator<WapLocationEntity> {
        /**
         * Ascending distance to the selected location, so the nearest comes first; the selected
         * location itself is at distance zero.
         */
        override fun compare(a: WapLocationEntity, b: WapLocationEntity): Int {
            // sort by nearest by lat/long
            val aLatLng = a.latitude to a.longitude
            val bLatLng = b.latitude to b.longitude
            return compareValues(
                distanceBetween(aLatLng, selectedLocation.latitude, selectedLocation.longitude),
                distanceBetween(
                    bLatLng,
                    selectedLocation.latitude,
                    selectedLocation.longitude
                )
            )
        }
    }

    companion object {
        /**
         * Upper bound on locations returned; hasMore tells that more were cut off.
         */
        const val QUICKPICKER_MAX_LOCATIONS = 30
    }
}
