package com.calverex.smart.scene.home.invalid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * A see-through page that holds the invalid-scenes sheet ([SceneInvalidFragment]) of tap-to-run
 * scenes or automations, and closes when the sheet is closed.
 */
@AndroidEntryPoint
class SceneInvalidDialogActivity : Hilt_SceneInvalidDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            SceneInvalidFragment.newInstance(intent.getBooleanExtra(EXTRA_IS_MANUAL, false))
                .show(supportFragmentManager, SceneInvalidFragment::class.java.name)
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) {
                if (f is SceneInvalidFragment && !isChangingConfigurations) finish()
            }
        }, false)
    }

    companion object {
        private const val EXTRA_IS_MANUAL = "extra_is_manual"

        /** Opens the invalid tap-to-run scenes ([isManual]) or automations; nothing without an activity. */
        @JvmStatic
        fun launchSceneInvalidDialogActivity(activity: Activity?, isManual: Boolean) {
            activity ?: return
            activity.startActivity(
                Intent(activity, SceneInvalidDialogActivity::class.java).putExtra(EXTRA_IS_MANUAL, isManual)
            )
        }
    }
}
