/*
 * Base for use cases: execute runs a suspend block on the given dispatcher, IO by default, and
 * wraps the value it returns in a Result.
 */
package com.calverex.smart.message.base.activity.remind.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class UseCase(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    abstract fun onDestroy()
    /**
     * Only ErrorException becomes Result.Error; any other exception, including coroutine
     * cancellation, propagates to the caller, and execute never returns Loading.
     */
    suspend fun <R> execute(function: suspend () -> R): Result<R> {
        return try {
            withContext(dispatcher) { Result.Success(function.invoke()) }
        } catch (e: ErrorException) {
            Result.Error(e)
        }
    }
}
