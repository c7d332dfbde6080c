package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R

/** The invalid-scenes tip row: at most one item, the number of invalid scenes; a tap opens them. */
class InvalidTipAdapter(
    private val sceneType: Int,
    private val onInvalidTipClickListener: OnInvalidTipClickListener
) : ListAdapter<Int, InvalidTipAdapter.InvalidTipViewHolder>(ResIdDiff) {

    class InvalidTipViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvalidTipViewHolder =
        InvalidTipViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.scene_invalid_tip_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: InvalidTipViewHolder, position: Int) {
        val count = getItem(position)
        holder.textView.text = holder.textView.context.getString(R.string.scene_invalid_tip, count)
        holder.textView.setOnClickListener { onInvalidTipClickListener.launchSceneInvalidDialogActivity() }
    }
}
