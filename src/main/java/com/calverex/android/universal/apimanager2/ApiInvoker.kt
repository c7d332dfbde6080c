package com.calverex.android.universal.apimanager2

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.locks.ReentrantLock

/**
 * The single API thread of a [TUNIApiManagerV2]: module calls are posted to [apiHandler], and
 * [blockingLock] lets a synchronous caller wait for the answer.
 */
internal class ApiInvoker {
    private val thread = HandlerThread("TUNIApiInvoker").apply { start() }
    val apiThread: Thread get() = thread
    val apiHandler = Handler(thread.looper)
    val blockingLock = ReentrantLock()

    @Volatile
    var destroyed = false
        private set

    fun destroy() {
        destroyed = true
        thread.quitSafely()
    }
}
