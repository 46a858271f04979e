// Replacement of the maker's SDK domain models UserSite and EnrollmentSchedule
// (com.mindbodyonline.domain), which no registry serves; written from their callers.
package com.mindbodyonline.domain

import java.util.Date

/**
 * A studio site a user belongs to, with the user's client id there.
 */
data class UserSite(val id: Long, val userId: String, val siteId: String, val siteName: String, val siteClientId: String)

/**
 * The last and next run dates of an enrollment.
 */
data class EnrollmentSchedule(val enrollmentId: String, val lastRunDate: Date?, val nextRunDate: Date?, val isCancelled: Boolean)
