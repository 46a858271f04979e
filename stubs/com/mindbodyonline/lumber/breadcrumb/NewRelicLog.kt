// Stand-in for the maker's logging SDK (lumber), written from its callers in this project: only the
// breadcrumb kinds they name. The breadcrumbs themselves go to the New Relic agent through
// breadcrumb.BreadcrumbLogger.
package com.mindbodyonline.lumber.breadcrumb

object NewRelicLog {
    /** Whether a breadcrumb marks a feature's step or a user interaction. */
    enum class BreadcrumbType { FEATURE, INTERACTION }
}
