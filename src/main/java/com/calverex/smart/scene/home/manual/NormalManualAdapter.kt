package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding
import com.calverex.smart.scene.model.NormalScene

/**
 * The tap-to-run cards. Scenes are submitted as they come from the list; each is shown with its
 * status (devices removed / offline) as a [DiffNormalScene].
 */
class NormalManualAdapter(
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener? = null
) : ListAdapter<DiffNormalScene, NormalManualViewHolder>(ManualDiff) {

    @JvmName("submitSceneList")
    fun submitList(list: List<NormalScene>?) {
        submitList(list?.map { DiffNormalScene(it, it.sceneStatusType()) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalManualViewHolder =
        NormalManualViewHolder(
            NormalManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onManualClickListener,
            onManualLongClickListener
        )

    override fun onBindViewHolder(holder: NormalManualViewHolder, position: Int) {
        holder.binding(getItem(position))
    }
}
