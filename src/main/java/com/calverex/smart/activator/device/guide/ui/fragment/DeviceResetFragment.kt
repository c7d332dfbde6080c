package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.device.guide.R

/** Reset step of the reset guide (fragment_device_reset): reset the device first, then Next. */
class DeviceResetFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_device_reset, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_next).setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_reset_to_wifi, arguments)
        }
    }
}
