package com.weldaza.fma.feature.navigation.domain.interactor

import params.FavoriteStatusUpdate
import repository.FavoriteLocationIdRepository

/** Marks a location as one of the member's favourites, or no longer. */
class UpdateLocationFavoriteStatus(private val favoriteLocationIdRepository: FavoriteLocationIdRepository) {
    /**
     * The update's location id and flag are passed through unchanged.
     */
    suspend operator fun invoke(update: FavoriteStatusUpdate) =
        favoriteLocationIdRepository.saveFavoriteStatus(update.locationId, update.isFavorite)
}
