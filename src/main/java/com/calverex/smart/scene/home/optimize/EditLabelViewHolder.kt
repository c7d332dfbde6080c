/*
 * Binds one edit-label row. It formats the label text, forwards taps as a SceneType, and themes
 * the container according to the scene type.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding
import com.calverex.smart.scene.model.constant.SceneType

class EditLabelViewHolder(
    private val binding: SceneUiItemEditLabelBinding,
    private val onEditLabelClickListener: OnEditLabelClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(
        sceneType: Int,
        strId: Int
    ) {
        // strId is a string resource ID, and its text fills the placeholder of scene_edit_label.
        val label = binding.root.context.getString(R.string.scene_edit_label, binding.root.context.getString(strId))
        binding.tvEditLabel.text = label
        binding.tvEditLabel.setOnClickListener {
            // Resolves the SceneType at tap time, and the !! throws if sceneType matches no
            // SceneType.
            onEditLabelClickListener.onClick(SceneType.getByValue(sceneType)!!)
        }
        // Only the automation and manual types get a theme, so other types keep the container's
        // current look. A null style service skips theming.
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
            HomeThemeUtil.getStyleService()?.applyTheme(
                binding.clContainer, "edit_automation_label")
        } else if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
            HomeThemeUtil.getStyleService()?.applyTheme(
                binding.clContainer, "edit_manual_label")
        }
    }
}
