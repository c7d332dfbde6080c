package com.zenlanex.smart.gzlminiapp.core.bean

/** Which mini-app (and channel) an entry code opens. */
class CodeConfigInfo(var miniprogramId: String? = null, var channelId: String? = null)
