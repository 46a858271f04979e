/*
 * Collects user-update fields into a parameter map and drops the null ones; isActive is sent as
 * "active", and subscriber ids are joined with commas, so [3, 7] becomes "3,7".
 */
package api.request

class UserUpdateRequest(
    val userId: String,
    private val isActive: Boolean? = null,
    private val subscriberIds: IntArray? = null,
    private val maximumSessionsRemaining: Int? = null,
) {
    fun toQueryMap(): Map<String, Any> {
        return mapOf(
            "active" to isActive,
            "subscriberIds" to subscriberIds?.joinToString(","),
            "maximumSessionsRemaining" to maximumSessionsRemaining,
        )
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

    companion object
}
