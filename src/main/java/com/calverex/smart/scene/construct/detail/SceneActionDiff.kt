/*
 * Tells the action list's DiffUtil how to match old and new rows, logging every comparison with
 * each side's title, subtitle and id.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1

internal object SceneActionDiff : DiffUtil.ItemCallback<DiffSceneAction>() {
    private const val TAG = "EditScene_SceneActionDiff"
    override fun areItemsTheSame(oldItem: DiffSceneAction, newItem: DiffSceneAction): Boolean {
        // Equal wrappers match; otherwise both action ids must be equal and non-null, so two
        // actions without ids match only when the wrappers are equal.
        val result =  oldItem == newItem || (oldItem.actionData.id != null && oldItem.actionData.id == newItem.actionData.id)
        // Actions without an id are logged as an @ followed by their hash in hex.
        val oldItemId = oldItem.actionData.id ?: "@${oldItem.actionData.hashCodeHexStr()}"
        val newItemId = newItem.actionData.id ?: "@${newItem.actionData.hashCodeHexStr()}"
        val oldItemTitle = oldItem.actionData.titleV1(MicroContext.getApplication()).toString() + " - " + oldItem.actionData.subtitleV1(MicroContext.getApplication())
        val newItemTitle = newItem.actionData.titleV1(MicroContext.getApplication()).toString() + " - " + newItem.actionData.subtitleV1(MicroContext.getApplication())
        L.i(TAG,"oldItem{$oldItemTitle}.id: $oldItemId compare to newItem{$newItemTitle}.id: $newItemId, areItemsTheSame: $result")
        return result
    }

    override fun areContentsTheSame(oldItem: DiffSceneAction, newItem: DiffSceneAction): Boolean {
        // Never reporting equal contents makes every matched row rebind on each submitted list.
        return false
    }

}
