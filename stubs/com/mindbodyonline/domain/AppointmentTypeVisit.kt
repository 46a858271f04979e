// Replacement of the maker's SDK domain model AppointmentTypeVisit (com.mindbodyonline.domain),
// which no registry serves; written from its callers.
package com.mindbodyonline.domain

/**
 * A booked appointment visit of one appointment type.
 */
open class AppointmentTypeVisit(val visitId: Long, val appointmentTypeId: Int)
