// Replacement of the maker's SDK domain model Staff (com.mindbodyonline.domain), which no registry
// serves; written from its callers.
package com.mindbodyonline.domain

/**
 * A staff member as the schedule services send it. isMasked is set when the studio hides who
 * teaches.
 */
open class Staff {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var imageUrl: String? = null
    var bio: String? = null
    var isAssistant: Boolean = false
    var isMasked: Boolean = false
}
