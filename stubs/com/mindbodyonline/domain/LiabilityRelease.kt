// Replacement of the maker's SDK domain model LiabilityRelease (com.mindbodyonline.domain), which
// no registry serves; written from its callers.
package com.mindbodyonline.domain

/**
 * A site's liability release text and whether clients are shown it.
 */
data class LiabilityRelease(val isRequireInConsumerMode: Boolean, val text: String?)
