package com.zenlanex.smart.gzlminiapp.core.experience

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Counts drawn frames while started and reports the frame rate once a second. After
 * [MAX_CHAINED] frames in a row the count rests for a second, so frame callbacks never chain
 * without end.
 */
class GZLFPSMonitor(private val callback: FPSCallback) : Choreographer.FrameCallback {
    interface FPSCallback {
        fun onFPSCalculated(fps: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val nextWindow = Runnable {
        if (running) {
            windowStart = 0L
            frames = 0L
            chained = 0L
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
    private var running = false
    private var windowStart = 0L
    private var frames = 0L
    private var chained = 0L

    fun start() {
        if (running) return
        running = true
        windowStart = 0L
        frames = 0L
        chained = 0L
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(nextWindow)
        Choreographer.getInstance().removeFrameCallback(this)
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!running) return
        if (windowStart == 0L) windowStart = frameTimeNanos
        frames++
        val elapsed = frameTimeNanos - windowStart
        if (elapsed >= 1_000_000_000L) {
            callback.onFPSCalculated(frames * 1_000_000_000L / elapsed)
            windowStart = frameTimeNanos
            frames = 0
        }
        if (++chained < MAX_CHAINED) {
            Choreographer.getInstance().postFrameCallback(this)
        } else {
            handler.postDelayed(nextWindow, 1000L)
        }
    }

    private companion object {
        const val MAX_CHAINED = 600L
    }
}
