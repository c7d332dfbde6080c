/*
 * Builds and styles a single-line TextView that serves as a map marker's info window. renderView
 * creates the view once and then, when the marker's tag is a MarkerBean, applies its callout
 * style: text, colors, padding, maximum width, alignment, anchor margins, and a GradientDrawable
 * background with corner radius and stroke. Every size is multiplied by mSizeRatio, so
 * setSizeRatio must run before renderView to take effect. Colors are parsed through a service
 * looked up with MicroServiceManager, and any failure falls back to a default color.
 */
package com.calverex.smart.plugin.tunidlmapmanager.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getMiniAppId
import com.calverex.smart.plugin.tunidlmapmanager.bean.CallOutStyleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean

class DefaultMarkerInfoWindow(
    private var ctx: Context,
    private var tUniContext: TUNIContext
) : IInfoWindowView {

    /**
     * Scale factor for padding, maximum width, margins, border width and corner radius. For
     * example, padding 8 with a ratio of 1.5 becomes 12, and 1.0 leaves the callout values
     * unchanged.
     */
    private var mSizeRatio = 1.0
    private var mInfoView: TextView? = null
    private var mInfoContentView: FrameLayout? = null
    private val defaultBgColor = Color.parseColor("#FF5C91F6")

    companion object {
        private const val TAG = "DefaultMarkerInfoWindow"

        private const val MAX_WIDTH = 140

        private const val DEFAULT_TEXT_SIZE = 12f
    }

    /**
     * Does nothing until the view exists and the marker has a callout, so renderView creates the
     * view before calling this.
     */
    private fun changeStyle(marker: MarkerBean) {
        val callout = marker.callout
        if (mInfoView == null || callout == null) return
        // 背景色
        val bgColor = tryParseColor(callout.bgColor, defaultBgColor)
        // 文本颜色
        val textColor = tryParseColor(callout.color, Color.WHITE)
        // 边框大小颜色
        val borderColor = tryParseColor(callout.borderColor)
        // 内边距
        val padding = ((callout.padding ?: 0) * mSizeRatio).toInt()
        //TextView MaxWidth
        val limitWidth = (MAX_WIDTH * mSizeRatio).toInt()

        // Uses the callout content, then the marker title, then an empty string.
        val content = getCallOutTitle(marker)?: ""
        mInfoView?.let {
            it.setTextColor(textColor)
            it.text = content
            it.maxWidth = limitWidth
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            // Font size is applied unscaled through the textSize setter, which interprets it as
            // scaled pixels.
            callout.fontSize?.let { size -> it.textSize = size.toFloat() }
            it.textAlignment = when (callout.textAlign) {
                CallOutStyleBean.TextAlign.right -> View.TEXT_ALIGNMENT_TEXT_END
                CallOutStyleBean.TextAlign.center -> View.TEXT_ALIGNMENT_CENTER
                else -> View.TEXT_ALIGNMENT_TEXT_START
            }
            it.setPadding(padding, padding, padding, padding)
        }
        // anchor
        val params = mInfoView?.layoutParams?.let {
            // Only margin-capable layout params receive the anchor offsets; a view without params,
            // or with another params type, skips this block.
            it as? ViewGroup.MarginLayoutParams
        }
        if (params != null) {
            val anchorX = callout.anchorX ?: 0
            val anchorY = callout.anchorY ?: 0
            params.bottomMargin = (anchorY * mSizeRatio).toInt()
            params.leftMargin = (anchorX * mSizeRatio).toInt()
            // Width is the measured text width plus padding on both sides. For example, text 60 px
            // wide with padding 8 gives 76.
            val width = (mInfoView?.paint?.measureText(content)?.toInt() ?: 0) + padding * 2
            params.width = width
            // Reassigning the params inside post makes the new margins and width apply on a later
            // pass of the view's message queue.
            mInfoView?.post {
                mInfoView?.layoutParams = params
            }
        }

        // 通过 GradientDrawable 设置 卡片背景 圆角、背景色、边框
        val backgroundDrawable = GradientDrawable()
        // corner
        val borderRadius = callout.borderRadius
        // Clamps the radius to half of the larger view side, which is itself capped at MAX_WIDTH.
        // For example, 200 by 30 gives 140, then 70, so radius 10 stays 10. Before the first
        // layout, width and height are 0 and the radius is used as given.
        if (borderRadius != null && borderRadius >= 0) {
            val width = mInfoView?.width ?: 0
            val height = mInfoView?.height ?: 0
            //增加 Text 高度保护
            val max = java.lang.Integer.max(width, height)
            val minRatio = java.lang.Integer.min(max, MAX_WIDTH)
            val finalRadius = if (minRatio > 0) {
                java.lang.Integer.min(minRatio / 2, borderRadius).toFloat()
            } else {
                borderRadius.toFloat()
            }
            backgroundDrawable.cornerRadius = finalRadius * mSizeRatio.toFloat()
        }
        // stroke
        backgroundDrawable.setStroke(
            ((callout.borderWidth ?: 0) * mSizeRatio).toInt(),
            borderColor
        )
        // 背景色
        backgroundDrawable.color = ColorStateList.valueOf(bgColor)
        mInfoView?.let {
            it.background = backgroundDrawable
        }
    }

    /**
     * Returns null when the marker is null or neither text is set.
     */
    private fun getCallOutTitle(marker: MarkerBean?): String? {
        return marker?.callout?.content ?: marker?.title
    }

    /**
     * Creates the view only once; later calls return the same TextView. Its default background and
     * white text match the fallbacks used in changeStyle.
     */
    private fun tryCreateContentView(): TextView {
        if (mInfoView == null) {
            // create infoWindow view
            mInfoContentView = FrameLayout(ctx)
            // default
            val backgroundDrawable = GradientDrawable()
            backgroundDrawable.cornerRadius = 0f
            backgroundDrawable.color = ColorStateList.valueOf(Color.parseColor("#FF5C91F6"))
            backgroundDrawable.shape = GradientDrawable.RECTANGLE
            val textView = TextView(ctx)
            textView.background = backgroundDrawable
            textView.setTextColor(Color.WHITE)
            mInfoView = textView
        }
        return mInfoView!!
    }

    override fun getInfoView(): View {
        if (mInfoView == null) {
            mInfoView = tryCreateContentView()
        }
        return mInfoView!!
    }

    override fun renderView(title: String?, content: String?) {
    }

    /**
     * The view is created even when the tag is not a MarkerBean, so getInfoView then shows the
     * unstyled default.
     */
    override fun renderView(marker: IThingMapMarker?) {
        tryCreateContentView()
        val tag = marker?.tag
        if (tag is MarkerBean) {
            L.d(TAG, "IThingMapMarker#tag is >> $tag")
            changeStyle(tag)
        }
    }

    /**
     * Returns defaultColor for a null or empty string, when the service is not registered, or when
     * parsing throws. Otherwise it parses the string for the current mini app's id.
     */
    private fun tryParseColor(colorStr: String?, defaultColor: Int = Color.TRANSPARENT): Int {
        try {
            if (TextUtils.isEmpty(colorStr).not()) {
                val absMiniAppDiffLayerService = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsMiniAppDiffLayerService::class.java.name) as AbsMiniAppDiffLayerService?
                absMiniAppDiffLayerService?.let {
                    return it.parseColorInt(getMiniAppId(tUniContext), colorStr!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.d(TAG, "tryParseColor failed which color is : ${colorStr}, ${e.localizedMessage}")
        }
        return defaultColor
    }

    /**
     * 设置视图的缩放比例
     */
    fun setSizeRatio(sizeRatio: Double) {
        this.mSizeRatio = sizeRatio
    }
}
