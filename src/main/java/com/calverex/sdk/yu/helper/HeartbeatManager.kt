package com.calverex.sdk.yu.helper

import com.calverex.sdk.yu.api.IYuWorkStation
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Manager for handling heartbeat operations of connected nodes.
 * Provides functionality to add, remove, and monitor node devices for heartbeats.
 */
object HeartbeatManager {

    /**
     * Keyed by node id, with at most one NodeDevice per id.
     */
    private val nodeDevices = ConcurrentHashMap<String, NodeDevice>()
    private var heartbeatJob: Job? = null
    private var workStation: IYuWorkStation? = null

    /**
     * Sets the work station for handling actual node and data device management.
     * @param workStation The IYuWorkStation implementation to handle device operations
     */
    fun setWorkStation(workStation: IYuWorkStation) {
        this.workStation = workStation
    }

    fun addDevice(nodeId: String) {
        // A repeated id returns early, so the existing NodeDevice and its running countdown are
        // kept.
        if (nodeDevices.containsKey(nodeId)) {
            return
        }

        // The current workStation is captured here, so a later setWorkStation call does not reach
        // devices already added.
        val nodeDevice = NodeDevice(
            id = nodeId,
            workStation = workStation
        )
        // Add device to the map
        if (nodeDevices.putIfAbsent(nodeId, nodeDevice) != null) {
            return
        }

        // Adding counts as the first heartbeat and starts the node's 70 s offline countdown.
        nodeDevice.onHeartbeat()
    }

    fun removeDevice(nodeId: String) {
        // Cancelling keeps a removed node's pending countdown from marking it offline later.
        nodeDevices.remove(nodeId)?.cancelTimeout()
    }

    fun clearDevices() {
        heartbeatJob?.cancel()
        // Cancel all timeout jobs
        nodeDevices.values.forEach { it.cancelTimeout() }
        nodeDevices.clear()
    }

    fun getNodeDevice(nodeId: String): NodeDevice? {
        return nodeDevices[nodeId]
    }

    fun stopHeartbeatTimer() {
        L.i("Yu_J_Plugin heartbeat", "Stopping heartbeat timer")
        heartbeatJob?.cancel()
    }

    fun isNodeDevicesEmpty(): Boolean = nodeDevices.isEmpty()

    fun getNodeDevices(): ConcurrentHashMap<String, NodeDevice> = nodeDevices

    /**
     * Sends a heartbeat via the work station and restarts the heartbeat timer.
     */
    fun sendHeartbeat() {
        // Send heartbeat via work station if available
        workStation?.sendHeartbeat()
        // Restart the periodic heartbeat timer
        startHeartbeatTimer()
    }

    @Synchronized
    fun startHeartbeatTimer() {
        // Cancelling first means only one send loop runs, and each call restarts the 30 s wait.
        heartbeatJob?.cancel()
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                delay(30000L) // 30 seconds
                val station = workStation
                // If the station is null or not running, this round is skipped but the loop keeps
                // going.
                if (station?.isRunning() == true) {
                    // This restarts the timer, which cancels this job and launches a new one, so
                    // this loop ends at its next isActive check.
                    sendHeartbeat()
                }
            }
        }
    }
}
