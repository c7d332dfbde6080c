package com.zenlanex.smart.gzlminiapp.core.prefetch

/** How a prefetched API is reached. */
enum class PreFetchAPIType {
    ATOP
}
