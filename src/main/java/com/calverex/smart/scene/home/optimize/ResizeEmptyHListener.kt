/*
 * Resizes the padding of an empty-state layout once, on the first global layout pass that runs
 * while the fragment is added. registerListener ties the listener to the fragment's view lifecycle
 * and to the layout's tree observer. When that view lifecycle is destroyed, onDestroy detaches
 * both, so the listener is also removed if the resize never runs.
 */
package com.calverex.smart.scene.home.optimize

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.home.util.ViewUtil

class ResizeEmptyHListener(
    private val fragment: Fragment,
    private val emptyLlyt: LinearLayout,
    private val editLabelShown: Boolean = false,
    private val selectionShown: Boolean = false
) : ViewTreeObserver.OnGlobalLayoutListener,
    DefaultLifecycleObserver {

    private val instanceTag = "ResizeEmptyHListener@" + hashCodeHexStr()

    /**
     * Captured once so that adding and removing the listener act on the same observer instance.
     */
    private val viewTreeObserver = emptyLlyt.viewTreeObserver

    override fun onDestroy(owner: LifecycleOwner) {
        L.d(instanceTag, "hostOnDestroy, lifecycleOwner=${owner.hashCodeHexStr()}")
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onGlobalLayout() {
        L.d(instanceTag, "onGlobalLayout, isAdded=${fragment.isAdded}, activity=${fragment.activity?.hashCodeHexStr()}")
        // While detached, the listener stays registered, so a later layout pass can still do the
        // resize.
        if (!fragment.isAdded) return
        // Removed before resizing, so the layout pass caused by the padding change does not run
        // the resize again.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        ViewUtil.resizePadding(
            fragment.requireActivity(),
            emptyLlyt,
            editLabelShown,
            selectionShown,
        )
    }

    /**
     * Observes the fragment's view lifecycle and listens for global layout on the empty layout.
     */
    fun registerListener() {
        fragment.viewLifecycleOwner.also { lifecycleOwner ->
            L.d(instanceTag, "registerListener, lifecycleOwner=${lifecycleOwner.hashCodeHexStr()}")
            lifecycleOwner.lifecycle.addObserver(this)
        }
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}
