// Replacement of the maker's connect SDK model Schedule (com.mindbodyonline.connect.api.model),
// which no registry serves; written from its callers.
package com.mindbodyonline.connect.api.model

import java.util.Date

/**
 * The run dates of an enrollment.
 */
class Schedule(val enrollmentId: String?, val lastRunDate: Date?, val nextRunDate: Date?, val isCancelled: Boolean)
