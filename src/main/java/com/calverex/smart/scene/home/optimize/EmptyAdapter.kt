package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The empty row of a scene list: at most one item, the background image resource of the empty
 * state; its button adds a scene.
 */
class EmptyAdapter(
    private val sceneType: Int,
    private val onSceneAddClickListener: OnSceneAddClickListener,
    private val onAttachStateChangeListener: View.OnAttachStateChangeListener
) : ListAdapter<Int, EmptyViewHolder>(ResIdDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.scene_empty_item, parent, false)
        view.addOnAttachStateChangeListener(onAttachStateChangeListener)
        return EmptyViewHolder(view as LinearLayout, onSceneAddClickListener)
    }

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        holder.bind(sceneType, getItem(position))
    }
}

class EmptyViewHolder(itemView: LinearLayout, private val listener: OnSceneAddClickListener) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(sceneType: Int, emptyBgResId: Int) {
        itemView.findViewById<ImageView>(R.id.iv_scene_empty).setImageResource(emptyBgResId)
        itemView.findViewById<TextView>(R.id.tv_scene_empty).setText(
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) R.string.scene_empty_automation_tip
            else R.string.scene_empty_manual_tip
        )
        itemView.findViewById<View>(R.id.tv_scene_add).setOnClickListener { listener.launchAddScene() }
    }
}

/** Rows identified by one Int each (a resource id or a count). */
internal object ResIdDiff : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
