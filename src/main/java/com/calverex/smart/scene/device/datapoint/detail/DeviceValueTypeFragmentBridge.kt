package com.calverex.smart.scene.device.datapoint.detail

import android.view.MotionEvent
import android.view.View

/**
 * Lets the host activity hand touches to the device value fragment first (to hide its keyboard); true
 * when the fragment used the touch.
 */
interface DeviceValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(event: MotionEvent, view: View?): Boolean
}
