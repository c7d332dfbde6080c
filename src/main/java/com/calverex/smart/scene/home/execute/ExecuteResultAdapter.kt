package com.calverex.smart.scene.home.execute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding

/**
 * An adapter for displaying action execute results in a RecyclerView.
 */

class ExecuteResultAdapter : ListAdapter<DiffActionExecuteResult, RecyclerView.ViewHolder>(ExecuteResultDiff) {

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the [RecyclerView.ViewHolder.itemView]
     * to reflect the item at the given position.
     *
     * @param holder the ViewHolder which should be updated to represent the contents of the item
     * at the given position in the data set
     * @param position the position of the item within the adapter's data set
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val executeResult = getItem(position)
        // Resolves the action title on every bind only for this log line.
        L.i(TAG, "onBindViewHolder, holder: $holder, itemView: ${holder.itemView}, position: $position, bindData name: ${executeResult.actionExecuteResult.action.id} _ ${executeResult.actionExecuteResult.action.titleV1(holder.itemView.context)}")
        (holder as ExecuteResultViewHolder).binding(executeResult)
    }

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder]
     * of the given type to represent an item.
     *
     * @param parent the ViewGroup into which the new View will be added
     * after it is bound to an adapter position
     * @param viewType the view type of the new View
     * @return a new ViewHolder that holds a View of the given view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parent: $parent")
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still supplies its layout params.
        val binding = ExecuteResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Every holder is created here as ExecuteResultViewHolder, which is what lets
        // onBindViewHolder cast without a type check.
        return ExecuteResultViewHolder(binding)
    }

    companion object {

        const val TAG = "ExecuteResult_Adapter"
    }
}
