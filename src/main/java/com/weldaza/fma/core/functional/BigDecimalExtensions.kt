package com.weldaza.fma.core.functional

import java.math.BigDecimal

/**
 * True below zero; zero itself is not negative.
 */
fun BigDecimal.isNegative(): Boolean = signum() < 0
