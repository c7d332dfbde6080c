/*
 * Tells ListAdapter's DiffUtil pass which scene condition rows are the same item and whether a
 * matched row needs rebinding. Each comparison is logged with an id and titles. Rows are the same
 * item when the wrappers are equal or share a non-null condition id, and only such pairs reach the
 * content check. That check compares entity type, sub ids, localized title and subtitle, icons and
 * room tags.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray

/**
 * Scene condition comparator
 */
object SceneConditionDiff : DiffUtil.ItemCallback<DiffSceneCondition>() {

    /**
     * Shares the EditScene_ prefix with the adapter's tag so both logs can be filtered together.
     */
    private const val TAG = "EditScene_SceneConditionDiff"

    /**
     * 判断两个数据项是否是相同的项
     * 如果返回值为true的话，判断此条目的内容是否发生了变化[.areContentsTheSame]
     */
    override fun areItemsTheSame(
        oldItem: DiffSceneCondition,
        newItem: DiffSceneCondition
    ): Boolean {
        // Example: two unequal wrappers with null ids give false, so DiffUtil removes one row and
        // inserts the other. Two wrappers with id "a" give true even if their titles differ, which
        // leaves that difference to areContentsTheSame.
        val areTheSame = oldItem == newItem ||
                (null != oldItem.conditionData.id && oldItem.conditionData.id == newItem.conditionData.id)
        // Log-only label: a null id falls back to "@" plus the condition's hash hex string, so
        // rows without ids can still be told apart.
        val oldItemId =
            oldItem.conditionData.id ?: "@${oldItem.conditionData.hashCodeHexStr()}"
        val newItemId =
            newItem.conditionData.id ?: "@${newItem.conditionData.hashCodeHexStr()}"
        val oldItemTitle = "${oldItem.conditionData.titleV1(MicroContext.getApplication())} - ${oldItem.conditionData.subtitleV1(MicroContext.getApplication())}"
        val newItemTitle = "${newItem.conditionData.titleV1(MicroContext.getApplication())} - ${newItem.conditionData.subtitleV1(MicroContext.getApplication())}"
        L.i(
            TAG,
            "oldItem{${oldItemTitle}}.id: $oldItemId compare to newItem{${newItemTitle}}.id: $newItemId, areItemsTheSame: $areTheSame"
        )
        return areTheSame
    }

    /**
     * 判断数据是否相同，此条目是否有变化
     */
    override fun areContentsTheSame(
        oldItem: DiffSceneCondition,
        newItem: DiffSceneCondition
    ): Boolean {

        // 设备类条件始终视为内容有变化
        val isShowTemp = deviceTypeConditionArray.contains(newItem.conditionData.entityType)

        // Device-type conditions never count as unchanged, so they rebind on every submit. Cloud
        // icons must match. Local icons are compared only when the new cloud icon is null. Room
        // tags must be equal (two null lists are equal).
        val areTheSame = oldItem.conditionData.entityType == newItem.conditionData.entityType
                && (oldItem.conditionData.entitySubIds == newItem.conditionData.entitySubIds)
                && (oldItem.conditionData.titleV1(MicroContext.getApplication()) == newItem.conditionData.titleV1(MicroContext.getApplication()))
                && (oldItem.conditionData.subtitleV1(MicroContext.getApplication()) == newItem.conditionData.subtitleV1(MicroContext.getApplication()))
                && !isShowTemp
                && (oldItem.conditionData.getCloudIcon() == newItem.conditionData.getCloudIcon()
                && (newItem.conditionData.getCloudIcon() != null || oldItem.conditionData.getLocalIcon() == newItem.conditionData.getLocalIcon()))
                && oldItem.roomTagsData == newItem.roomTagsData
        // Example: if both cloud icons are null and the local icons differ, the result is false.
        // Equal non-null cloud icons give true whatever the local icons are, as long as the other
        // fields match.
        val oldItemId =
            oldItem.conditionData.id ?: "@${oldItem.conditionData.hashCodeHexStr()}"
        val newItemId =
            newItem.conditionData.id ?: "@${newItem.conditionData.hashCodeHexStr()}"
        L.i(
            TAG,
            "oldItem.id: $oldItemId compare to newItem.id: $newItemId, areContentsTheSame: $areTheSame"
        )
        // False makes DiffUtil report a change for this row, so ListAdapter binds it again through
        // onBindViewHolder.
        return areTheSame
    }
}
