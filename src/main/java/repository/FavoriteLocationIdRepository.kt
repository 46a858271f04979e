package repository

import android.content.Context

/**
 * The ids of the locations the member marked as favourites, kept in the app's preferences.
 */
class FavoriteLocationIdRepository(context: Context) {
    private val preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    /**
     * Ids are kept as strings, since preferences hold string sets. Nothing stored gives an empty
     * set.
     */
    suspend fun loadFavoriteLocationIds(): Set<Long> =
        preferences.getStringSet(KEY_IDS, null).orEmpty().map { it.toLong() }.toSet()

    suspend fun saveFavoriteStatus(locationId: Long, isFavorite: Boolean) {
        // Adding an id already present, or removing an absent one, leaves the set unchanged.
        val ids = loadFavoriteLocationIds().let { if (isFavorite) it + locationId else it - locationId }
        preferences.edit().putStringSet(KEY_IDS, ids.map { it.toString() }.toSet()).apply()
    }

    private companion object {
        const val KEY_IDS = "locationIds"
    }
}
