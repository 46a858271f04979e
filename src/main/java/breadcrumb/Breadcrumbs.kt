package breadcrumb

/** A screen a breadcrumb was left on. */
data class Screen(val name: String)

/** The screens that leave breadcrumbs. */
object Screens {
    /**
     * Each call makes a new Screen; as a data class, screens with equal names compare equal.
     */
    fun locationSearch() = Screen("Location Search")
    fun locationList() = Screen("Location List")
}

/** The categories breadcrumbs are recorded under. */
object BreadcrumbCategories {
    /**
     * These strings are the names recorded with New Relic; changing one changes what is recorded.
     */
    fun locationSelection() = "Location Selection"
    fun locationSearch() = "Location Search"
}

/** The features whose steps leave breadcrumbs. */
object BreadcrumbFeatures {
    fun gymSelection() = "Gym Selection"
    fun autocompleteSelection() = "Autocomplete Selection"
}

/** The part of a screen a breadcrumb comes from. */
object BreadcrumbRegions {
    fun defaultRegion() = "Default"
}
