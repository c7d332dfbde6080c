/*
 * Shows the call screen for a ThingCall passed in the "thing_call" extra, which
 * ThingCallModuleApp.launchActivity sets, by hosting a CenterControlCallFragment in the layout
 * container.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.calverex.smart.call.centercontrol.tactic.ui.CenterControlCallFragment
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.stencil.base.activity.BaseActivity

class ThingCallModuleActivity : BaseActivity() {

    private lateinit var layoutContainer: FrameLayout

    private var thingCall: ThingCall? = null

    private fun initUI() {
        val call = thingCall
        // Without a call the activity stays empty and no fragment is added.
        if (call == null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.layout_container, CenterControlCallFragment.create(call))
            .commit()
    }

    private fun parseParams(intent: Intent?) {
        thingCall = intent?.getParcelableExtra("thing_call")
    }

    override fun getPageName(): String = localClassName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first so that layout_container exists for findViewById and for
        // the fragment transaction.
        setContentView(R.layout.calverex_activity_call_module)

        layoutContainer = findViewById(R.id.layout_container)

        parseParams(intent)

        initUI()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the stored call is replaced here; the fragment added in onCreate stays as it is.
        parseParams(intent)
    }

}
