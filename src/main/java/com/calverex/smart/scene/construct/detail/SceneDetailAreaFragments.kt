package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import kotlinx.coroutines.launch

private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

private fun Fragment.operateScheme(): OperateSceneSchemeEnum =
    (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

private fun Fragment.editorViewModel(): NormalSceneDetailViewModel = createViewModel(
    operateScheme(),
    requireActivity().viewModelStore,
    requireActivity().defaultViewModelProviderFactory,
    requireActivity().defaultViewModelCreationExtras
)

/** The editor's condition area: the scene's conditions, and "add" opening the condition kinds. */
class SceneDetailConditionFragment : Fragment() {
    private lateinit var binding: SceneDetailConditionFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDetailConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = editorViewModel()
        val scheme = operateScheme()
        binding.tvConditionTip.setText(R.string.scene_detail_add_condition)
        binding.ivConditionAdd.setImageResource(com.calverex.smart.scene.business.R.drawable.scene_ic_action_automation)
        binding.ivConditionAdd.setOnClickListener {
            ConditionDialogFragment.newInstance(scheme)
                .show(requireActivity().supportFragmentManager, ConditionDialogFragment::class.java.name)
        }
        val adapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(position: Int) {
                val condition = viewModel.sceneDetail.value?.conditions?.getOrNull(position) ?: return
                SceneUtil.launchEditCondition(condition, requireContext(), position, false)
            }

            override fun onActionClick(position: Int) {}
        })
        binding.rvSceneDetailCondition.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSceneDetailCondition.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sceneDetail.collect { scene ->
                    // The tap-to-run placeholder (entity type 99) is not a row.
                    val conditions = scene?.conditions?.filter { it.entityType != 99 }.orEmpty()
                    binding.tvEmptyCondition.isVisible = conditions.isEmpty()
                    adapter.submitList(conditions.map { DiffSceneCondition(it) })
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): SceneDetailConditionFragment =
            SceneDetailConditionFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneScheme) }
            }
    }
}

/** The editor's action area: the scene's actions, and "add" opening the action kinds. */
class SceneDetailActionFragment : Fragment() {
    private lateinit var binding: SceneDetailActionFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = editorViewModel()
        val scheme = operateScheme()
        binding.tvEmptyAction.setText(R.string.scene_detail_add_action)
        binding.ivActionAdd.setImageResource(com.calverex.smart.scene.business.R.drawable.scene_ic_action_device)
        binding.ivActionAdd.setOnClickListener {
            ActionDialogFragment.newInstance(scheme)
                .show(requireActivity().supportFragmentManager, ActionDialogFragment::class.java.name)
        }
        val adapter = SceneActionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(position: Int) {}

            override fun onActionClick(position: Int) {
                val action = viewModel.sceneDetail.value?.actions?.getOrNull(position) ?: return
                SceneUtil.launchCreateAction(action.actionExecutor, requireContext(), null, action.entityId, scheme)
            }
        })
        binding.rvSceneDetailAction.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSceneDetailAction.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sceneDetail.collect { scene ->
                    val actions = scene?.actions.orEmpty()
                    binding.tvEmptyAction.isVisible = actions.isEmpty()
                    adapter.submitList(actions.map { DiffSceneAction(it) })
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): SceneDetailActionFragment =
            SceneDetailActionFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneScheme) }
            }
    }
}
