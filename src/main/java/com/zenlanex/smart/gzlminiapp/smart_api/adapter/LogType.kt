package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Log levels of the mini-app container, lowest first. */
enum class LogType { V, D, I, W, E }
