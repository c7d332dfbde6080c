/*
 * Hosts the device-reset part of activation inside one navigation host. actionStart puts the link
 * mode, gateway id, source tag and guide bean into the intent. onCreate copies the first three
 * into the view model and then builds the graph. The graph starts on either the device-reset or
 * the Wi-Fi input fragment, and all extras are passed on to that fragment.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityResetBinding
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorResetActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityResetBinding

    /**
     * viewModels() scopes this to the activity, so it outlives configuration changes and is
     * refilled from the intent on each onCreate.
     */
    private val viewModel: ActivatorResetViewModel by viewModels()

    companion object {

        const val LINK_MODE = "config_mode"

        const val GWID = "config_gwid"

        const val SOURCE_FROM = "source_from"

        // @JvmOverloads gives Java callers overloads for the trailing defaults; a context that is
        // not an Activity is handed on as null.
        @JvmOverloads
        fun actionStart(
            context: Context,
            mode: Int? = -1,
            gwId: String? = "",
            guideInfoBean: ThingPidGuideInfoBean? = null,
            sourceFrom: String? = null,
            direction: Int = 0,
            finish: Boolean = false
        ) {
            BaseActivityUtils.startActivity(
                context as? Activity,
                Intent(context, ActivatorResetActivity::class.java).apply {
                    putExtra(LINK_MODE, mode)
                    putExtra(GWID, gwId)
                    putExtra(SOURCE_FROM, sourceFrom)
                    // Nothing here reads this key; the start fragment gets it through the extras
                    // passed on in redirect.
                    putExtra("guide_Info_bean", guideInfoBean)
                },
                direction,
                finish
            )
        }

    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(this),
            true,
            !isDarkActivatorColor(this)
        )
        ThingBarUtils.setStatusBarColor(this, getActivatorColor(this))

        ViewCompat.getFitsSystemWindows(binding.root[0])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initBundle must run first, because redirect reads viewModel.sourceFrom to choose the
        // start destination.
        initBundle()
        redirect()
    }


    private fun initBundle() {
        viewModel.setLinkmode(intent.getIntExtra(LINK_MODE, -1))
        // A missing gateway id or source tag is stored as an empty string, so these fields never
        // hold null.
        viewModel.gwId = intent.getStringExtra(GWID) ?: ""
        viewModel.sourceFrom = intent.getStringExtra(SOURCE_FROM) ?: ""
    }


    private fun redirect() {
        val controller = findNavController(R.id.nav_host_fragment)
        val graph = controller.navInflater.inflate(R.navigation.navigation_activator_reset)
        // Device reset is the default start, and the check below may replace it before the graph
        // is set.
        graph.setStartDestination(R.id.fragment_device_reset)

        // TextUtils.equals is null-safe. Either a Wi-Fi-only data provider or the
        // replace_pid_scan_entrance source skips the reset page.
        if (viewModel.dataProvider.onlySupportWifi() || TextUtils.equals(viewModel.sourceFrom, "replace_pid_scan_entrance")) {
            graph.setStartDestination(R.id.fragment_wifi_input)
        }

        // The intent extras become the start destination's arguments, so the fragment sees the
        // keys that actionStart wrote.
        controller.setGraph(graph, intent.extras)
    }
}
