/*
 * Lets RecyclerView's DiffUtil decide which execute-result rows are the same entry and which need
 * rebinding: rows match by identity id, and their contents match only when execute status, delay
 * flag and room tags all agree.
 */
package com.calverex.smart.scene.home.execute

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.titleV1

/**
 * DiffUtil callback for calculating the difference between two [DiffActionExecuteResult]s.
 *
 * @property TAG the tag used for logging
 */
internal object ExecuteResultDiff : DiffUtil.ItemCallback<DiffActionExecuteResult>() {

    const val TAG = "ExecuteResult_AdapterDiff"

    override fun areContentsTheSame(
        oldItem: DiffActionExecuteResult,
        newItem: DiffActionExecuteResult
    ): Boolean {
        // A null roomTagsData on the old item makes the result false even when the new item's tags
        // are also null, so such rows are always rebound.
        val areSame = oldItem.actionExecuteResult.executeStatus == newItem.actionExecuteResult.executeStatus
                && oldItem.actionExecuteResult.underDelay == newItem.actionExecuteResult.underDelay
                && oldItem.roomTagsData?.equals(newItem.roomTagsData) ?: false
        if (!areSame) {
            L.i(
                TAG,
                "areContentsTheSame? $areSame. {${newItem.actionExecuteResult.action.id} _ ${newItem.actionExecuteResult.action.titleV1(
                    MicroContext.getApplication()
                )}}"
            )
        }
        return areSame
    }

    override fun areItemsTheSame(
        oldItem: DiffActionExecuteResult,
        newItem: DiffActionExecuteResult
    ): Boolean {
        // Identity ignores status, so a status change updates the existing row rather than
        // replacing it.
        return oldItem.identityId == newItem.identityId
    }
}
