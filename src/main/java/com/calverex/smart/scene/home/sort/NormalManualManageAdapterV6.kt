/*
 * A `ListAdapter` of manual scenes, diffed with `ManualManageDiff`, that creates a
 * `NormalManualManageViewHolderV6` for every row and hands each bound item to that holder. Each
 * new row's root gets an `AnimationScheduler` as its attach-state listener, all built around a
 * single shake animation. V6 card components are resized to a height computed once by
 * `PadSceneUtil`.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageV6Binding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

internal class NormalManualManageAdapterV6(private val listener: OnManualManageClickListener) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(ManualManageDiff) {

    companion object {
        const val TAG: String = "NormalManualManageAdapterV6"
        /**
         * Lives in the companion, so the height is computed once and shared by every adapter
         * instance.
         */
        private val itemHeight = PadSceneUtil.getOneClickCardV6Height()
    }

    /**
     * One `Animation` instance, loaded with the application context, is passed to the scheduler of
     * every row this adapter creates.
     */
    private val shakeAnimation =
        AnimationUtils.loadAnimation(MicroContext.getApplication(), R.anim.scene_manage_card_shake)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${item.name}"
        )
        // The cast always holds, because `onCreateViewHolder` only ever returns this holder type.
        val viewHolder = holder as NormalManualManageViewHolderV6
        viewHolder.binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentId = parent.id
        L.d(TAG, "onCreateViewHolder, parentId: $parentId, viewType: $viewType, itemHeight: $itemHeight")
        val binding = ThingSceneManualCardManageV6Binding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        binding.root.addOnAttachStateChangeListener(
            AnimationScheduler(shakeAnimation)
        )
        val holder = NormalManualManageViewHolderV6(binding, listener)
        // Non-V6 components, and holders with no component view, keep the height set by the
        // layout.
        if (holder.v6) {
            holder.componentView?.let { it.layoutParams.height = itemHeight }
        }
        // This logs the root's height, which the resize above does not change.
        L.d(TAG, "onCreateViewHolder, v6: ${holder.v6}, cell height: ${binding.root.layoutParams.height}")
        return holder
    }
}
