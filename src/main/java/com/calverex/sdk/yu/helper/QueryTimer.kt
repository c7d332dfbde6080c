package com.calverex.sdk.yu.helper

import com.calverex.sdk.device.QueryTimerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Timer object that notifies a listener once after a fixed delay.
 * Automatically cancels any previous timer when starting a new one.
 */
object QueryTimer {

    private var timerJob: Job? = null

    @Synchronized
    fun start(listener: QueryTimerListener) {
        // Only one timer is pending, so a restart within 3 s means the earlier listener is never
        // notified.
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.Default).launch {
            if (!isActive) return@launch
            
            // A cancel during this delay skips onTimeout.
            delay(3000L) // 3 seconds
            listener.onTimeout()

            synchronized(this@QueryTimer) {
                if (timerJob === coroutineContext[Job]) timerJob?.cancel()
            }
        }
    }
}
