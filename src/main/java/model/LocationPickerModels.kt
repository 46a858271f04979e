package model

import app.entity.WapLocationEntity

/**
 * A search suggestion of the location picker: one of the studio's own locations, or a place that
 * Google Places predicts (its position is fetched when it is picked).
 */
sealed class AutocompleteItem {
    /**
     * Carries its own coordinates, so picking it needs no further lookup.
     */
    data class Facility(
        val name: String,
        val address: String,
        val latitude: Double,
        val longitude: Double
    ) : AutocompleteItem()

    /**
     * Holds no coordinates; the place id is what its position is fetched with.
     */
    data class GooglePlace(
        val primaryText: String,
        val secondaryText: String,
        val placeId: String
    ) : AutocompleteItem()
}

/**
 * A row of the location picker: the location, its distance from the map centre (in miles, and as
 * shown) and whether the map is focused on it.
 */
data class LocationItem(
    val location: WapLocationEntity,
    val formattedDistance: String,
    val distance: Double,
    var isFocused: Boolean
)

/**
 * Where the location picker is with loading the locations or preparing the chosen one.
 */
sealed class LocationState {
    object Loading : LocationState()
    object Success : LocationState()
    object Reauth : LocationState()
    object Restart : LocationState()
    /**
     * The only state that carries a cause; the others are plain signals.
     */
    data class Error(val exception: Throwable) : LocationState()
}
