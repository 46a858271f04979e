package mapping

import param.FindPassesParam
import api.request.UserUpdateRequest

fun FindPassesParam.toClassFilter(): UserUpdateRequest {
    val user = this.user;
    val authToken = user.authToken
    // Unwraps each site id to its raw value, because the request takes an IntArray.
    val siteIds = this.siteIds.map { it.value }.toIntArray()
    val includeExpired = this.includeExpired

    return UserUpdateRequest(
        userId = authToken,
        isActive = includeExpired,
        subscriberIds = siteIds
    )
}
