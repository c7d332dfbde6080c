package com.calverex.smart.scene.home.exposure

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L

/**
 * Exposure of the smart tab's lists: while the tab is started (and entered), the list page shown
 * in the pager counts as exposed; leaving the tab or stopping ends it.
 */
class SceneListExposureLifecycleObserver(
    private val fragmentManager: FragmentManager,
    private val viewPager: ViewPager,
) : DefaultLifecycleObserver {

    /** The list page exposed now, or null while nothing is. */
    var exposedPage: Fragment? = null
        private set

    override fun onStart(owner: LifecycleOwner) = exposureTaskOnStart()

    override fun onStop(owner: LifecycleOwner) = exposureTaskOnStop()

    private val exposeTask = Runnable {
        // The pager resumes only its current page.
        exposedPage = fragmentManager.fragments.firstOrNull { it.isResumed }
        L.i(TAG, "expose page ${viewPager.currentItem}: ${exposedPage?.javaClass?.simpleName}")
    }

    fun exposureTaskOnStart() {
        viewPager.removeCallbacks(exposeTask)
        exposeTask.run()
        // Pages resume only after the host has started: with none resumed yet, look again once
        // that has run.
        if (exposedPage == null) viewPager.post(exposeTask)
    }

    fun exposureTaskOnStop() {
        viewPager.removeCallbacks(exposeTask)
        L.i(TAG, "stop exposing ${exposedPage?.javaClass?.simpleName}")
        exposedPage = null
    }

    private companion object {
        const val TAG = "SceneListExposure"
    }
}
