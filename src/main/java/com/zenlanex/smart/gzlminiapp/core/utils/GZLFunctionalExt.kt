package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** The mini-app is itself one of its function apps (opened on its own), so its function resources are awaited. */
fun MiniApp.isAutonomyFunc(): Boolean = miniFunctionAppMap?.values?.any { it.appId == miniAppId } == true
