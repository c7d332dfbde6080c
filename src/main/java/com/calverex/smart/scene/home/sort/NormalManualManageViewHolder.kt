/*
 * Shows one manual scene as a card by setting its views directly: a background colour, a
 * white-tinted cover icon, the title and a subtitle chosen by scene status. It also sets up a
 * checkbox that mirrors the item's `checked` flag and a row click that reports the scene id.
 * `binding` applies all of this on each bind, in that order.
 */
package com.calverex.smart.scene.home.sort

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageBinding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import java.security.SecureRandom
import java.util.Locale

internal class NormalManualManageViewHolder(
    private val binding: ThingSceneManualCardManageBinding,
    private val listener: OnManualManageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    companion object {
        const val TAG: String = "NormalManualManageViewHolder"
    }

    /**
     * An empty or null `displayColor` picks a random entry from the `scene_bg` array on every
     * bind, so the same item can change colour between binds. Otherwise the value is prefixed with
     * "#", so "FF8800" becomes "#FF8800". `Color.parseColor` throws `IllegalArgumentException` on
     * a string it cannot read.
     */
    private fun setNormalLogic(manualScene: NormalSceneChooseItem) {
        if (TextUtils.isEmpty(manualScene.displayColor)) {
            val colors = context.resources.getStringArray(R.array.scene_bg)
            // `nextInt(size)` gives an index from 0 to size-1 into the colour array.
            val parseColor = Color.parseColor(colors[SecureRandom().nextInt(colors.size)])
            binding.rootContent.setBackgroundColor(parseColor)
        } else {
            binding.rootContent.setBackgroundColor(Color.parseColor("#${manualScene.displayColor}"))
        }

        // When there is no cover icon, the image view is left as it is.
        if (!TextUtils.isEmpty(manualScene.coverIcon)) {
            binding.imgSdvIcon.setImageURI(manualScene.coverIcon)
            binding.imgSdvIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }

        manualScene.name?.let {
            binding.tvTitle.text = it
        }
    }

    /**
     * Every status sets the text: offline and removed show their exception text, and all others
     * show the count of actions that can run.
     */
    private fun setSubTitle(manualScene: NormalSceneChooseItem) {
        when (manualScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                binding.tvActionNum.text =
                    context.getString(R.string.thing_scene_exception_tip_dev_offline)
            }
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                binding.tvActionNum.text =
                    context.getString(R.string.thing_scene_exception_tip_dev_remove)
            }
            else -> {
                binding.tvActionNum.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.thing_scene_action_count),
                    manualScene.actions.getCanExecuteActionNum()
                )
            }
        }
    }

    fun binding(manualScene: NormalSceneChooseItem) {
        setNormalLogic(manualScene)
        setSubTitle(manualScene)

        binding.cbLinkage.apply {
            hasStroke = true
            strokeColor = Color.WHITE
            isChecked = manualScene.checked
            // Not clickable, so the checkbox only shows the state and does not handle taps itself.
            isClickable = false
        }

        // Replaced on every bind so that the click reports the current item's id.
        itemView.setOnClickListener {
            listener.clickManual(manualScene.id)
        }
    }
}
