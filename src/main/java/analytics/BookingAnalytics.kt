package analytics

import app.branding.BrandingConfig
import com.newrelic.agent.android.NewRelic

/**
 * The booking screens' analytics: each event is recorded as a New Relic custom event of type
 * "Booking", named by what the member did.
 */
object Analytics {
    /**
     * Recorded with the "Booking" type and the name "StaffSelection"; both counts are sent as
     * given.
     */
    fun trackStaffSelection(businessId: String, zoneId: String, selectedStaffCount: Int, availableStaffCount: Int) =
        record("StaffSelection", "businessId" to businessId, "zoneId" to zoneId,
            "selectedStaffCount" to selectedStaffCount, "availableStaffCount" to availableStaffCount)

    /**
     * When day is null, record() drops it and the event has no "day" attribute.
     */
    fun trackDateSelection(businessId: String, zoneId: String, daysDiff: Int, day: String?) =
        record("DateSelection", "businessId" to businessId, "zoneId" to zoneId, "daysDiff" to daysDiff, "day" to day)

    internal fun record(name: String, vararg attributes: Pair<String, Any?>) {
        // Null-valued attributes are dropped first, so the !! cannot throw; an event may carry
        // fewer attributes than were passed.
        NewRelic.recordCustomEvent("Booking", name, attributes.filter { it.second != null }.associate { it.first to it.second!! })
    }
}

/** The app's business, as analytics names it: the branding's owner id. */
object AppConfig {
    fun siteId(): String = BrandingConfig.ownerId()
}

/** The screen the booking filters are on. */
object AnalyticsScreen {
    fun screenName(): String = "AppointmentBookableTimes"
}

/**
 * Recorded under the same "Booking" type as the booking screens' events.
 */
fun trackDateFilterClick(screen: String, origin: String) =
    Analytics.record("DateFilterClick", "screen" to screen, "origin" to origin)

fun trackStaffFilterClick(screen: String, origin: String, selectedCount: Int, totalCount: Int) =
    Analytics.record("StaffFilterClick", "screen" to screen, "origin" to origin,
        "selectedCount" to selectedCount, "totalCount" to totalCount)
