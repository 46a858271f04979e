// Replacement of the maker's sales SDK catalog models (com.mindbodyonline.android.api.sales.model.pos.catalog),
// which no registry serves; written from their callers: a catalog entry holds a single item or a package.
package com.mindbodyonline.android.api.sales.model.pos.catalog

/** One service of the point-of-sale catalog. */
data class CatalogItem(val id: Long, val name: String)

/** A package of services; a contract is one paid in recurring instalments. */
data class CatalogPackage(val id: Long, val name: String, private val contract: Boolean) {
    fun isContract(): Boolean = contract
}

/** A catalog entry: an item, or a package (one of the two is set). */
data class CatalogItemOrPackageContainer(
    val item: CatalogItem? = null,
    val `package`: CatalogPackage? = null
)
