package com.weldaza.fma.model

/**
 * One promotion a location shows: its title, picture and link.
 */
data class Promo(val id: Long, val title: String, val imageUrl: String, val url: String)
