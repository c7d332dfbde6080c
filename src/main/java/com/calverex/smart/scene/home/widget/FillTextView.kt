package com.calverex.smart.scene.home.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

/** A text chip on a rounded background of [fillColor]. */
class FillTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    var fillColor: Int = 0
        set(value) {
            field = value
            background = GradientDrawable().apply {
                cornerRadius = 16 * resources.displayMetrics.density
                setColor(value)
            }
        }
}
