/*
 * A developer settings screen that mirrors several view-model switches into radio buttons and
 * writes the user's choices back. addObserver pushes each LiveData value into its matching button.
 * The group listeners set up in onViewCreated post each newly checked choice back to the view
 * model. Each tri-state switch maps true, false and null to its enable, disable and default
 * buttons. The positive button posts the typed container version and then ends the process.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSettingBinding
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {

    /**
     * Set by getContentView and null before that call.
     */
    private var _binding: DtoolsLayoutSettingBinding? = null
    /**
     * Non-null view of _binding, so any access before getContentView has run throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    private fun addObserver() {
        binding.apply {
            // Any value other than J2V8 or WrapperV8 falls to else and checks the default button,
            // including the NONE that the default button itself posts.
            viewModel.jsEngineTypeLD.observe(this@DToolsSettingFragment) {
                when (it) {
                    JSEngineType.J2V8 -> {
                        dtoolsJsengineV8.isChecked = true
                    }

                    JSEngineType.WrapperV8 -> {
                        dtoolsJsengineWrapperV8.isChecked = true
                    }

                    else -> {
                        dtoolsJsengineDefault.isChecked = true
                    }
                }
            }
            // A null value matches neither true nor false, so it falls to else and checks the
            // default button, mirroring postMemCacheSwitch(null) from the listener below.
            viewModel.memCacheLD.observe(this@DToolsSettingFragment) {
                when (it) {
                    true -> {
                        dtoolsMemOn.isChecked = true
                    }

                    false -> {
                        dtoolsMemOff.isChecked = true
                    }

                    else -> {
                        dtoolsMemDefault.isChecked = true
                    }
                }

            }
            // The new Launcher switch
            viewModel.useNewLauncher.observe(this@DToolsSettingFragment) {
                // The three comparisons check one button per value: for example, a null value
                // gives false, false, true, so only the default button is checked.
                dtoolsNewLauncherEnable.isChecked = it == true
                dtoolsNewLauncherDisable.isChecked = it == false
                dtoolsNewLauncherDefault.isChecked = it == null
            }
            // APIManagerV2 switch
            viewModel.useApiManagerV2.observe(this@DToolsSettingFragment) {
                // Same tri-state mapping as the launcher switch, so null selects the default
                // button.
                dtoolsApiManagerV2Enable.isChecked = it == true
                dtoolsApiManagerV2Disable.isChecked = it == false
                dtoolsApiManagerV2Default.isChecked = it == null
            }
            // JSSDK eager init switch
            viewModel.jssdkEagerInit.observe(this@DToolsSettingFragment) {
                // Same tri-state mapping, so null selects the default button.
                dtoolsJssdkEagerInitEnable.isChecked = it == true
                dtoolsJssdkEagerInitDisable.isChecked = it == false
                dtoolsJssdkEagerInitDefault.isChecked = it == null
            }
            // View injection parallel switch
            viewModel.viewInjectParallel.observe(this@DToolsSettingFragment) {
                // Same tri-state mapping, so null selects the default button.
                dtoolsViewInjectParallelEnable.isChecked = it == true
                dtoolsViewInjectParallelDisable.isChecked = it == false
                dtoolsViewInjectParallelDefault.isChecked = it == null
            }
            // miniapp container version
            viewModel.containerVersionLD.observe(this@DToolsSettingFragment) {
                // Shows the current version as editable text, which onPositiveClick reads back
                // when the user confirms.
                dtoolsMiniappContainerVersion.setText(it)
            }
        }
    }

    override fun getContentView(parent: ViewGroup): View {
        // The layout is not attached to the parent here; only the returned root is handed back to
        // the caller.
        _binding = DtoolsLayoutSettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        // Label for the positive button, whose click ends the process.
        return "restart app"
    }

    @SuppressLint("all")
    override fun onNegativeClick(): Boolean {
        // Shows a tip about changing the JS engine and returns true.
        ToastUtils.show(R.string.dtools_miniapp_alter_Js_engine_tips)
        return true
    }

    override fun onPositiveClick(): Boolean {
        // The typed version is posted first because exitProcess on the next line never returns.
        viewModel.postContainerVersion(binding.dtoolsMiniappContainerVersion.text.toString())
        // exitProcess has type Nothing, which satisfies the Boolean return type; the process ends
        // with status 0, matching the restart app label.
        exitProcess(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the group listeners below are installed.
        addObserver()
        binding.apply {
            // Only the on and off ids map to true and false; any other checked id, such as the
            // default button, posts null.
            dtoolsMemSwitch.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.dtools_mem_on -> {
                        viewModel.postMemCacheSwitch(true)
                    }

                    R.id.dtools_mem_off -> {
                        viewModel.postMemCacheSwitch(false)
                    }

                    else -> {
                        viewModel.postMemCacheSwitch(null)
                    }
                }
            }

            // The fallback posts JSEngineType.NONE, which the observer in addObserver maps back to
            // the default button.
            dtoolsJsEngine.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.dtools_jsengine_v8 -> {
                        viewModel.postJSEngineType(JSEngineType.J2V8)
                    }

                    R.id.dtools_jsengine_wrapper_V8 -> {
                        viewModel.postJSEngineType(JSEngineType.WrapperV8)
                    }

                    else -> {
                        viewModel.postJSEngineType(JSEngineType.NONE)
                    }
                }
            }

            // The new Launcher switch
            dtoolsNewLauncher.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Enable maps to true and disable to false; any other id posts null, which the
                    // observer maps back to the default button.
                    R.id.dtools_new_launcher_enable -> {
                        viewModel.postUseNewLauncher(true)
                    }

                    R.id.dtools_new_launcher_disable -> {
                        viewModel.postUseNewLauncher(false)
                    }

                    else -> {
                        viewModel.postUseNewLauncher(null)
                    }
                }
            }

            // APIManagerV2 switch
            dtoolsApiManagerV2.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Same id-to-value mapping as the launcher group, with any other id posting
                    // null.
                    R.id.dtools_api_manager_v2_enable -> {
                        viewModel.postUseApiManagerV2(true)
                    }

                    R.id.dtools_api_manager_v2_disable -> {
                        viewModel.postUseApiManagerV2(false)
                    }

                    else -> {
                        viewModel.postUseApiManagerV2(null)
                    }
                }
            }

            // JSSDK eager init switch
            dtoolsJssdkEagerInit.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Same id-to-value mapping as the launcher group, with any other id posting
                    // null.
                    R.id.dtools_jssdk_eager_init_enable -> {
                        viewModel.postJssdkEagerInit(true)
                    }

                    R.id.dtools_jssdk_eager_init_disable -> {
                        viewModel.postJssdkEagerInit(false)
                    }

                    else -> {
                        viewModel.postJssdkEagerInit(null)
                    }
                }
            }

            // View injection parallel switch
            dtoolsViewInjectParallel.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Same id-to-value mapping as the launcher group; any other id, including the
                    // default button, posts null.
                    R.id.dtools_view_inject_parallel_enable -> {
                        viewModel.postViewInjectParallel(true)
                    }

                    R.id.dtools_view_inject_parallel_disable -> {
                        viewModel.postViewInjectParallel(false)
                    }

                    else -> {
                        viewModel.postViewInjectParallel(null)
                    }
                }
            }
        }
    }
}
