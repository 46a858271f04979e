package app.entity

import kotlinx.coroutines.flow.Flow

/**
 * Use case whose result is a stream of values.
 *
 * @param Param Type of the use case param.
 * @param Result Type of each emitted value.
 */
interface FlowUseCase<Param, Result> {
    /**
     * The param defaults to null, so invoke() may be called with no argument.
     */
    operator fun invoke(param: Param? = null): Flow<Result>
}
