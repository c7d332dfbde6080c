package com.calverex.smart.thingsmart_videocutter.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.thingsmart_videocutter.Config
import com.calverex.smart.thingsmart_videocutter.databinding.ActivityVideoClipBinding
import com.calverex.smart.thingsmart_videocutter.databinding.ItemLayoutBinding

/**
 * The cutter's strip: thumbnails of the video in a row, a left and a right handle the user drags to
 * choose the part, and a bar that shows where the preview plays. The visible strip spans the
 * longest allowed part (or the whole video when shorter); scrolling it moves the part along the
 * video. The part is never shorter than Config.MIN_SELECTION (or the video).
 */
class ClipContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        fun onPreviewChang(startMillSec: Long, finished: Boolean)

        fun onSelectionChang(startMillSec: Long, endMillSec: Long, finished: Boolean)
    }

    private var binding: ActivityVideoClipBinding? = null
    private var callback: Callback? = null
    private val thumbs = ArrayList<Bitmap?>()
    private val adapter = ThumbAdapter()
    private var duration = 0L
    private var scrollPx = 0
    private var leftX = 0f
    private var rightX = -1f

    fun setViewLayout(binding: ActivityVideoClipBinding) {
        this.binding = binding
        binding.recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerview.adapter = adapter
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollPx += dx
                callback?.onPreviewChang(startMillSec(), false)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) selectionChanged(true)
            }
        })
        dragWith(binding.llFrameLeft, true)
        dragWith(binding.llFrameRight, false)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun initRecyclerList(count: Int) {
        thumbs.clear()
        repeat(count) { thumbs.add(null) }
        adapter.notifyDataSetChanged()
    }

    fun addThumbnail(index: Int, bitmap: Bitmap) {
        if (index !in thumbs.indices) return
        thumbs[index] = bitmap
        adapter.notifyItemChanged(index)
    }

    /** Thumbnails shown so far. */
    fun thumbnailCount(): Int = thumbs.count { it != null }

    fun updateInfo(duration: Long, thumbCount: Int) {
        this.duration = duration
        leftX = 0f
        rightX = stripWidth()
        val itemWidth = if (thumbCount > 0) (stripWidth() * Config.getThumbGap() / visibleMillSec()).toInt() else 0
        adapter.itemWidth = itemWidth.coerceAtLeast(1)
        adapter.notifyDataSetChanged()
        placeHandles()
    }

    /** Moves the play bar to the preview's position (ms). */
    fun setProgress(position: Long) {
        val bar = binding?.llPlayProgress ?: return
        bar.translationX = ((position - scrollMillSec()).toFloat() / msPerPx()).coerceIn(0f, stripWidth())
    }

    private fun stripWidth(): Float = width.toFloat().coerceAtLeast(1f)

    private fun visibleMillSec(): Long = minOf(duration, Config.maxClipSectionMSec).coerceAtLeast(1)

    private fun msPerPx(): Float = visibleMillSec() / stripWidth()

    private fun scrollMillSec(): Long = (scrollPx * msPerPx()).toLong()

    private fun startMillSec(): Long = scrollMillSec() + (leftX * msPerPx()).toLong()

    private fun endMillSec(): Long = minOf(duration, scrollMillSec() + (rightX * msPerPx()).toLong())

    private fun minGapPx(): Float = minOf(Config.MIN_SELECTION.toLong(), duration) / msPerPx()

    private fun placeHandles() {
        binding?.llFrameLeft?.translationX = leftX
        binding?.llFrameRight?.translationX = rightX - stripWidth()
    }

    private fun selectionChanged(finished: Boolean) {
        callback?.onSelectionChang(startMillSec(), endMillSec(), finished)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dragWith(handle: View, isLeft: Boolean) {
        var lastX = 0f
        handle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastX = event.rawX
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    val dx = event.rawX - lastX
                    lastX = event.rawX
                    if (isLeft) {
                        leftX = (leftX + dx).coerceIn(0f, (rightX - minGapPx()).coerceAtLeast(0f))
                    } else {
                        rightX = (rightX + dx).coerceIn((leftX + minGapPx()).coerceAtMost(stripWidth()), stripWidth())
                    }
                    placeHandles()
                    selectionChanged(event.actionMasked == MotionEvent.ACTION_UP)
                }
            }
            true
        }
    }

    private inner class ThumbAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var itemWidth = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(item.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = ItemLayoutBinding.bind(holder.itemView)
            item.root.layoutParams = item.root.layoutParams.apply { width = itemWidth }
            val thumb = thumbs[position]
            if (thumb != null) item.image.setImageBitmap(thumb) else item.image.setImageDrawable(null)
        }

        override fun getItemCount(): Int = thumbs.size
    }
}
