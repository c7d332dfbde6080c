package com.calverex.sdk.yu.helper

import com.calverex.sdk.yu.api.IYuWorkStation
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Represents a node device in the system.
 * Handles heartbeat monitoring and device offline detection.
 *
 * @property id The unique identifier for this node
 * @property workStation The IYuWorkStation instance for handling offline operations
 */
class NodeDevice(
    private val id: String,
    private val workStation: IYuWorkStation?
) {
    @Volatile
    private var heartbeatReceived = false
    private var timeoutJob: Job? = null
    
    /**
     * Resets the timeout timer.
     * Called when heartbeat is received to prevent device from going offline.
     */
    fun resetTimeout() {
        // No countdown restarts until onHeartbeat has set the flag, and the shown code never
        // clears it.
        if (!heartbeatReceived) {
            return
        }
        // Cancelling the old countdown first keeps only one 70 s countdown per node.
        timeoutJob?.cancel()
        checkHeartbeatTimeout()
    }

    /**
     * Starts the timeout timer for checking heartbeat reception.
     * If no heartbeat is received within 70 seconds, marks device as offline.
     */
    fun checkHeartbeatTimeout() {
        timeoutJob = CoroutineScope(Dispatchers.Default).launch {
            // 70 s is more than two of the manager's 30 s send intervals. A cancel during this
            // delay ends the job before the check below.
            delay(70000L)
            L.d("Yu_J_Plugin heartbeat", "NodeDevice ${getNodeId()} checking heartbeats")

            if (timeoutJob?.isCompleted != false) {
                L.d("Yu_J_Plugin heartbeat", "NodeDevice ${getNodeId()} received heartbeat in time")
            } else {
                // No heartbeat received within timeout, set device offline
                L.i("Yu_J_Plugin heartbeat", "NodeDevice ${getNodeId()} did not receive heartbeat in time, setting devices offline")
                // When workStation is null, nothing is marked offline.
                workStation?.offlineYuDevice(getNodeId())
            }
        }
    }

    /**
     * Cancels the timeout timer.
     */
    fun cancelTimeout() {
        timeoutJob?.cancel()
    }

    /**
     * Gets the node ID.
     * @return The node's unique identifier
     */
    fun getNodeId(): String = id

    /**
     * Handles heartbeat reception from the node device.
     * Updates internal heartbeat flag and resets timeout timer.
     */
    fun onHeartbeat() {
        L.d("Yu_J_Plugin heartbeat", "NodeDevice ${getNodeId()} received heartbeat")
        this.heartbeatReceived = true
        resetTimeout()
    }
}
