package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageV6Binding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** The automation cards of the manage page, the twin of [NormalManualManageAdapterV6]. */
internal class NormalAutomationManageAdapterV6(private val listener: OnAutomationManageClickListener) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(ManualManageDiff) {

    companion object {
        private val itemHeight = PadSceneUtil.getSceneAutoCardV6Height()
    }

    private val shakeAnimation =
        AnimationUtils.loadAnimation(MicroContext.getApplication(), R.anim.scene_manage_card_shake)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NormalAutomationManageViewHolderV6).binding(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThingSceneAutoCardManageV6Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.addOnAttachStateChangeListener(AnimationScheduler(shakeAnimation))
        val holder = NormalAutomationManageViewHolderV6(binding, listener)
        if (holder.v6) {
            holder.componentView?.let { it.layoutParams.height = itemHeight }
        }
        return holder
    }
}
