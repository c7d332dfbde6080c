package com.zenlanex.smart.gzlminiapp.performance.utils

import android.content.Context
import android.os.Debug
import android.os.Process
import android.os.SystemClock

/** CPU and memory use of this app's process. */
object AppPerformanceUtils {
    private var lastCpuTime = 0L
    private var lastUptime = 0L

    /** The share of one core this process used since the last call (since its start on the first), in percent. */
    @JvmStatic
    fun getCurrentAppCpuUsage(context: Context): Double {
        val cpu = Process.getElapsedCpuTime()
        val now = SystemClock.elapsedRealtime()
        val since = if (lastUptime == 0L) Process.getStartElapsedRealtime() else lastUptime
        val used = cpu - lastCpuTime
        lastCpuTime = cpu
        lastUptime = now
        val wall = now - since
        return if (wall <= 0) 0.0 else used * 100.0 / wall
    }

    /** The process's memory in use (Java heap plus native heap), as "12.34MB". */
    @JvmStatic
    fun getCurrentAppMemoryUsage(context: Context): String {
        val runtime = Runtime.getRuntime()
        val bytes = runtime.totalMemory() - runtime.freeMemory() + Debug.getNativeHeapAllocatedSize()
        return String.format("%.2fMB", bytes / 1024.0 / 1024.0)
    }
}
