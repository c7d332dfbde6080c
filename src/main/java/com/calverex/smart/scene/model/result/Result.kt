package com.calverex.smart.scene.model.result

/**
 * Outcome of a scene use case: data, an error with the cloud's code, or still loading.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception, val errorCode: Int? = null) : Result<Nothing>() {
        /** The error text shown to the user. */
        val error: String?
            get() = exception.message
    }

    object Loading : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception, errorCode=$errorCode]"
        Loading -> "Loading"
    }
}

/** True when this is a [Result.Success] with data. */
val Result<*>?.succeeded: Boolean
    get() = this is Result.Success && data != null

@JvmName("resultSucceeded")
fun Result<*>?.getSucceeded(): Boolean = succeeded

fun <T> Result<T>.successOr(fallback: T): T = (this as? Result.Success<T>)?.data ?: fallback

fun <T> Result<T>?.getData(): T? = (this as? Result.Success<T>)?.data
