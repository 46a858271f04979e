package com.weldaza.fma.feature.profile.domain

import app.entity.Country
import app.entity.Province2

/**
 * The country and state (province) of a member's address, when known.
 */
data class UserRegion(val country: Country?, val state: Province2?)
