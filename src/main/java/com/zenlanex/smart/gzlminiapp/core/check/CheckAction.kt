package com.zenlanex.smart.gzlminiapp.core.check

/** What a check tells the launcher: wait for its result (show loading) or go on at once. */
enum class CheckAction { WAITING, TO_NEXT }
