package com.weldaza.fma.core.data.cache.entities

/**
 * The country whose provinces are asked for.
 */
data class CountryEntity(val id: Int)
