package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The envelope of a cloud answer as the container sees it. */
class BusinessResponseWrapper(
    val success: Boolean,
    val errorCode: String? = null,
    val errorMsg: String? = null
)
