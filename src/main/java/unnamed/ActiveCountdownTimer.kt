/*
 * Counts down on a single-thread scheduler, one tick per second, and calls onTimeout once the
 * count runs out. start restarts the count from timeoutSeconds and replaces any running task. stop
 * cancels the task and shuts down the scheduler. onTimeout runs on the scheduler thread, not on
 * the caller's thread.
 */
package unnamed

import com.calverex.smart.activator.core.kit.utils.logi
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ActiveCountdownTimer(
    private val timeoutSeconds: Long,
    private val onTimeout: () -> Unit
) {
    private var remainingSeconds: Long = timeoutSeconds
    private var executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private var countdownTask: ScheduledFuture<*>? = null

    fun start() {
        logi("activeStep --- startCountdown", javaClass.simpleName)
        remainingSeconds = timeoutSeconds
        countdownTask?.cancel(true)
        executor.shutdown()
        // A shut-down executor rejects new tasks, so start builds a new one. This is also why
        // start can be called again after stop.
        executor = Executors.newScheduledThreadPool(1)
        countdownTask = executor.scheduleAtFixedRate(
            { tick() }, 0, 1, TimeUnit.SECONDS
        )
    }

    private fun tick() {
        // The test reads the value before the decrement, and the first tick runs at once. With
        // timeoutSeconds 3, the ticks at 0, 1 and 2 s see 3, 2 and 1. The tick at 3 s sees 0,
        // stops the timer and fires onTimeout.
        if (remainingSeconds-- <= 0) {
            stop()
            logi("activeStep --- timeout", javaClass.simpleName)
            onTimeout()
        }
    }

    fun stop() {
        logi("activeStep --- stopCountdown", javaClass.simpleName)
        countdownTask?.cancel(true)
        executor.shutdown()
    }
}
