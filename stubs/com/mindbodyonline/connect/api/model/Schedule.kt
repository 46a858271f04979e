// Replacement of the maker's connect SDK model Schedule (com.mindbodyonline.connect.api.model),
// which no registry serves; written from its callers.
package com.mindbodyonline.connect.api.model


/**
 * The run dates of an enrollment ("yyyy-MM-dd'T'HH:mm:ss").
 */
class Schedule(val enrollmentId: String?, val lastRunDate: String?, val nextRunDate: String?, val isCancelled: Boolean)
