package app.entity

/**
 * Suspending use case with one param and one result.
 *
 * @param Param Type of the use case param.
 * @param Result Type of the use case result.
 */
interface UseCase<Param, Result> {
    /**
     * The param defaults to null, so invoke() may be called with no argument.
     */
    suspend operator fun invoke(param: Param? = null): Result
}
