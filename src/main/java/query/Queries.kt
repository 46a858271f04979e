package query

import app.entity.Country
import app.entity.SiteSummary
import app.entity.SubscriberClientProfile
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import java.util.Date

/** A gym's service categories in the given order (true: ascending); refresh asks the network again. */
data class ContractQuery(
    val gymId: Long,
    val refresh: Boolean = false,
    val order: Map<ServiceCategorySortOrderEntity, Boolean> = emptyMap(),
)

/** A site's schedule tabs; includeDisabledTabs also asks for the inactive ones. */
data class ItemsQuery(
    val subscriberId: Long,
    val filterDisabledTabs: Boolean = true,
    val includeDisabledTabs: Boolean = false,
)

/** A member's active or inactive passes at one site, one page of them. */
data class FindPassesParam(
    val user: IdentityUserId,
    val site: SiteSummary,
    val isActive: Boolean,
    val pageSize: Int = 20,
    val pageIndex: Int = 0,
)

/** The cache's key and page of a passes query. */
data class PassesQuery(val siteName: String, val userId: String, val isActive: Boolean, val pageSize: Int, val pageIndex: Int)

/**
 * The key keeps only the site name and user id of the site and user. Two params with equal names
 * and paging share an entry, for example page 0 of 20 active passes.
 */
fun FindPassesParam.toQuery() = PassesQuery(site.siteName, user.value, isActive, pageSize, pageIndex)

/**
 * A region: the provinces of [country], or the user's region from a profile and a locale code.
 */
data class RegionQuery(
    val country: Country? = null,
    val localeCode: String? = null,
    val subscriberClientProfile: SubscriberClientProfile? = null,
)

/**
 * Provinces are asked for with the same fields as a region, so they share the type.
 */
typealias ProvincesQuery = RegionQuery

/** The countries, or with [country] the one a form asks provinces for. */
data class CountryQuery(val country: Country? = null)

/** The app owner's locations. */
data class LocationQuery(val ownerId: Int)

/** Up to maxResults of the owner's locations in the given order (true: ascending). */
data class WapLocationsQuery(
    val maxResults: Int = Int.MAX_VALUE,
    val orderBy: Map<WapLocationSortOrderEntity, Boolean> = emptyMap(),
)

/** A member's purchases at a site between two dates, one page in the given order. */
data class MembershipQuery(
    val identityUserId: IdentityUserId,
    val subscriberId: String,
    val fromDate: Date,
    val toDate: Date,
    val page: Int,
    val pageSize: Int,
    val orderBy: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
)

/** One page of the member's visits of the kinds asked for, upcoming or previous. */
data class VisitsQuery(
    val pageSize: Int,
    val page: Int,
    val includeWaitlist: Boolean,
    val includeEnrollments: Boolean,
    val includeAppointments: Boolean,
    val includeClasses: Boolean,
    val direction: VisitEntityDirection,
)

/** The payment methods asked for. */
class PaymentMethodQuery
