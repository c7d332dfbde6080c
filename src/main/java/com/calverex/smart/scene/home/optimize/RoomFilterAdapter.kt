/*
 * Feeds RoomFilterData items into rows inflated from RoomChooseItemBinding, with RoomFilterDiff
 * deciding which rows change when a new list is submitted. Rows get the home theme applied at
 * creation when the theme service is available, and every bind hands the scene type, item and
 * position to RoomFilterViewHolder, which also holds the click listener.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding

class RoomFilterAdapter(sceneType: Int, listener: OnRoomClickListener) :
    ListAdapter<RoomFilterData, RoomFilterViewHolder>(RoomFilterDiff) {
    private val mListener = listener
    private val mSceneType = sceneType
    override fun onBindViewHolder(holder: RoomFilterViewHolder, position: Int) {
        val filterItem = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData filterBean: $filterItem")
        // The position is passed so that the click handler reports where the row sat at its latest
        // bind.
        holder.binding(mSceneType, filterItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomFilterViewHolder {
        val binding = RoomChooseItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // 应用主题
        serviceOf<AbsHomeThemeService>()?.applyTheme(binding.root, "home_scene_room_filter")
        return RoomFilterViewHolder(binding, mListener)
    }

    companion object {
        const val TAG = "RoomFilterAdapter"
    }
}
