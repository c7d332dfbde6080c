/*
 * Models an operation's outcome as a success carrying data, a failure carrying an ErrorException,
 * or a data-free loading state, each with a short toString label.
 */
package com.calverex.smart.message.base.activity.remind.usecase.base

sealed class Result<out R> {
    data class Success<out T>(val data: T): Result<T>()
    data class Error(val exception: ErrorException): Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
