package com.calverex.smart.scene.home.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate

/**
 * The home page's scene card as a page (replaced by the dashboard view manager): the current
 * home's tap-to-run scenes; tapping one runs it.
 */
@Deprecated("unused, replace by dpc")
class SceneDashboardFragment : Fragment() {
    private val viewModel: SceneDashboardDPCViewModel by viewModels()

    private val manager = SceneDashboardManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        manager.createView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val operate = createViewModel(
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.dashboardManualList.collect { scenes ->
                manager.bindScenes(view, scenes) { operate.clickScene(requireActivity(), it, "dashboard") }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            operate.navigationActions.collect { it.navigation(requireActivity(), parentFragmentManager) }
        }
        viewModel.loadDashboardManualList()
    }

    /** Loads the scenes again. */
    fun refreshRecommendData() {
        viewModel.loadDashboardManualList()
    }

    companion object {
        fun newInstance() = SceneDashboardFragment()
    }
}
