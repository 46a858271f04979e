// Replacement of the maker's SDK API model VisitCancelModel (com.mindbodyonline.domain.apiModels),
// which no registry serves; written from its callers.
package com.mindbodyonline.domain.apiModels

/**
 * Whether a visit may be cancelled now: cancellabilityStatus is "EarlyCancellable",
 * "LateCancellable" or "NotCancellable".
 */
data class VisitCancelModel(val visitId: Long, val cancellabilityStatus: String?)
