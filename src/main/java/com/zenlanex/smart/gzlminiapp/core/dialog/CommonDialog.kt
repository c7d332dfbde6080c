/*
 * A dialog fragment that shows an optional title, a message and up to two buttons. newInstance
 * stores the texts as arguments, onCreate reads them over resource defaults, and onViewCreated
 * applies them to the inflated layout. An empty button label hides that button together with the
 * divider line. Button clicks are only forwarded to the listener given to setOnClickListener, and
 * the dialog cannot be closed by the back key or by touching outside it.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.zenlanex.smart.gzlminiapp.R

/**
 * @Desc: Miniapp unified Dialogcomponent
 */
class CommonDialog : AppCompatDialogFragment() {
    /**
     * Heading text; onViewCreated moves it into the content slot when content is empty.
     */
    private var title: String? = null
    private var content: String? = null
    /**
     * Holds the resource default unless the argument key is present; an empty or null value hides
     * the button.
     */
    private var btn_cancel_title: String? = null
    private var btn_ok_title: String? = null
    /**
     * Set only through setOnClickListener; while null, button clicks do nothing.
     */
    private var listener: OnButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults are assigned before the arguments are read, so only keys that are actually
        // present override them.
        btn_cancel_title = getString(R.string.action_cancel)
        btn_ok_title = getString(R.string.thing_alert_confirm)
        arguments?.let {
            title = it.getString(param_title)
            content = it.getString(param_content)
            // The four-argument newInstance always puts both button keys, so passing null there
            // replaces the default label with null and the button is hidden.
            if (it.containsKey(param_btn_cancel_title)) {
                btn_cancel_title = it.getString(param_btn_cancel_title)
            }
            if (it.containsKey(param_btn_ok_title)) {
                btn_ok_title = it.getString(param_btn_ok_title)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_miniapp_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the dialog window's default background from showing around the inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel and outside-touch disabled, dismissal depends on whoever handles the
        // listener callbacks.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        setButtonTitle(btn_cancel_title, btn_ok_title)
        // Example: newInstance("Delete?", null) shows "Delete?" as the message and hides the title
        // view.
        if (TextUtils.isEmpty(content)) {
            content = title
            title = null
        }
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_title).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_title).text = title
        }
        if (TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_content).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_content).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_content).text = content
        }
        // The buttons do not dismiss the dialog themselves; they only notify the listener.
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).setOnClickListener {
            listener?.onCancelClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).setOnClickListener {
            listener?.onOkClick()
        }
    }

    /**
     * Uses requireView, so it may run only after the view exists. The shared divider goes away if
     * either button is hidden, leaving one full-width button.
     */
    private fun setButtonTitle(cancel: String?, ok: String?) {
        if (TextUtils.isEmpty(cancel)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).text = cancel
        }
        if (TextUtils.isEmpty(ok)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).text = ok
        }
    }

    /**
     * The callback method when the click button is used externally
     */
    fun setOnClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    companion object {
        private const val param_title = "title"
        private const val param_content = "content"
        private const val param_btn_cancel_title = "btn_cancel_title"
        private const val param_btn_ok_title = "btn_ok_title"

        @JvmStatic
        fun newInstance(title: String?, content: String?): CommonDialog {
            val fragment = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(title: String?, content: String?, cancel: String?, ok: String?): CommonDialog {
            val fragment = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            args.putString(param_btn_cancel_title, cancel)
            args.putString(param_btn_ok_title, ok)
            fragment.arguments = args
            return fragment
        }
    }
}
