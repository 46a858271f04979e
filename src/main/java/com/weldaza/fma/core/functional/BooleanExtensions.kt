package com.weldaza.fma.core.functional

/**
 * A null Boolean counts as false.
 */
fun Boolean?.orFalse(): Boolean = this ?: false
