package com.calverex.smart.scene.home.widget.guidewindow

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView

/** The smart tab's guide: a dialog listing the guide items (text), dismissed by a tap. */
class GuideLayerDialog private constructor(activity: Activity, items: List<GuideItem>) : Dialog(activity) {

    init {
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            items.forEach { item -> addView(TextView(activity).apply { text = item.context }) }
            setOnClickListener { dismiss() }
        })
    }

    /** One guide item: its text and picture. */
    class GuideItem(val context: String?, val iconUrl: String?)

    class Builder(private val activity: Activity) {
        private val items = mutableListOf<GuideItem>()
        private var onDismiss: (() -> Unit)? = null

        fun setGuideList(vararg guideItems: GuideItem) = apply { items.addAll(guideItems) }

        fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

        fun build(): GuideLayerDialog = GuideLayerDialog(activity, items).apply {
            onDismiss?.let { listener -> setOnDismissListener { listener() } }
        }
    }
}
