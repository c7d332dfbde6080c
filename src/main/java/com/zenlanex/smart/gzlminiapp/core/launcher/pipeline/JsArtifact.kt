package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

/** Something a [JsPipeline] loads into a mini-app's logic runtime. */
interface JsArtifact
