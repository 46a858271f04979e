// Replacement of the maker's spot-reservation SDK screen parameter ClassConfiguration
// (com.mindbodyonline.syrenix.ui.param), which no registry serves; written from its callers.
package com.mindbodyonline.syrenix.ui.param

import com.mindbodyonline.syrenix.domain.ClassId
import com.mindbodyonline.syrenix.domain.ClassLocation

/**
 * The class whose spots the spot-picker shows, whether the member may join its waitlist and
 * whether the picker is read-only.
 */
data class ClassConfiguration(
    val classId: ClassId,
    val classLocation: ClassLocation,
    val canWaitlist: Boolean,
    val readOnly: Boolean,
)
