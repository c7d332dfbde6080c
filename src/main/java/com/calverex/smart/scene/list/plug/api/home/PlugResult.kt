package com.calverex.smart.scene.list.plug.api.home

/** What a plug-in point answers: [isConsume] when a plug-in took it, and the plug-in's [result]. */
class PlugResult(val isConsume: Boolean, val result: Any?)
