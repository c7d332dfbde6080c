/*
 * Lists MJPEG entries as image cards that Fresco loads from local file paths, with at most one
 * entry selected at a time. Selection lives in each bean's isSelected flag. selectItem clears
 * every flag, marks the new item, and sends "deSelected" and "selected" payloads so the partial
 * bind animates only the two affected cards. A full bind sets scale and overlay alpha directly.
 * Notifications use each bean's index field, so those indices must match list positions.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraMJEPGItemAdapter(private val mContext: Context) :
    RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {

    /**
     * Selection state lives in these beans, and getDataList returns this same list rather than a
     * copy.
     */
    private val dataList = ArrayList<MJPEGInfoItemBean>()
    private var onItemClickListener: OnItemClickListener? = null

    fun getDataList(): List<MJPEGInfoItemBean> = dataList

    override fun getItemCount() = dataList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Re-anchors the pivot at bottom centre after every layout, so a 100 by 80 card gets
            // pivot (50, 80) and scaling keeps its bottom edge in place.
            itemView.findViewById<CardView>(R.id.cl_content)
                .addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    v.pivotY = v.height.toFloat()
                    v.pivotX = v.width / 2.toFloat()
                }
        }

        fun setData(item: MJPEGInfoItemBean) {
            val ivItemImage = itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image)
            val clContent = itemView.findViewById<CardView>(R.id.cl_content)
            // Each bind replaces the controller, so a recycled holder shows the new item's file
            // instead of the old image.
            ivItemImage.setController(
                Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.fromFile(File(item.filePath)))
                    .build()
            )
            (ivItemImage.hierarchy as GenericDraweeHierarchy).setActualImageScaleType(
                ScalingUtils.ScaleType.FIT_CENTER
            )
            itemView.findViewById<View>(R.id.view_selected).setAlpha(
                if (item.isSelected) 1f else 0f
            )

            // The pivot is placed at the bottom centre, so the 1.14 scale grows the card upward
            // and sideways. Before layout, width and height are 0, so the pivot is set again
            // once the card has been laid out.
            clContent.pivotY = clContent.height.toFloat()
            clContent.pivotX = clContent.width / 2.toFloat()
            clContent.scaleX = if (item.isSelected) 1.14f else 1f
            clContent.scaleY = if (item.isSelected) 1.14f else 1f
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isEmpty()) {
            return null
        }
        // Returns the first bean whose flag is set, or null when no bean is selected.
        return dataList.find {
            return@find it.isSelected
        }
    }

    fun selectItem(item: MJPEGInfoItemBean?) {
        // Reselecting the current item does nothing, so the listener fires only when the selection
        // changes.
        if (item?.isSelected == true) {
            return
        }
        // Finds the old selection before the flags are cleared, so its card can still receive the
        // "deSelected" payload.
        var currentSelectedItem = dataList.find {
            return@find it.isSelected
        }
        dataList.forEach {
            it.isSelected = false
        }
        if (currentSelectedItem != null) {
            // Notifies by the bean's index rather than its place in dataList, so a mismatch would
            // animate the wrong row.
            notifyItemChanged(currentSelectedItem.index, "deSelected")
        }
        // Passing null only clears the selection and does not call the listener.
        if (item != null) {
            item.isSelected = true
            notifyItemChanged(item.index, "selected")
            onItemClickListener?.onClick(item)
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Ignores a null list and keeps the old contents. Otherwise it copies the entries in and
     * rebinds every row, so no payload animation runs.
     */
    fun updateList(mutableListOf: List<MJPEGInfoItemBean>?) {
        if (mutableListOf == null) {
            return
        }
        dataList.clear()
        dataList.addAll(mutableListOf)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.camera_mjepg_item_view,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemDara = dataList[position]
        holder.setData(itemDara)
        // Replaces the listener on each full bind so it captures the item this holder now shows.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image).setOnClickListener {
            selectItem(itemDara)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without payloads, the base class forwards to the two-argument bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val clContent = holder.itemView.findViewById<CardView>(R.id.cl_content)
        val viewSelected = holder.itemView.findViewById<View>(R.id.view_selected)
        // Reads only the first payload, and any other value leaves the views untouched. Both
        // branches animate over 200 ms toward the same 1 or 1.14 scale and 0 or 1 alpha that
        // setData uses, so the end state matches a full bind.
        when (payloads[0]) {
            "selected" -> {
                clContent.pivotY = clContent.height.toFloat()
                clContent.pivotX = clContent.width / 2.toFloat()
                clContent.animate()
                    .setDuration(200)
                    .scaleX(1.14f)
                    .scaleY(1.14f)
                    .start()
                viewSelected.animate()
                    .setDuration(200)
                    .alpha(1f)
                    .start()
            }

            "deSelected" -> {
                clContent.pivotY = clContent.height.toFloat()
                clContent.pivotX = clContent.width / 2.toFloat()
                clContent.animate()
                    .setDuration(200)
                    .scaleX(1f)
                    .scaleY(1f)
                viewSelected.animate()
                    .setDuration(200)
                    .alpha(0f)
                    .start()
            }
        }
    }

    /**
     * selectItem calls this only when an item becomes newly selected.
     */
    interface OnItemClickListener {
        fun onClick(item: MJPEGInfoItemBean)
    }
}
