/*
 * Shows a list of DiffNormalScene items as automation cards, using ListAdapter's diffing through
 * AutomationDiff. onCreateViewHolder inflates each card and, when the card is the V6 variant, sets
 * its height from a value computed once in the companion. onBindViewHolder hands each item to
 * NormalAutomationViewHolder.binding. When position 0 is bound, the adapter registers itself as a
 * pre-draw listener on that item's view. onPreDraw then reports the end of the scene page load and
 * removes the listener through the weakly held view.
 */
package com.calverex.smart.scene.home.automation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding

import java.lang.ref.WeakReference

class NormalAutomationAdapter(
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener? = null
) : ListAdapter<DiffNormalScene, RecyclerView.ViewHolder>(AutomationDiff),
    ViewTreeObserver.OnPreDrawListener {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindData = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${bindData.normalScene.name}, enabled: ${bindData.normalScene.isEnabled}"
        )
        if (position == 0) {
            // The view is held weakly so the adapter does not keep a recycled or detached item
            // view alive. onPreDraw removes the listener through this same reference.
            mWeakView = WeakReference(holder.itemView)
            holder.itemView.viewTreeObserver.addOnPreDrawListener(this)
        }

        (holder as NormalAutomationViewHolder).binding(bindData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentId = parent.id
        val itemViewHeight: Int = itemHeight
        L.d(TAG, "onCreateViewHolder, parentId: ${parentId}, viewType: $viewType, itemHeight: $itemViewHeight")
        val binding = NormalAutomationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = NormalAutomationViewHolder(binding, onAutomationClickListener, onAutomationLongClickListener)
        // Only V6 cards get this height override. Other card types keep the height from the
        // inflated layout. componentView is null when the delegate is not a View, and then nothing
        // is changed.
        if (holder.v6) {
            // 设置 item 高度
            holder.componentView?.let { it.layoutParams.height = itemViewHeight }
        }
        L.d(TAG, "onCreateViewHolder, v6: ${holder.v6}, cell height: ${binding.root.layoutParams.height}")
        return holder
    }

    override fun onCurrentListChanged(
        previousList: MutableList<DiffNormalScene>,
        currentList: MutableList<DiffNormalScene>
    ) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }


    private var mWeakView: WeakReference<View>? = null

    /**
     * Returning true lets the current frame draw. If the stored view has already been collected,
     * get() yields null and the listener is not removed here.
     */
    override fun onPreDraw(): Boolean {
        // Report the end of the scene page load once the first item is drawn
        HomeExposeUtil.pageCountService?.processEnd("Scene")

        mWeakView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        return true
    }

    companion object {
        const val TAG = "NormalAutomationAdapter"
        /**
         * Read once when the companion is initialised, and shared by every adapter instance and
         * every created holder.
         */
        private val itemHeight = PadSceneUtil.getSceneAutoCardV6Height()
    }

}
