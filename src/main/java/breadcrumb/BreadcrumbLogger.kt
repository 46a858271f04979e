package breadcrumb

import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import com.newrelic.agent.android.NewRelic

/**
 * Records the breadcrumbs of a feature's steps and of the user's interactions with New Relic,
 * named by their category, with every detail the caller gives as an attribute.
 */
object BreadcrumbLogger {

    /**
     * Status, favorite choice and error message go in as details, so a null errorMessage adds no
     * attribute.
     */
    fun logFeature(
        category: String,
        breadcrumbType: NewRelicLog.BreadcrumbType,
        region: String,
        screen: Screen,
        feature: String,
        status: String,
        errorMessage: String?,
        favoriteSelected: Boolean,
        centersFound: Int,
        permission: Boolean
    ) {
        logInteraction(
            category, breadcrumbType, region, screen, feature, centersFound, permission,
            "status" to status,
            "favoriteSelected" to favoriteSelected,
            "errorMessage" to errorMessage
        )
    }

    /** [details] add to the breadcrumb's attributes; one without a value (no error message) is left out. */
    fun logInteraction(
        category: String,
        breadcrumbType: NewRelicLog.BreadcrumbType,
        region: String,
        screen: Screen,
        feature: String,
        centersFound: Int,
        permission: Boolean,
        vararg details: Pair<String, Any?>
    ) {
        // Holds only non-null values; these base attributes are always present.
        val attributes = mutableMapOf<String, Any>(
            "type" to breadcrumbType.name,
            "region" to region,
            "screen" to screen.name,
            "feature" to feature,
            "centersFound" to centersFound,
            "permission" to permission
        )
        // Details come after the base attributes, so a detail with the same key ("type", "region")
        // replaces it.
        details.forEach { (key, value) -> if (value != null) attributes[key] = value }
        NewRelic.recordBreadcrumb(category, attributes)
    }
}
