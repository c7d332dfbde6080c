/*
 * Lists string resource IDs as edit-label rows, all of one view type. Each row is bound through
 * EditLabelViewHolder with the adapter's fixed sceneType. Label taps go to the listener given
 * here, and EditLabelDiff compares the IDs.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding

/**
 * sceneType stays fixed for the adapter's life and is passed to every row.
 */
class EditLabelAdapter(
    private val sceneType: Int,
    private val onEditLabelClickListener: OnEditLabelClickListener
): ListAdapter<Int, RecyclerView.ViewHolder>(EditLabelDiff) {

    companion object {
        const val TAG = "EditLabelAdapter"
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates an EditLabelViewHolder, whatever
     * the viewType is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindData = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position")
        (holder as EditLabelViewHolder).binding(sceneType,bindData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType")
        return EditLabelViewHolder(
            SceneUiItemEditLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false),onEditLabelClickListener)
    }
}
