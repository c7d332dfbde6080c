package com.calverex.smart.camera.panelimpl.screen.repos

import android.os.Handler
import android.os.Looper

/**
 * Outcome of one camera request: success, and on failure its error code. A successful clarity
 * change carries the clarity set in [failure].
 */
class CameraResult(val success: Boolean, val failure: Int)

/**
 * A pending camera request. Each [finish] block receives its result on the main thread, in the
 * order they were added, also when the result came before [finish] was called.
 */
class CameraTask {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var result: CameraResult? = null
    private val callbacks = ArrayList<(CameraResult) -> Unit>()

    fun finish(block: (CameraResult) -> Unit) {
        val done: CameraResult?
        synchronized(this) {
            done = result
            if (done == null) {
                callbacks.add(block)
            }
        }
        done?.let { deliver(block, it) }
    }

    fun complete(result: CameraResult) {
        val blocks: List<(CameraResult) -> Unit>
        synchronized(this) {
            if (this.result != null) {
                return
            }
            this.result = result
            blocks = ArrayList(callbacks)
            callbacks.clear()
        }
        blocks.forEach { deliver(it, result) }
    }

    private fun deliver(block: (CameraResult) -> Unit, result: CameraResult) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block(result)
        } else {
            mainHandler.post { block(result) }
        }
    }
}
