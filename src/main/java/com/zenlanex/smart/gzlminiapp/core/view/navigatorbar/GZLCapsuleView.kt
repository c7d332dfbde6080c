package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity

/**
 * The capsule menu at the top right of a mini-app page: "more" opens the board of the current
 * page, "exit" closes the mini-app; a red dot shows when board items have news.
 */
class GZLCapsuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val moreButton: ImageButton
    val exitButton: CustomLongClickView
    val redBot: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_gzl_capsule, this, true)
        moreButton = findViewById(R.id.gzl_capsule_btn_more)
        exitButton = findViewById(R.id.gzl_capsule_btn_exit)
        redBot = findViewById(R.id.gzl_capsule_red_bot)
        moreButton.setOnClickListener { (activity() as? GZLBaseActivity)?.getCurrentFragment()?.showBoard() }
        exitButton.setOnClickListener { (activity() as? GZLBaseActivity)?.closeApp() }
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun changeRedBotVisibility(show: Boolean) {
        redBot.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Tints the capsule's buttons with the bar's text color. */
    fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?) {
        frontColor?.let {
            val color = Color.parseColor(it)
            moreButton.setColorFilter(color)
            exitButton.setColorFilter(color)
        }
        callBack?.success()
    }

    /** Keeps the capsule below the status bar. */
    fun changeTopMargin() {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = StatusBarUtil.getStatusBarHeight(context)
            layoutParams = it
        }
    }
}
