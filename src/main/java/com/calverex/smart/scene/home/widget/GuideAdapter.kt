package com.calverex.smart.scene.home.widget

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.ext.GuideBanner

/** The guide dialog's pages: one page per guide banner, showing its text. */
class GuideAdapter : ListAdapter<GuideBanner, GuideAdapter.GuideViewHolder>(GuideBannerDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder =
        GuideViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        })

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.text.text = getItem(position).context
    }

    class GuideViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private object GuideBannerDiff : DiffUtil.ItemCallback<GuideBanner>() {
        override fun areItemsTheSame(oldItem: GuideBanner, newItem: GuideBanner) = oldItem == newItem

        override fun areContentsTheSame(oldItem: GuideBanner, newItem: GuideBanner) = oldItem == newItem
    }
}
