/*
 * Builds the query parameters for a gender-options lookup from two flags; siteId is kept as a
 * field but never enters the map.
 */
package api.request

data class GetGenderOptionsRequest(
    val siteId: Int,
    private val includeInactive: Boolean,
    private val includeSystem: Boolean,
) {
    fun toQueryMap(): Map<String, Any> {
        return mapOf(
            "includeInactive" to includeInactive,
            "includeSystem" to includeSystem,
        )
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

    companion object
}
