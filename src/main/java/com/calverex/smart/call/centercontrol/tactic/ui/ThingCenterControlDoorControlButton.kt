/*
 * A compound door-control button that inflates its own layout and shows an icon and a label taken
 * from the custom XML attributes buttonIcon and buttonName. It falls back to the close icon and an
 * empty label when they are absent.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallDoorControlButtonLayoutBinding

class ThingCenterControlDoorControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var viewBinding: CalverexCentercontrolCallDoorControlButtonLayoutBinding

    @DrawableRes
    private var iconRes: Int = R.drawable.calverex_centercontrol_call_icon_close
    private var buttonName: String = ""

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The layout is inflated without a parent, so its root's XML layout params are ignored. It
        // is then attached with FrameLayout's default params.
        viewBinding = CalverexCentercontrolCallDoorControlButtonLayoutBinding.inflate(LayoutInflater.from(context))
        addView(viewBinding.root)
        // attrs is null when the view is created from code, so the defaults set on the fields are
        // kept.
        if (attrs != null){
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingCenterControlDoorControlButton)
            iconRes = typedArray.getResourceId(R.styleable.ThingCenterControlDoorControlButton_buttonIcon , R.drawable.calverex_centercontrol_call_icon_close)
            buttonName = typedArray.getString(R.styleable.ThingCenterControlDoorControlButton_buttonName) ?: ""
            // The TypedArray goes back to the framework pool here and must not be read afterwards.
            typedArray.recycle()
        }
        // The values are applied once. This class has no setters, so changing the icon or label
        // needs a new view.
        viewBinding.ivIcon.setImageResource(iconRes)
        viewBinding.tvName.text = buttonName
    }
}
