package com.calverex.smart.scene.construct.extension

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R
import com.facebook.drawee.view.SimpleDraweeView

/** A tap on a palette colour. */
interface OnPaletteClickListener {
    fun onClick(color: String, position: Int)
}

/** A tap on a cover icon. */
interface OnIconClickListener {
    fun onClick(imageUri: String, position: Int)
}

/** The palette grid: a round swatch per colour, the checked one outlined. */
class ManualPaletteAdapter(private val listener: OnPaletteClickListener) :
    ListAdapter<PaletteColor, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PaletteColor>() {
        override fun areItemsTheSame(oldItem: PaletteColor, newItem: PaletteColor) = oldItem.color == newItem.color
        override fun areContentsTheSame(oldItem: PaletteColor, newItem: PaletteColor) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.scene_manual_palette_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView as ImageView
        view.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // Stored colours carry no '#'; a malformed one shows grey.
            setColor(runCatching { Color.parseColor("#${item.color}") }.getOrDefault(Color.GRAY))
            if (item.checked == true) setStroke(4, Color.BLACK)
        })
        view.isSelected = item.checked == true
        view.setOnClickListener { listener.onClick(item.color, holder.adapterPosition) }
    }
}

/** The cover icon grid, the checked one marked as selected. */
class ManualIconAdapter(private val listener: OnIconClickListener) :
    ListAdapter<ImageStyle, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ImageStyle>() {
        override fun areItemsTheSame(oldItem: ImageStyle, newItem: ImageStyle) = oldItem.imageUri == newItem.imageUri
        override fun areContentsTheSame(oldItem: ImageStyle, newItem: ImageStyle) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.scene_manual_icon_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView as SimpleDraweeView
        view.setImageURI(item.imageUri)
        view.isSelected = item.checked == true
        view.alpha = if (item.checked == true) 1f else 0.5f
        view.setOnClickListener { listener.onClick(item.imageUri, holder.adapterPosition) }
    }
}

/** Even spacing between the cells of a grid of spanCount columns (and at its edges when includeEdge). */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
