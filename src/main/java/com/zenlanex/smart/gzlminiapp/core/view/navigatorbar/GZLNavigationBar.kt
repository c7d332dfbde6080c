package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

/**
 * The navigation bar of a mini-app page: left back or home button (or the app's image), the
 * title with a loading indicator, its colors. Back goes back like the back key; home opens the
 * mini-app's entry page as the only page.
 */
class GZLNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backButton: ImageButton
    val homeButton: SimpleDraweeView
    val leftImage: SimpleDraweeView
    val titleView: TextView
    val progressBar: ProgressBar
    private val titleLayout: LinearLayout
    var capsuleView: GZLCapsuleView? = null
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_gzl_navigationbar, this, true)
        backButton = findViewById(R.id.gzl_navigationbar_btn_back)
        homeButton = findViewById(R.id.gzl_navigationbar_btn_home)
        leftImage = findViewById(R.id.gzl_navigationbar_iv_left)
        titleView = findViewById(R.id.gzl_navigationbar_tv_title)
        progressBar = findViewById(R.id.gzl_navigationbar_progress_bar)
        titleLayout = findViewById(R.id.gzl_layout_progress_text)
        backButton.visibility = View.GONE
        homeButton.visibility = View.GONE
        leftImage.visibility = View.GONE
        backButton.setOnClickListener { activity()?.onBackPressed() }
        homeButton.setOnClickListener {
            val page = activity() as? GZLBaseActivity ?: return@setOnClickListener
            val entry = GZLMiniAppManager.getInstance().getMiniApp(page.miniAppId, page.extraId)?.config?.entryPagePath
            NavigatorDelegate.reLaunch(page.miniAppId, page.extraId, entry, null)
        }
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        titleView.text = title ?: ""
        callBack?.success()
    }

    /** Sets the text and bar colors ("#RRGGBB"...); a color that does not parse fails the call. */
    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?,
    ) {
        try {
            frontColor?.let { titleView.setTextColor(Color.parseColor(it)) }
            backgroundColor?.let { setBackgroundColor(Color.parseColor(it)) }
        } catch (e: IllegalArgumentException) {
            resultCallback?.fail()
            return
        }
        resultCallback?.success()
        callBack?.invoke(0)
    }

    fun setRootViewBackground(color: Int) = setBackgroundColor(color)

    fun setLeftImage(url: String?) {
        leftImage.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        leftImage.setImageURI(url)
    }

    fun showBackButton() {
        backButton.visibility = View.VISIBLE
    }

    fun hideBackButton() {
        backButton.visibility = View.GONE
    }

    fun showHomeButton() {
        homeButton.visibility = View.VISIBLE
    }

    fun hideHomeButton(callBack: VoidCallBack? = null) {
        homeButton.visibility = View.GONE
        callBack?.success()
    }

    fun setTitleCenter() {
        titleLayout.gravity = Gravity.CENTER
    }

    fun setTitleLeft() {
        titleLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    /** The capsule menu of the page, placed at the right of the bar. */
    fun bindCapsuleView(capsule: GZLCapsuleView) {
        capsuleView = capsule
        capsule.visibility = View.VISIBLE
    }

    fun showNavigationBarLoading(callBack: VoidCallBack?) {
        progressBar.visibility = View.VISIBLE
        callBack?.success()
    }

    fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        progressBar.visibility = View.GONE
        callBack?.success()
    }

    /** Keeps the bar below the status bar. */
    fun changeTopMargin() {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = StatusBarUtil.getStatusBarHeight(context)
            layoutParams = it
        }
    }

    fun onPageDetach() {
        capsuleView = null
    }
}
