/*
 * Shows a scene's actions in a RecyclerView, diffing updates with SceneActionDiff and binding each
 * row through SceneDetailViewHolder, which gets the click listener. onItemMove reorders a copy of
 * the current list, submits it, and hands the new order to the caller only after the adapter has
 * committed it.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding

class SceneActionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener) :
    ListAdapter<DiffSceneAction, RecyclerView.ViewHolder>(SceneActionDiff) {

    companion object {
        const val TAG = "EditScene_SceneActionAdapter"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = getItem(position)

        L.i(
            TAG,
            "position: $position, holder: $holder, bind action: ${action.actionData.titleV1(MicroContext.getApplication())} - ${action.actionData.subtitleV1(MicroContext.getApplication())}"
        )

        (holder as SceneDetailViewHolder).bindingAction(action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SceneDetailViewHolder(
            SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSceneDetailClickListener
        )
    }

    override fun onCurrentListChanged(
        previousList: MutableList<DiffSceneAction>,
        currentList: MutableList<DiffSceneAction>
    ) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    fun onItemMove(
        srcPos: Int,
        targetPos: Int,
        completeFunc: (List<DiffSceneAction>) -> Unit
    ) {
        // Out-of-range positions are only logged; the list is left unchanged and the callback
        // never runs.
        if (
            srcPos > -1 && targetPos > -1 && srcPos < currentList.size && targetPos < currentList.size
        ) {
            val newList = currentList.toMutableList().also {
                // Moving down inserts a copy one past the target, then drops the original, e.g.
                // [A,B,C,D] from 1 to 3 gives [A,B,C,D,B] then [A,C,D,B]; moving up removes first,
                // so 3 to 1 gives [A,D,B,C].
                if (srcPos < targetPos) {
                    it.add(targetPos + 1, it[srcPos])
                    it.removeAt(srcPos)
                } else {
                    it.add(targetPos, it.removeAt(srcPos))
                }
            }
            // The callback runs only after the new list is applied, so the caller sees the
            // committed order.
            submitList(newList) {
                L.i(TAG, "onItemMove, submitList commited: ${JSON.toJSONString(newList)}")
                completeFunc.invoke(newList)
            }
        } else {
            L.e(TAG, "onItemMove, illegalParams: fromPosition= $srcPos, toPosition= $targetPos")
        }
    }
}
