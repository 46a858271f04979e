package com.weldaza.fma.core.domain

/**
 * The id a client checks in with at a site (shown as a barcode).
 */
data class SubscriberClientCheckInId(val value: String)
