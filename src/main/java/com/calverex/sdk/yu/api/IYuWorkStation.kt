package com.calverex.sdk.yu.api

/**
 * The host side of the mesh-node helpers: sends the periodic heartbeat and marks nodes offline.
 */
interface IYuWorkStation {
    fun isRunning(): Boolean

    fun sendHeartbeat()

    fun offlineYuDevice(nodeId: String)
}
