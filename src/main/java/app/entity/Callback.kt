package app.entity

/**
 * Generic callback type with one param and one result.
 *
 * @param Param Type of the callback param.
 * @param Result Type of the callback result.
 */
interface Callback<Param, Result> {
    /**
     * The param defaults to null, so invoke() may be called with no argument.
     */
    operator fun invoke(param: Param? = null): Result
}
