package mapping

import query.FindPassesParam
import api.request.UserUpdateRequest

fun FindPassesParam.toPassesRequest(): UserUpdateRequest {
    val userId = user.value
    // Unwraps the site id to its raw value, because the request takes an IntArray.
    val siteIds = intArrayOf(site.siteId.toInt())

    return UserUpdateRequest(
        userId = userId,
        isActive = isActive,
        subscriberIds = siteIds
    )
}
