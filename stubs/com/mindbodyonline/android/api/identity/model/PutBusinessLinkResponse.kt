// Replacement of the maker's identity SDK model PutBusinessLinkResponse
// (com.mindbodyonline.android.api.identity.model), which no registry serves; written from its callers.
package com.mindbodyonline.android.api.identity.model

/**
 * The link of an identity user to their client record at a site.
 */
data class PutBusinessLinkResponse(val userId: String?, val siteId: Long?, val clientId: String?)
