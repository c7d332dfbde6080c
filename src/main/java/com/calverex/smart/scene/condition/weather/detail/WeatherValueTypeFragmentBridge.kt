package com.calverex.smart.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View

/**
 * Lets the host activity hand touches to the weather value fragment first (to hide its keyboard); true
 * when the fragment used the touch.
 */
interface WeatherValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(event: MotionEvent, view: View?): Boolean
}
