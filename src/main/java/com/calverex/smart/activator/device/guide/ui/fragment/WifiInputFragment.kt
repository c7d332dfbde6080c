package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.device.guide.R

/** Wi-Fi input step of the reset guide (fragment_wifi_input); Next closes the guide. */
class WifiInputFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_wifi_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_next).setOnClickListener { requireActivity().finish() }
    }
}
