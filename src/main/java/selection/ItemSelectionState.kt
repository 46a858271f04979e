package selection

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogPackage

/**
 * What comes of picking a catalog entry to buy: it can't be bought yet ([container] is the entry,
 * to pick again once that is mended), or it goes on to the checkout of its item or package.
 */
sealed class ItemSelectionState(open val container: CatalogItemOrPackageContainer? = null) {
    /** The client lacks required profile fields (their names). */
    data class MissingInfo(override val container: CatalogItemOrPackageContainer, val missing: List<String>) :
        ItemSelectionState(container)

    /** The client is held back (a required waiver is unsigned). */
    data class Unavailable(override val container: CatalogItemOrPackageContainer) : ItemSelectionState(container)

    /** The member is signed out, or not a client of the site. */
    data class NotSubscribed(override val container: CatalogItemOrPackageContainer) : ItemSelectionState(container)

    /**
     * Held back for a reason not known; keeps the entry to pick again.
     */
    data class Unknown(override val container: CatalogItemOrPackageContainer) : ItemSelectionState(container)

    /**
     * The checkout states pass no container, so container is null for them. Only the blocked
     * states keep one.
     */
    data class Service(val item: CatalogItem) : ItemSelectionState()

    data class Contract(val pkg: CatalogPackage) : ItemSelectionState()

    data class PackageItem(val pkg: CatalogPackage) : ItemSelectionState()
}
