/*
 * Tells a RecyclerView DiffUtil how to compare automation scene rows: identity comes from the
 * scene id, and contents from the scene's visible fields plus its status type.
 */
package com.calverex.smart.scene.home.automation

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L

internal object AutomationDiff : DiffUtil.ItemCallback<DiffNormalScene>() {
    override fun areItemsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {
        // Because only the id decides identity, a renamed or edited scene is treated as a changed
        // row, not a remove plus an insert.
        return oldItem.normalScene.id == newItem.normalScene.id
    }

    override fun areContentsTheSame(
        oldItem: DiffNormalScene,
        newItem: DiffNormalScene
    ): Boolean {
        // Conditions and actions are compared with equals. The status type is checked as well, so
        // a status change alone still triggers a rebind.
        return if (
            oldItem.normalScene.name == newItem.normalScene.name &&
                    oldItem.normalScene.isEnabled == newItem.normalScene.isEnabled &&
                    oldItem.normalScene.conditions == newItem.normalScene.conditions &&
                    oldItem.normalScene.actions == newItem.normalScene.actions &&
                    oldItem.sceneStatusType == newItem.sceneStatusType
        ) {
            // Both branches log the outcome under the new item's name.
            true.also { L.i("AutomationDiff", "areContentsTheSame{${newItem.normalScene.name}}: $it") }
        } else {
            false.also { L.i("AutomationDiff", "areContentsTheSame{${newItem.normalScene.name}}: $it") }
        }
    }
}
