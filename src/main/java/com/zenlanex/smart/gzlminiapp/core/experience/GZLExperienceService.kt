/*
 * Shows a draggable floating overlay while a mini app is in experience mode and lets the user end
 * that mode from it. Callers go through the companion's startService, which packs the mini app id,
 * version and channel into the intent. onCreate builds and attaches the overlay, onStartCommand
 * copies the extras into fields, and a click on the stop label passes those fields to
 * GZLExperienceManager. The overlay is added to the WindowManager in onCreate and removed in
 * onDestroy, so its lifetime follows the service's.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R

/**
 * 小程序体验浮窗服务
 */
class GZLExperienceService: Service(),View.OnClickListener {

    private var windowManager: WindowManager? = null

    private var experienceTipView : View? = null //体验浮窗view

    /**
     * Set from each start intent. It is null until onStartCommand runs, and while it is null a
     * click on the stop label does nothing.
     */
    private var miniAppId: String? = null

    private var miniAppVersion: String? = null

    private var channelId: String? = null

    companion object {

        /**
         * 启动体验浮窗服务
         * @param miniAppId 小程序ID。
         * @param miniAppVersion 小程序版本号。
         * @param channelId 渠道Id
         */
        fun startService(context: Context,miniAppId: String,miniAppVersion: String?,channelId: String?) {
            // A service instance runs onCreate once, so calling this again only runs
            // onStartCommand and overwrites the stored ids; no second overlay is added.
            context.startService(
                Intent(context, GZLExperienceService::class.java)
                    .putExtra("miniAppId", miniAppId)
                    .putExtra("miniAppVersion",miniAppVersion)
                    .putExtra("channelId",channelId)
            )
        }

        /**
         * Stopping the service leads to onDestroy, which takes the overlay off the screen.
         */
        fun stopService(context: Context) {
            context.stopService(Intent(context, GZLExperienceService::class.java))
        }
    }

    /**
     * Started-only service; returning null refuses any bind request.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        experienceTipView = LayoutInflater.from(this).inflate(R.layout.gzl_experience_tip_layout, null)

        // TYPE_APPLICATION_OVERLAY is required for app overlays from Android O; older releases use
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE sends key input to the windows behind the overlay, and TRANSLUCENT
        // keeps the layout's transparent pixels see-through.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // With TOP|START gravity, x and y are pixel offsets from the top-left corner, so the drag
        // code can add finger deltas to them directly. The overlay starts at (0, 100).
        params.gravity = Gravity.TOP or Gravity.START
        params.x = 0
        params.y = 100
        // 拖动浮窗
        experienceTipView!!.setOnTouchListener(object : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f

            // rawX/rawY are screen coordinates, so they stay steady while the window moves. For
            // example, a finger going from 200 to 230 adds 30 to x, then lastX becomes 230.
            // Fractions are cut off by toInt.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        windowManager?.updateViewLayout(experienceTipView, params)
                    }
                }
                // Consuming ACTION_DOWN is what makes the view receive the following ACTION_MOVE
                // events.
                return true
            }
        })

        experienceTipView?.findViewById<TextView>(R.id.tv_experience_tip_stop)?.let {
            it.setOnClickListener(this)
        }
        // The same params object is later changed in place by the drag handler and passed to
        // updateViewLayout.
        windowManager!!.addView(experienceTipView, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (experienceTipView != null) {
            windowManager!!.removeView(experienceTipView)
        }
    }

    /**
     * If the system restarts the service with a null intent, all three fields are reset to null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        miniAppId = intent?.getStringExtra("miniAppId")
        miniAppVersion = intent?.getStringExtra("miniAppVersion")
        channelId = intent?.getStringExtra("channelId")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onClick(v: View?) {
        miniAppId?.let {
            GZLExperienceManager.instance(it,miniAppVersion,channelId)
                .stopExperience(this@GZLExperienceService, true)
        }
    }
}
