/*
 * Holds an optional list of basic libraries, possibly null.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibraryListData(
    val basicLibraryList: List<BasicLibrary>?,
)
