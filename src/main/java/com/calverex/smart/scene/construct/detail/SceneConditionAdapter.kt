/*
 * Shows scene conditions in a RecyclerView through a ListAdapter that hands item diffing to
 * SceneConditionDiff, so new lists arrive through submitList. Each row is a SceneDetailViewHolder
 * built from an inflated SceneDetailItemBinding and given the adapter's listener. Binding passes
 * the whole DiffSceneCondition to the holder. Binds and list swaps are logged, and takeOffRoomTags
 * unwraps the conditions again.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * Scene condition list adapter
 */
class SceneConditionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener) :
    ListAdapter<DiffSceneCondition, RecyclerView.ViewHolder>(SceneConditionDiff) {

    companion object {
        const val TAG = "EditScene_SceneConditionAdapter"
    }

    /**
     * Title and subtitle are resolved with the application context only for the log line. The cast
     * holds because onCreateViewHolder is the only source of holders and always returns a
     * SceneDetailViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val diffSceneCondition = getItem(position)
        val holderName = holder.toString()
        val conditionTitle = diffSceneCondition.conditionData.titleV1(MicroContext.getApplication())
        L.i(TAG, "position: $position, holder: $holderName, bind condition: $conditionTitle - ${diffSceneCondition.conditionData.subtitleV1(MicroContext.getApplication())}")
        (holder as SceneDetailViewHolder).bindingCondition(diffSceneCondition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the item view itself. The parent is
        // still passed so layout params come from it.
        val viewBinding = SceneDetailItemBinding.inflate(inflater, parent, false)
        return SceneDetailViewHolder(viewBinding, onSceneDetailClickListener)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<DiffSceneCondition>,
        currentList: MutableList<DiffSceneCondition>
    ) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

}

/**
 * Keeps order and size and discards roomTagsData. An empty list gives an empty list.
 */
fun List<DiffSceneCondition>.takeOffRoomTags(): List<SceneCondition> {
    return map { diffSceneCondition -> diffSceneCondition.conditionData }
}
