/*
 * Draws the footer row of the scene log list from the loadMoreStatus of a LogStatus. The idle,
 * refreshing and no-more states each show a tip text. Only the idle tip is clickable, and a click
 * asks the listener for the next page. Any other status hides the tip.
 */
package com.calverex.smart.scene.record.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogsItemLoadmoreBinding

/**
 * 描述 :底部加载更多的 ViewHolder
 */
internal class SceneLogsLoadMoreViewHolder(
    private val binding: SceneLogsItemLoadmoreBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holders are reused, so every branch sets or clears the tip's click listener. Without this, a
     * footer last bound as idle would still fire onLoadMoreClick while refreshing or after the
     * last page.
     */
    fun binding(item: LogStatus, listener: SceneLogItemClickListener) {
        when (item.loadMoreStatus) {
            LoadMoreStatus.IDLE -> {
                binding.tvTip.visibility = View.VISIBLE
                binding.tvTip.text = binding.root.context.getString(R.string.thing_refresh_footer_idle)
                binding.tvTip.setOnClickListener {
                    listener.onLoadMoreClick()
                }
            }
            LoadMoreStatus.REFRESHING -> {
                binding.tvTip.visibility = View.VISIBLE
                binding.tvTip.text = binding.root.context.getString(R.string.thing_refresh_footer_refreshing)
                binding.tvTip.setOnClickListener(null)
            }
            LoadMoreStatus.NO_MORE -> {
                binding.tvTip.visibility = View.VISIBLE
                binding.tvTip.text = binding.root.context.getString(R.string.thing_refresh_footer_nomoredata)
                binding.tvTip.setOnClickListener(null)
            }
            else -> {
                // Covers any status other than the three above. The tip is hidden, so the footer
                // row shows no text.
                binding.tvTip.visibility = View.GONE
                binding.tvTip.setOnClickListener(null)
            }
        }
    }
}
