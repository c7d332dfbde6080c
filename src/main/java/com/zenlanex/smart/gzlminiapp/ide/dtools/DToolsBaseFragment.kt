package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * A dialog of the developer tools: its content ([getContentView]) above a cancel and a confirm
 * button; a button closes the dialog when its handler returns true. The dialogs share the
 * activity's [DToolsViewModel].
 */
abstract class DToolsBaseFragment : DialogFragment() {
    val viewModel: DToolsViewModel by lazy { ViewModelProvider(requireActivity()).get(DToolsViewModel::class.java) }

    abstract fun getContentView(parent: ViewGroup): View

    open fun getPositiveButtonText(): String = "OK"

    open fun getNegativeButtonText(): String = "Cancel"

    /** Returns whether the dialog closes. */
    open fun onPositiveClick(): Boolean = true

    open fun onNegativeClick(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val content = FrameLayout(requireContext())
        content.addView(getContentView(content))
        root.addView(content)
        val buttons = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(requireContext()).apply {
            id = android.R.id.button2
            text = getNegativeButtonText()
            setOnClickListener { if (onNegativeClick()) dismiss() }
        })
        buttons.addView(Button(requireContext()).apply {
            id = android.R.id.button1
            text = getPositiveButtonText()
            setOnClickListener { if (onPositiveClick()) dismiss() }
        })
        root.addView(buttons)
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)
}
