package com.calverex.smart.scene.home.invalid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.NormalScene

/** A tap on an invalid tap-to-run scene. */
interface OnInvalidManualClickListener {
    fun launchManualDetail(normalScene: NormalScene)
}

/** A tap on an invalid automation. */
interface OnInvalidAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)
}

/** One invalid scene: its name and why it no longer runs. */
class InvalidSceneViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {
    val tvName: TextView = itemView.findViewById(R.id.tv_invalid_scene_name)

    fun bind(scene: NormalScene) {
        tvName.text = scene.name
    }
}

internal object InvalidSceneDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.name == newItem.name && oldItem.validateDevice == newItem.validateDevice
}

private fun createHolder(parent: ViewGroup) = InvalidSceneViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.scene_invalid_list_item, parent, false) as ViewGroup
)

/** The invalid tap-to-run scenes; a tap opens the scene. */
class InvalidManualAdapter(private val listener: OnInvalidManualClickListener) :
    ListAdapter<NormalScene, InvalidSceneViewHolder>(InvalidSceneDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent)

    override fun onBindViewHolder(holder: InvalidSceneViewHolder, position: Int) {
        val scene = getItem(position)
        holder.bind(scene)
        holder.itemView.setOnClickListener { listener.launchManualDetail(scene) }
    }
}

/** The invalid automations; a tap opens the automation. */
class InvalidAutomationAdapter(private val listener: OnInvalidAutomationClickListener) :
    ListAdapter<NormalScene, InvalidSceneViewHolder>(InvalidSceneDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent)

    override fun onBindViewHolder(holder: InvalidSceneViewHolder, position: Int) {
        val scene = getItem(position)
        holder.bind(scene)
        holder.itemView.setOnClickListener { listener.launchAutomationDetail(scene.id) }
    }
}
