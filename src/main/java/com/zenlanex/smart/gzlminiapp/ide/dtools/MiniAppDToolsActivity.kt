/*
 * Developer-tools screen: each button opens a dialog fragment, and observers on a DToolsViewModel
 * show a "selected" icon beside each tool that currently has an active setting. onCreate sets the
 * layout, gets the ViewModel, wires the buttons and only then calls initData, because the
 * observers need the ViewModel to be assigned. The clear-all button wipes the ViewModel state and
 * ends the process one second later.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.ActivityMiniAppDtoolsBinding

class MiniAppDToolsActivity : AppCompatActivity() {
    /**
     * Inflated lazily, the first time setContentView reads binding.root in onCreate.
     */
    private val binding by lazy { ActivityMiniAppDtoolsBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before initData runs; reading it earlier throws an
     * uninitialized-property exception.
     */
    private lateinit var viewModel: DToolsViewModel

    /**
     * Each observer maps one LiveData to one indicator icon and is tied to this activity's
     * lifecycle.
     */
    private fun initData() {
        viewModel.jssdkUrlLD.observe(this) {
            // A null or empty URL hides the icon, so clearing the value is enough to turn it off.
            binding.ivJssdkSelected.visibility = if (it.isNullOrEmpty()) GONE else VISIBLE
        }

        // The icon is reset to GONE first, so a null list or one with no goPre entry hides it; one
        // goPre == true is enough to show it, e.g. [false, true] makes it visible.
        viewModel.preChangeListDataLD.observe(this) {
            binding.ivPreChangeSelected.visibility = GONE
            it?.let {
                for (data in it) {
                    if (data.goPre == true) {
                        binding.ivPreChangeSelected.visibility = VISIBLE
                        break
                    }
                }
            }
        }

        viewModel.settingSelectedLD.observe(this) {
            // The Boolean value maps straight to visibility.
            binding.ivSettingSelected.visibility = if (it) VISIBLE else GONE
        }

        viewModel.routerUrlStringLD.observe(this) {
            binding.ivLinkSelected.visibility = if (it.isNullOrEmpty()) GONE else VISIBLE
        }
    }

    private fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The ViewModel is scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProvider(this).get(DToolsViewModel::class.java)

        // Dark status-bar icons are requested only when the app is not in dark theme.
        StatusBarUtil.setStatusBarModeAndColor(this, !MiniAppThemeUtil.isAppCurrentDark(), ContextCompat.getColor(this, R.color.dtools_miniapp_main_color))

        with(binding) {
            dtoolsBtnJssdk.setOnClickListener {
                showDialog(DToolsJSSDKFragment(), "DToolsJSSDKFragment")
            }

            dtoolsBtnChangePre.setOnClickListener {
                showDialog(DToolsPreChangeFragment(), "DToolsPreChangeFragment")
            }

            dtoolsBtnScan.setOnClickListener {
            }

            dtoolsBtnLink.setOnClickListener {
                showDialog(DToolsUrlRouterFragment(), "DToolsUrlRouterFragment")
            }

            dtoolsBtnInfo.setOnClickListener {
                showDialog(DToolsInfoFragment(), "DToolsInfoFragment")
            }

            dtoolsBtnSetting.setOnClickListener {
                showDialog(DToolsSettingFragment(), "DToolsSettingFragment")
            }

            dtoolsBtnSmartApiTest.setOnClickListener {
                showDialog(DToolsSmartApiTestFragment(), "DToolsSmartApiTestFragment")
            }

            // The toast is queued before the state is cleared, and the 1000 ms delay lets it
            // appear before System.exit(0) ends the whole process.
            dtoolsClearAllSetting.setOnClickListener {
                ToastUtils.show(R.string.dtools_miniapp_clear_all_toast)
                viewModel.clearAll()
                // The no-argument Handler uses the current thread's looper, here the main thread.
                Handler().postDelayed(
                    {
                        System.exit(0)
                    },
                    1000
                )
            }
        }
        initData()
    }
}
