/*
 * Lists two kinds of scene action a user can add, with a count of the existing actions of each
 * kind taken from the scene in the intent. Tapping a row opens MiffyChooseLinkageActivity with the
 * matching scene type and the same scene. The execute row is usable only when the scene is an
 * automation that has conditions; otherwise tapping it shows a toast.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import com.calverex.smart.scene.action.databinding.LinkageTypeListActivityBinding;
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.ActionConstantKt;
import com.calverex.smart.scene.model.constant.SceneType;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyLinkageTypeAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyLinkageTypeListActivity extends MiffySceneBaseActivity<LinkageTypeListActivityBinding, SceneViewModel> {

	public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

	@Override
	public String getToolbarTitle() {
		return null;
	}

	@Override
	public void init() {
		NormalScene scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);

		binding.toolbar.setTitle(R.string.scene_execute_smart).addBackAction(v -> onBackPressed());

		// Actions whose executor is in the automation type array count toward the enable row.
		// Actions with executor "ruleTrigger" count toward the execute row.
		int deviceActionNum = 0;
		int sceneActionNum = 0;
		// A null or empty action list leaves both counts at zero.
		if (scene.getActions() != null && scene.getActions().size() > 0) {
			for (SceneAction action : scene.getActions()) {
				// An executor matching both checks would be counted in both rows.
				if (Arrays.asList(ActionConstantKt.getAutomationTypeArray()).contains(action.getActionExecutor())) {
					sceneActionNum++;
				}

				if ("ruleTrigger".equals(action.getActionExecutor())) {
					deviceActionNum++;
				}
			}
		}

		// The execute row is enabled only for an automation scene with at least one condition; the
		// enable row is always enabled.
		boolean hasCondition = scene.getConditions() != null && !scene.getConditions().isEmpty() && scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION;

		List<ActionLinkeageBean> list = new ArrayList<>();
		list.add(new ActionLinkeageBean(getString(R.string.thing_execute_secene), deviceActionNum, hasCondition, "ruleTrigger"));
		list.add(new ActionLinkeageBean(getString(R.string.thing_touch_smart), sceneActionNum, true, "ruleEnable"));

		MiffyLinkageTypeAdapter linkageTypeAdapter = new MiffyLinkageTypeAdapter(list);
		linkageTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
			ActionLinkeageBean bean = list.get(position);
			// Both rows built above carry one of these two types, so every tap passes this test.
			if ("ruleEnable".equals(bean.getType()) || "ruleTrigger".equals(bean.getType())) {
				// Rows are told apart by comparing the localized name; a disabled execute row
				// shows a toast and stops there.
				if (!bean.getEnable() && getString(R.string.thing_execute_secene).equals(bean.getName())) {
					ToastUtil.showInfoToast(getString(R.string.scene_manual_not_support_one_click_execute));
					return;
				}
				SceneType sceneType = null;
				// The execute row asks for manual scenes and the other row for automations.
				if (getString(R.string.thing_execute_secene).equals(bean.getName())) {
					sceneType = SceneType.SCENE_TYPE_MANUAL;
				} else {
					sceneType = SceneType.SCENE_TYPE_AUTOMATION;
				}
				// The whole scene goes along with the chosen type, so the next screen can add to
				// it.
				startActivity(new Intent(MiffyLinkageTypeListActivity.this, MiffyChooseLinkageActivity.class)
						.putExtra("extra_normal_type",
								sceneType.getType())
						.putExtra(EXTRA_SCENE_DETAIL_DATA, scene));
			}
		});

		binding.rvLinkageType.setAdapter(linkageTypeAdapter);
	}

	@Override
	public LinkageTypeListActivityBinding inflateBinding(LayoutInflater layoutInflater) {
		return LinkageTypeListActivityBinding.inflate(layoutInflater);
	}
}
