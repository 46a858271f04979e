package com.weldaza.fma.feature.profile

import java.math.BigDecimal
import java.text.NumberFormat

/** The amount as money in the device's locale, e.g. "$22.00" or "-$5.00". */
fun BigDecimal.formatBalance(): String = NumberFormat.getCurrencyInstance().format(this)
