/*
 * Shows a dismissible tip whose go_view text opens notification settings. The init block inflates
 * the layout and then wires it. Once the user closes the tip, the closed flag is stored through
 * AlarmRemindTipUtils, so every later instance hides itself during construction.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

class AlarmRemindTipView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): RelativeLayout(context, attrs) {

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.personal_alarm_tip_view, this, true)
        initView(rootView)
    }

    private fun initView(rootView: View) {
        // This is checked before any click handler is attached, so a closed tip is hidden at once
        // and never gets listeners.
        if (AlarmRemindTipUtils.isClosed()) {
            visibility = GONE
            return
        }
        val ivClose = rootView.findViewById<ImageView>(R.id.imgClose)
        val tvGoView = rootView.findViewById<TextView>(R.id.go_view)
        ViewUtil.preventRepeatedClick(tvGoView) {
            NotificationSettingUtil.gotoSet(context, null)
        }
        // The view is hidden at once and the close is also recorded, so tips created later start
        // hidden too.
        ViewUtil.preventRepeatedClick(ivClose) {
            visibility = GONE
            AlarmRemindTipUtils.setClose()
        }
    }
}
