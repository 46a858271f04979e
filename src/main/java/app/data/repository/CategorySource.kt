package app.data.repository

/**
 * Where a repository takes its data from: the cache first, the network only, or the network with
 * the cache refreshed (or, with skipCache, left alone).
 */
sealed class CategorySource {
    object CacheFirstPolicy : CategorySource()
    object NetworkOnlyPolicy : CategorySource()
    /**
     * With skipCache true the network is read but the cache is left unwritten.
     */
    data class ForceRefreshPolicy(val skipCache: Boolean = false) : CategorySource()
}

/** The repository interfaces' name for the data-source policy. */
typealias SiteSettingsSource = CategorySource
