package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * A failure a use case reports as Result.Error instead of throwing on.
 */
class ErrorException(message: String?) : Exception(message)
