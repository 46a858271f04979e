/*
 * Implements the sign, base-2 log and rounding helpers as companion functions, which the top-level
 * wrappers call. Every rounding helper rejects NaN with IllegalArgumentException.
 */
package math.numeric

internal open class MathImpl : MathBase() {

    companion object {

        fun signImpl(x: Int): Int {
            return Integer.signum(x)
        }

        /**
         * For x = 8.0, ln 8 / ln 2 gives 3.0.
         */
        fun log2Impl(x: Double): Double {
            // log(x) = ln(2) * log2(x)
            return Math.log(x) / MathConstants.LN_2
        }

        /**
         * Out-of-range values, infinities included, clamp to the Int bounds before rounding. For
         * example, 3.0e10 gives Int.MAX_VALUE, while 2.5 rounds half up to 3.
         */
        fun roundDoubleToInt(value: Double): Int = when {
            value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> Math.round(value).toInt()
        }

        fun roundFloatToInt(value: Float): Int {
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }

        fun roundDoubleToLong(value: Double): Long = when {
            value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
            else -> Math.round(value)
        }

        /**
         * Widening a Float to Double is exact, so rounding the double matches rounding the float.
         * Infinities saturate to the Long bounds.
         */
        fun roundFloatToLong(value: Float): Long {
            return roundDoubleToLong(value.toDouble())
        }
    }
}
