// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.util): scope, timers, device lookup
package com.calverex.smart.call.module.api.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The scope the call module runs its work in. */
val callModuleScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** Calls [tick] with the seconds passed, every [intervalMs], until the job is cancelled. */
fun CoroutineScope.countdown(intervalMs: Long, tick: (Long) -> Unit): Job = launch {
    var seconds = 0L
    while (isActive) {
        tick(seconds)
        delay(intervalMs)
        seconds += intervalMs / 1000
    }
}

/** Runs [onTimeout] once after [delayMs] unless cancelled. */
open class ResponseTimer(val delayMs: Long, private val onTimeout: () -> Unit) {
    private var job: Job? = null

    fun start() {
        job = callModuleScope.launch {
            delay(delayMs.coerceAtLeast(0))
            onTimeout()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}

/** Waits for the other side to answer a call. */
class CallResponseTimer(delayMs: Long, onTimeout: () -> Unit) : ResponseTimer(delayMs, onTimeout)

/** Waits for the other side to confirm an answer. */
class AnswerResponseTimer(delayMs: Long, onTimeout: () -> Unit) : ResponseTimer(delayMs, onTimeout)

object ThingCallModuleUtil {
    /** This phone's id in call messages (the app's package name). */
    @JvmStatic
    fun getAppDeviceId(): String = com.calverex.smart.api.MicroContext.getApplication()?.packageName ?: ""

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** The device the SDK knows under that id, or a failure when it knows none. */
    suspend fun queryDeviceBean(devId: String): Result<DeviceBean> {
        val bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        return if (bean != null) Result.success(bean) else Result.failure(IllegalStateException("no device $devId"))
    }
}
