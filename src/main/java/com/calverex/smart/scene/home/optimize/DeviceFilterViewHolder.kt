/*
 * Fills one device row with an icon, a name and a check mark that shows only when the bean is
 * checked. Taps are reported as the device ID plus the bound position.
 */
package com.calverex.smart.scene.home.optimize

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding

class DeviceFilterViewHolder(
    private val binding: DeviceFilterItemBinding,
    private val listener: OnDeviceClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(
        sceneType: Int,
        bean: DeviceFilterData,
        position: Int
    ) {
        // The handler is set on every bind and replaces the previous one, so a tap reports this
        // bean and the position it had at bind time.
        binding.root.setOnClickListener {
            listener.onClick(bean.deviceId, position)
        }
        binding.imgSdvIcon.setImageURI(bean.deviceIcon)
        binding.tvTitle.text = bean.deviceName
        binding.ivCheck.isVisible = bean.checked
    }
}
