package com.calverex.smart.scene.home.sort

import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** A tap on a tap-to-run card of the manage page. */
interface OnManualManageClickListener {
    fun clickManual(sceneId: String?)
}

/** A tap on an automation card of the manage page. */
interface OnAutomationManageClickListener {
    fun clickAutomation(sceneId: String?)
}

/** Rows of the manage page: the same scene, drawn again when its name, icon, colour or check changes. */
internal object ManualManageDiff : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem.name == newItem.name && oldItem.coverIcon == newItem.coverIcon &&
            oldItem.displayColor == newItem.displayColor && oldItem.checked == newItem.checked &&
            oldItem.isEnabled == newItem.isEnabled && oldItem.actions == newItem.actions
}

/** Runs the cards' shake while a card is on screen, and stops it when the card leaves. */
internal class AnimationScheduler(private val animation: Animation) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.startAnimation(animation)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.clearAnimation()
    }
}
