package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer

/** The default empty states of the scene home's tabs: the configured ones, unchanged. */
class DefaultSceneTabEmptyImpl : ISceneTabEmptyContainer {
    override fun tabEmptyImageResV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>? = map
}
