package com.zenlanex.smart.gzlminiapp.core.check

/** The entrance check every mini-app launch runs. */
object GZLEntranceCheckInstant {
    private var instant: BaseEntranceCheck? = null

    @JvmStatic
    fun getEntranceCheckInstant(): BaseEntranceCheck? = instant

    @JvmStatic
    fun setEntranceCheckInstant(check: BaseEntranceCheck?) {
        instant = check
    }
}
