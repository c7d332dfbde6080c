package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription

/** A resource task failed; [description] carries the launch error code, when the task knows one. */
class ResourceTaskException(
    val description: MiniAppErrorDescription? = null,
    message: String? = description?.msg
) : RuntimeException(message)
