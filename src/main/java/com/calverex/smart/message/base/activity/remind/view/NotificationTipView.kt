/*
 * Inflates a fixed tip layout into itself and makes its go_view text open notification settings;
 * unlike the alarm tip it has no close button and no stored hidden state.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.smart.message.R
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

class NotificationTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): RelativeLayout(context, attrs) {

    init {
        // With attachToRoot set to true, the layout's views go directly under this RelativeLayout,
        // and inflate returns this view, so findViewById on it finds go_view.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.personal_notification_tip_view, this, true)
        initView(rootView)
    }

    private fun initView(rootView: View) {
        val tvGoView = rootView.findViewById<TextView>(R.id.go_view)
        ViewUtil.preventRepeatedClick(tvGoView) {
            NotificationSettingUtil.gotoSet(context, null)
        }
    }
}
