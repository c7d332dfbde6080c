package com.calverex.smart.scene.construct.zigbee

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.construct.R

/** "Checking the gateway" progress dialog of a Zigbee local scene. */
class SceneValidatingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.scene_zigbee_validating))
            isIndeterminate = true
        }

    companion object {
        @JvmStatic
        fun newInstance(): SceneValidatingDialogFragment = SceneValidatingDialogFragment()
    }
}
