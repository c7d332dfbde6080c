/*
 * A round call-action button that inflates its own layout and shows an icon and a label from the
 * android:drawable and android:text attributes. It defaults to the accept icon and an empty label.
 * Unlike the door-control button, its label can be replaced at runtime through setButtonName,
 * which keeps buttonName and the shown text in step.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallRoundButtonLayoutBinding

class ThingCenterControlRoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var viewBinding: CalverexCentercontrolCallRoundButtonLayoutBinding

    @DrawableRes
    private var iconRes: Int = R.drawable.calverex_centercontrol_call_icon_accept
    private var buttonName: String = ""

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The layout is inflated without a parent, so the root's XML layout params are dropped.
        // addView then applies FrameLayout's default params.
        viewBinding = CalverexCentercontrolCallRoundButtonLayoutBinding.inflate(LayoutInflater.from(context))
        addView(viewBinding.root)
        if (attrs != null){
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingCenterControlRoundButton)
            // The platform android:drawable and android:text attributes are reused in the
            // styleable, so layouts set them with the android: prefix.
            iconRes = typedArray.getResourceId(R.styleable.ThingCenterControlRoundButton_android_drawable , R.drawable.calverex_centercontrol_call_icon_accept)
            buttonName = typedArray.getString(R.styleable.ThingCenterControlRoundButton_android_text) ?: ""
            // Recycling returns the array to the pool, so no reads may follow.
            typedArray.recycle()
        }
        viewBinding.ivIcon.setImageResource(iconRes)
        viewBinding.tvName.text = buttonName
    }

    fun setButtonName(@StringRes textRes:Int){
        // The string resource is resolved against the view's own context. viewBinding is always
        // assigned during construction, so this can be called at any time after the view exists.
        buttonName = context.getString(textRes)
        viewBinding.tvName.text = buttonName
    }
}
