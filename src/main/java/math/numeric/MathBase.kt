/*
 * Empty open base class that MathImpl extends; it declares no members.
 */
package math.numeric

internal open class MathBase
