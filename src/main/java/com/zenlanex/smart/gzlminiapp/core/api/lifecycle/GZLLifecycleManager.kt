package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells listeners when the whole app goes to the foreground (first started activity) or the
 * background (last stopped one); registered on the application by [init].
 */
class GZLLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<OnApplicationStatusChangedListener>()
    private var started = 0

    fun init(application: Application) = application.registerActivityLifecycleCallbacks(this)

    fun addOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener) {
        listeners.remove(listener)
    }

    /** A mini-app's plugin context is gone. */
    fun onMiniAppDestroy(context: Any?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.forEach { it.onForeground(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) listeners.forEach { it.onBackground(activity) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = GZLLifecycleManager()

        @JvmStatic
        fun getInstance(): GZLLifecycleManager = instance
    }
}
