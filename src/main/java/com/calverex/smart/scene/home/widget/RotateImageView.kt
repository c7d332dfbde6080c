package com.calverex.smart.scene.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

/** An icon that turns round while an action waits (the delay state of the execute result rows). */
class RotateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    val isRotating: Boolean
        get() = animation?.hasStarted() == true && animation?.hasEnded() == false

    fun startAnim() {
        if (animation != null) return
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000L
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    fun stopAnim() {
        clearAnimation()
    }
}
