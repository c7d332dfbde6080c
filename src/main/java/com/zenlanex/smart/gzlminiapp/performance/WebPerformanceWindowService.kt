/*
 * Shows a draggable debug overlay with performance figures for a web mini app page: text supplied
 * by the sender, app CPU and memory usage, FPS measured from Choreographer frames, and custom
 * per-environment timings. Data arrives through the start intent (onStartCommand) and through
 * UPDATE_PERFORMANCE broadcasts caught by a non-exported receiver. Both paths parse the extra JSON
 * to record each environment's page start time in pageStartTimeMap, and the biz-data branch uses
 * that time as the zero point for launch timings. A process lifecycle observer hides the overlay
 * while the app is in the background. onDestroy removes the overlay, frame callback, receiver,
 * observer and running flag set up earlier.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.Choreographer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.performance.utils.AppPerformanceUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

class WebPerformanceWindowService : Service() {
    private var windowManager: WindowManager? = null

    private var floatingView: View? = null

    /**
     * Frames counted since lastFrameTime. It is reset to zero each time an FPS value is shown.
     */
    private var frameCount = 0

    private var tvDataIndex: TextView? = null

    private var tvAppIndex: TextView? = null

    private var tvBasicIndex: TextView? = null

    /**
     * Milliseconds taken from the frame's nanosecond timestamp. Zero means no frame has been seen
     * yet.
     */
    private var lastFrameTime: Long = 0

    /**
     * The last non-empty data string. The frame callback reuses it as the text in front of the FPS
     * line.
     */
    private var basicText: String = ""

    private var bizDataText: String = ""

    private var isInForeground = false

    private var tvCustomIndex: TextView? = null

    /**
     * Keyed by env id. Each inner LinkedHashMap keeps insertion order, so entries are displayed in
     * the order their keys first arrived.
     */
    private var bizDataMap: MutableMap<String, MutableMap<String, String>> = mutableMapOf()

    /**
     * Env id to page start time. A value of 0 is stored when the time is missing or is not a Long,
     * and biz data for that env is then not shown.
     */
    private var pageStartTimeMap: MutableMap<String, Long> = mutableMapOf()

    /**
     * Kept so onDestroy can detach it; otherwise the process lifecycle would keep calling into the
     * destroyed service.
     */
    private var processObserver: LifecycleObserver? = null

    override fun onCreate() {
        super.onCreate()
        // Companion-level flag, so it is shared by the whole process. It is cleared in onDestroy.
        sIsRunning = true

        // 创建浮动窗口
        floatingView = LayoutInflater.from(this).inflate(R.layout.dialog_miniapp_performance_info, null)
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

        layoutParams.let { params ->
            val screenWidth: Int = ThingScreenUtils.getScreenWidth()
            params.gravity = Gravity.TOP or Gravity.START
            // Puts the window's left edge 175 dp in from the right edge of the screen. For
            // example, at 1080 px width and density 3 this gives x = 1080 − 525 = 555.
            params.x = screenWidth - ThingSizeUtils.dip2px(this, 175f)
            params.y = ThingSizeUtils.dip2px(this, 20f)
        }

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(floatingView, layoutParams)

        // Only the container handles dragging; the close icon keeps its own click listener.
        floatingView?.findViewById<View>(R.id.floating_view_container)?.let { rootView ->
            // 拖动浮窗
            rootView.setOnTouchListener(object : View.OnTouchListener {
                private var lastX = 0f
                private var lastY = 0f

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastX = event.rawX
                            lastY = event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            layoutParams.x += (event.rawX - lastX).toInt()
                            layoutParams.y += (event.rawY - lastY).toInt()
                            lastX = event.rawX
                            lastY = event.rawY
                            windowManager?.updateViewLayout(floatingView, layoutParams)
                        }
                    }
                    return true
                }
            })
        }

        tvBasicIndex = floatingView?.findViewById(R.id.tv_basic_index)
        tvDataIndex = floatingView?.findViewById(R.id.tv_data_index)
        tvAppIndex = floatingView?.findViewById(R.id.tv_app_index)

        tvCustomIndex = floatingView?.findViewById(R.id.tv_custom_index)

        floatingView?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // Replaces PerformanceWindowManager.count with a new zero counter before the service
            // stops itself.
            PerformanceWindowManager.count = AtomicInteger(0)
            stopSelf()
        }

        val intentFilter = IntentFilter(UPDATE_PERFORMANCE)
        // On API 33+, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(object : LifecycleObserver {
                // Process-level ON_STOP and ON_START fire when the app's last visible activity
                // stops and when its first one starts.
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onEnterBackground() {
                    isInForeground = false
                    floatingView?.visibility = View.GONE
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onEnterForeground() {
                    isInForeground = true
                    floatingView?.visibility = View.VISIBLE
                }
            }.also { processObserver = it })
    }

    override fun onDestroy() {
        super.onDestroy()
        sIsRunning = false
        if (floatingView != null) {
            windowManager!!.removeView(floatingView)
        }
        // doFrame reposts itself on every frame, so the callback must be removed here or the FPS
        // loop would keep running after destroy.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        unregisterReceiver(receiver)
        processObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        processObserver = null
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UPDATE_PERFORMANCE -> {
                    val isBizData = intent.getBooleanExtra(UPDATE_PERFORMANCE_BIZ_DATA, false)
                    if (isBizData) {
                        val launchData = intent.getStringExtra("launchData") ?: ""
                        val launchDataTime = intent.getLongExtra("launchDataTime", 0L)
                        val perfData = intent.getStringExtra("perfData")
                        val envId = intent.getStringExtra("WEB_ENV_ID") ?: ""
                        var current =
                            bizDataMap[envId]
                        // Biz data is only accepted once a positive start time is known for that
                        // env. Otherwise the custom view is cleared and the broadcast is dropped.
                        if ((pageStartTimeMap[envId] ?: 0L) > 0) {
                            if (current == null) {
                                current = LinkedHashMap()
                            }
                            if (!TextUtils.isEmpty(launchData) && launchDataTime > 0 && pageStartTimeMap[envId] != null && pageStartTimeMap[envId]!! > 0) {
                                // The timing is measured from page start. For example,
                                // launchDataTime 1500 with a start time of 1200 stores "300ms"
                                // under the launchData key; the same key sent again overwrites it.
                                current!![launchData] =
                                    "${launchDataTime - pageStartTimeMap[envId]!!}ms"
                            }
                            if (!TextUtils.isEmpty(perfData)) {
                                // perfData is a JSON object of strings. It is merged into the
                                // env's map, and keys that already exist are overwritten.
                                val perfDataMap = JSON.parseObject(
                                    perfData, object : TypeReference<Map<String, String>>() {

                                    })
                                if (perfDataMap != null) {
                                    for (entry in perfDataMap.entries) {
                                        current!![entry.key] = entry.value
                                    }
                                }
                            }
                            val dataText = StringBuilder()
                            // The text is rebuilt from the whole map as one "key:value" line per
                            // entry. Only the env named in the latest broadcast is shown.
                            for ((key, value) in current!!) {
                                dataText.append(key).append(":").append(value).append("\n")
                            }
                            // Stored back so that later broadcasts for the same env add to it.
                            bizDataMap[envId] = current
                            tvCustomIndex?.text = dataText.toString()
                        } else {
                            tvCustomIndex?.text = ""
                        }
                    } else {
                        // Same handling as onStartCommand: update the page start time, then
                        // refresh the basic and app text.
                        val data = intent.getStringExtra(PERFORMANCE_DATA) ?: ""
                        val extData = intent.getStringExtra(PERFORMANCE_EXT_DATA)
                        if (!TextUtils.isEmpty(extData)) {
                            val extDataMap: Map<String, Any> = JSON.parseObject(
                                extData, object : TypeReference<Map<String, Any>>() {

                                })
                            val pageStartTime = extDataMap["WEB_START_PAGE_TIME"]
                            var envId = extDataMap["WEB_ENV_ID"] as? String
                            if (envId == null) {
                                envId = ""
                            }
                            // A missing env id is stored under the empty key. Any non-Long start
                            // time stores 0, which blocks biz data for that env until a later
                            // update supplies a Long.
                            pageStartTimeMap[envId] =
                                if (pageStartTime is Long) pageStartTime else 0L
                        }
                        updatePerformanceData(data)
                    }
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val data = intent?.getStringExtra(PERFORMANCE_DATA) ?: ""
        val extData = intent?.getStringExtra(PERFORMANCE_EXT_DATA)
        if (!TextUtils.isEmpty(extData)) {
            val extDataMap: Map<String, Any> = JSON.parseObject(
                extData, object : TypeReference<Map<String, Any>>() {

                })
            val pageStartTime = extDataMap["WEB_START_PAGE_TIME"]
            var envId = extDataMap["WEB_ENV_ID"] as? String
            if (envId == null) {
                envId = ""
            }
            pageStartTimeMap[envId] = if (pageStartTime is Long) pageStartTime else 0L
        }
        updatePerformanceData(data)
        // Called on every start command. startFrameMonitor removes any pending callback first, so
        // only one stays queued.
        startFrameMonitor()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startFrameMonitor() {
        // 避免重复启动时回调被注册多次
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // The first frame only sets the baseline. After that, every frame is counted, and once
            // more than 1000 ms have passed, fps = frames × 1000 / elapsed with integer division.
            // For example, 62 frames in 1033 ms gives 60.
            if (lastFrameTime != 0L) {
                frameCount++
                val currentFrameTime = frameTimeNanos / 1000000
                val elapsedTime = currentFrameTime - lastFrameTime
                if (elapsedTime > 1000) {
                    val fps = frameCount * 1000L / elapsedTime
                    frameCount = 0
                    lastFrameTime = currentFrameTime
                    // Overwrites the basic text view, so the sender's data and the FPS line share
                    // one view, refreshed about once a second.
                    tvBasicIndex?.text = if (!TextUtils.isEmpty(bizDataText)) basicText + bizDataText + "FPS: $fps" + "\n" else  basicText + "FPS: $fps" + "\n"
                }
            } else {
                lastFrameTime = frameTimeNanos / 1000000
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private fun updatePerformanceData(data: String) {
        // Empty data is ignored and the previous text is kept. CPU and memory are only sampled
        // when non-empty data arrives, not on each frame. CPU is shown with two decimals.
        if (!TextUtils.isEmpty(data)) {
            basicText = data
            tvBasicIndex?.text = data
            val appData = StringBuffer().append(getString(R.string.miniapp_performance_cup_usage_rate))
                .append( String.format("%.2f", AppPerformanceUtils.getCurrentAppCpuUsage(this)))
                .append("%")
                .append("\n")
                .append(getString(R.string.miniapp_performance_memory_usage)).append(AppPerformanceUtils.getCurrentAppMemoryUsage(this))
                .append("\n")
            tvAppIndex?.text = appData.toString()
        }
    }

    companion object {
        private var sIsRunning = false

        @JvmStatic
        fun isRunning(): Boolean {
            return sIsRunning
        }

        const val UPDATE_PERFORMANCE = "ACTION_UPDATE_PERFORMANCE_DATA"
        const val PERFORMANCE_DATA = "PERFORMANCE_DATA"
        const val PERFORMANCE_EXT_DATA = "PERFORMANCE_EXT_DATA"
        const val UPDATE_PERFORMANCE_BIZ_DATA = "PERFORMANCE_BIZ_DATA"
    }


}
