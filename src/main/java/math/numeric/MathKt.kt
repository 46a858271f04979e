package math.numeric

/**
 * Returns -1 if this value is less than zero, 1 if it's greater than zero, 0 otherwise.
 */
@PublishedApi
internal fun signImpl(x: Int): Int = MathImpl.signImpl(x)

/**
 * Returns the base 2 logarithm of a number.
 */
@PublishedApi
internal fun log2Impl(x: Double): Double = MathImpl.log2Impl(x)

/**
 * Returns the closest [Int] to this [Double] value.
 *
 * If this value is positive infinity, returns [Int.MAX_VALUE].
 * If this value is negative infinity, returns [Int.MIN_VALUE].
 * If this value is NaN, throws [IllegalArgumentException].
 */
@PublishedApi
internal fun roundDoubleToInt(value: Double): Int = MathImpl.roundDoubleToInt(value)

/**
 * Returns the closest [Int] to this [Float] value.
 *
 * If this value is positive infinity, returns [Int.MAX_VALUE].
 * If this value is negative infinity, returns [Int.MIN_VALUE].
 * If this value is NaN, throws [IllegalArgumentException].
 */
@PublishedApi
internal fun roundFloatToInt(value: Float): Int = MathImpl.roundFloatToInt(value)

/**
 * Returns the closest [Long] to this [Double] value.
 *
 * If this value is positive infinity, returns [Long.MAX_VALUE].
 * If this value is negative infinity, returns [Long.MIN_VALUE].
 * If this value is NaN, throws [IllegalArgumentException].
 */
@PublishedApi
internal fun roundDoubleToLong(value: Double): Long = MathImpl.roundDoubleToLong(value)

/**
 * Returns the closest [Long] to this [Float] value.
 *
 * If this value is positive infinity, returns [Long.MAX_VALUE].
 * If this value is negative infinity, returns [Long.MIN_VALUE].
 * If this value is NaN, throws [IllegalArgumentException].
 */
@PublishedApi
internal fun roundFloatToLong(value: Float): Long = MathImpl.roundFloatToLong(value)
