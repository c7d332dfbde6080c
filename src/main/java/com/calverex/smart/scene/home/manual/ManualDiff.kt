/*
 * Lets DiffUtil match manual scene rows by scene id and decide whether a row needs rebinding. The
 * decision compares the displayed scene fields and the status type.
 */
package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L

object ManualDiff : DiffUtil.ItemCallback<DiffNormalScene>() {

    private const val TAG = "ManualDiff"

    override fun areContentsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {

        L.d(TAG, "areContentsTheSame, oldItem{${oldItem.normalScene.name}}.actionSize:${oldItem.normalScene.actions?.size}, newItem{${newItem.normalScene.name}}.actionSize: ${newItem.normalScene.actions?.size}")

        val isTheSame =
            oldItem.normalScene.name == newItem.normalScene.name &&
                    oldItem.normalScene.displayColor == newItem.normalScene.displayColor &&
                    oldItem.normalScene.coverIcon == newItem.normalScene.coverIcon &&
                    oldItem.normalScene.actions?.size == newItem.normalScene.actions?.size &&
                    oldItem.normalScene.isHasTimer == newItem.normalScene.isHasTimer &&
                    oldItem.sceneStatusType == newItem.sceneStatusType
        L.i(TAG, "areContentsTheSame{${newItem.normalScene.name}}: $isTheSame")
        return isTheSame
    }

    override fun areItemsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {
        // Identity is the scene id alone, so a renamed scene is rebound in place rather than
        // removed and re-added.
        return oldItem.normalScene.id == newItem.normalScene.id
    }

}
