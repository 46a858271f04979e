/*
 * Holds ln 2 and the double spacing at 1.0 (2^-52), along with its square and fourth roots and
 * their reciprocals.
 */
package math.numeric

internal object MathConstants {

    val LN_2: Double = Math.log(2.0)
    val EPSILON: Double = Math.ulp(1.0)

    val SQRT_EPSILON: Double = Math.sqrt(EPSILON)
    val SQRT_SQRT_EPSILON: Double = Math.sqrt(SQRT_EPSILON)

    val INV_SQRT_EPSILON: Double = 1.0 / SQRT_EPSILON
    val INV_SQRT_SQRT_EPSILON: Double = 1.0 / SQRT_SQRT_EPSILON

}
