package com.zenlanex.smart.gzlminiapp.core.resource.manage

/** A resource the launch resolves; [Key] identifies it (equal keys share one job). */
interface ResourceJob {
    interface Key

    /** How a job ends: with its result, an error, or canceled. */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError(error: Throwable)
        fun onCanceled()
    }
}
