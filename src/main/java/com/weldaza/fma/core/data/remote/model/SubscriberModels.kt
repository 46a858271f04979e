package com.weldaza.fma.core.data.remote.model

/**
 * One tab of a site's schedule: which kind of programs it lists (reservations, enrollments,
 * appointments, else a link in tabData) and the program group ids it shows.
 */
data class SubscriberTab(
    val tabId: Int,
    val name: String?,
    val sortOrder: Int,
    val isReservation: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val groupIds: List<Int>?,
    val tabData: String?,
)

/**
 * The tabs carry no site id; SubscriberTabEntity adds siteId, so the site has to be supplied when
 * caching.
 */
data class SubscriberTabsResponse(val tabs: List<SubscriberTab>)

data class GetSubscriberInfoResponse(val hasConsumerIdentity: Boolean?)

/**
 * A site's service categories and whether it sells autopay contracts.
 */
data class GetServiceCategoryResponse(val categories: List<ServiceCategory>?, val hasAutoPays: Boolean?) {
    /**
     * Every field may be missing; ServiceCategoryEntity stores the id as Long and keys it with the
     * gym id.
     */
    data class ServiceCategory(
        val id: Int?,
        val name: String?,
        val type: String?,
        val livestreamEnabled: Boolean?,
        val mindbodyLivestreamEnabled: Boolean?,
    )
}

/**
 * One site setting; valueType ("String", "Boolean", "Int32", ...) tells the type of value.
 */
data class SiteSetting<T>(val name: String?, val valueType: String?, val value: T?)

/**
 * A pass (pricing option) the member holds; dates are "yyyy-MM-dd'T'HH:mm:ss".
 */
data class Pass(
    val id: Long?,
    val productId: Long?,
    val name: String?,
    val expirationDate: String,
    val activatedDate: String,
    val paymentDate: String,
    val isUnlimited: Boolean?,
    val sessionsRemaining: Int?,
    val totalSessions: Int?,
    val programId: Int?,
    val programType: String?,
    val siteName: String?,
    val siteId: Long?,
    val clientId: Long?,
)

data class PassesResponse(val data: List<Pass>)

/**
 * Only id is required. ProvinceEntity also needs countryId, which this does not hold, so it has to
 * be supplied when caching.
 */
data class Province(val id: Int, val name: String?, val code: String?, val countryCode: String?)

/**
 * Why a sign-in failed: the server's type ("account-locked", ...) and detail.
 */
data class LoginError(
    val type: String?,
    val username: String?,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
    val detail: String?,
)

/**
 * One purchase of the member; saleDate is "yyyy-MM-dd'T'HH:mm:ss".
 */
data class Purchase(val description: String, val saleDate: String, val purchaseAmount: java.math.BigDecimal)
