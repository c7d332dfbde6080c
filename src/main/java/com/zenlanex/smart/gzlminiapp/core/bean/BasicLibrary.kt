package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

/** One basic library (JS framework) the cloud lists: its name and version. */
@Keep
data class BasicLibrary(val name: String?, val version: String?)
