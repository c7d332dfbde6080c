/*
 * Lets the user pick existing manual or automation scenes to add as linkage actions of the scene
 * being edited. The scene comes from the intent, and the view model supplies the full scene list.
 * Each active scene of the matching type becomes a ChooseLinkageData row, with its checked and
 * switch state read from the scene's current actions. Item clicks replace rows with toggled
 * copies; for automations, an action sheet first picks enable or disable. The Next action merges
 * the checked rows into the scene's actions, drops linkage actions of listed but unchecked scenes,
 * and opens the detail screen with the updated scene.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.LinkageRuleActionBuilder;
import com.calverex.smart.scene.action.databinding.ChooseLinkageActivityBinding;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyChooseLinkageAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class MiffyChooseLinkageActivity extends MiffySceneBaseActivity<ChooseLinkageActivityBinding, SceneViewModel> {

    /**
     * The same key string is used by the other scene activities here for the serialized
     * NormalScene.
     */
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";
    /**
     * Holds an int that is passed to SceneType.getByValue; when the extra is absent, 2 is used.
     */
    public static final String EXTRA_NORMAL_TYPE = "extra_normal_type";

    /**
     * Backs the adapter and keeps the same instance for the whole screen. Rows are swapped with
     * set() for new copies rather than edited, and the observer clears and refills the list on
     * every emission.
     */
    public final List<ChooseLinkageData> linkageDataList = new ArrayList<>();

    public MiffyChooseLinkageAdapter adapter;

    /**
     * Scene under edit: its actions decide the initial checked and switch state of rows, and Next
     * writes a rebuilt action list back into it.
     */
    public NormalScene scene;

    /**
     * Chooses the titles and empty text, which scenes are listed, and whether a click opens the
     * enable/disable sheet.
     */
    public SceneType sceneType;

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);

        sceneType = SceneType.getByValue(getIntent().getIntExtra(EXTRA_NORMAL_TYPE, 2));
        // Next handler: the outer loop only looks for any checked row. The first one found runs a
        // single full pass over all rows and returns, so the merge runs once; with no checked row,
        // control falls through to the toast.
        binding.toolbar
                .setTitle(sceneType == SceneType.SCENE_TYPE_AUTOMATION ? R.string.thing_choose_touch_smart : R.string.thing_choose_exe_secene)
                .addBackAction(v -> onBackPressed())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> {
                    for (ChooseLinkageData data : linkageDataList) {
                        if (data.getChecked()) {
                            List<SceneAction> actions = scene.getActions();
                            // A scene with no actions starts from a fresh list, which reaches the
                            // scene through actionList below.
                            if (actions == null) actions = new ArrayList<>();
                            for (ChooseLinkageData linkage : linkageDataList) {
                                if (!linkage.getChecked()) continue;
                                SceneAction action;
                                boolean isExist = false;
                                // Manual scenes become "ruleTrigger" actions. One is added only if
                                // no ruleTrigger action with the same entity id is present, so
                                // pressing Next again does not duplicate it.
                                if (linkage.getSceneType() == SceneType.SCENE_TYPE_MANUAL) {
                                    for (SceneAction existingAction : actions) {
                                        if ("ruleTrigger".equals(existingAction.getActionExecutor()) && existingAction.getEntityId().equals(linkage.getLinkageId())) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        ActionBase base = SceneBuildUtil.INSTANCE.buildAction("linkage",
                                                new LinkageRuleActionBuilder().setLinkageOperator("ruleTrigger").setLinkageRuleId(linkage.getLinkageId())
                                        );
                                        action = new SceneAction(base);
                                        action.setEntityName(linkage.getLinkageName());
                                        actions.add(action);
                                    }
                                } else if (linkage.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                                    // For automations, the first action with this entity id,
                                    // whatever its executor, is switched in place to ruleEnable or
                                    // ruleDisable. A scene once enabled can then be turned to
                                    // disabled without gaining a second action.
                                    for (SceneAction existingAction : actions) {
                                        if (existingAction.getEntityId().equals(linkage.getLinkageId())) {
                                            existingAction.setActionExecutor(linkage.getSwitch() ? "ruleEnable" : "ruleDisable");
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        ActionBase base = SceneBuildUtil.INSTANCE.buildAction("linkage",
                                                new LinkageRuleActionBuilder().setLinkageOperator(
                                                        linkage.getSwitch() ? "ruleEnable" : "ruleDisable"
                                                ).setLinkageRuleId(linkage.getLinkageId())
                                        );
                                        action = new SceneAction(base);
                                        action.setEntityName(linkage.getLinkageName());
                                        actions.add(action);
                                    }
                                }
                            }

                            // Drop linkage actions whose scene is listed but unchecked
                            List<SceneAction> actionList = new ArrayList<>();
                            boolean isAdd;
                            for (SceneAction action : actions) {
                                isAdd = true;
                                // Only the three linkage executors can be removed; every other
                                // action passes through in its order. Example: actions [delay,
                                // ruleTrigger A] with A listed but unchecked give [delay]. A
                                // linkage action whose scene is not listed at all stays, since no
                                // row marks it unchecked.
                                if ("ruleTrigger".equals(action.getActionExecutor()) || "ruleEnable".equals(action.getActionExecutor()) || "ruleDisable".equals(action.getActionExecutor())) {
                                    boolean isUnchecked = false;
                                    for (ChooseLinkageData linkage : linkageDataList) {
                                        if (linkage.getLinkageId().equals(action.getEntityId()) && !linkage.getChecked()) {
                                            isUnchecked = true;
                                            break;
                                        }
                                    }
                                    if (isUnchecked) isAdd = false;
                                }
                                if (isAdd) actionList.add(action);
                            }
                            // Survivors keep their original order, with newly added linkage
                            // actions at the end.
                            scene.setActions(actionList);

                            // The updated scene goes forward to the detail screen as a new
                            // activity rather than as a result, and this screen closes.
                            Intent intent = new Intent(this, MiffySceneDetailActivity.class);
                            intent.putExtra(EXTRA_SCENE_DETAIL_DATA, scene);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    // Reached only when no row is checked; the message depends on the scene type.
                    ToastUtil.showInfoToast(getString(sceneType == SceneType.SCENE_TYPE_AUTOMATION ? R.string.thing_scene_please_select_touch_smart : R.string.thing_scene_please_select_scene_smart));
                }));

        binding.tvEmpty.setText(sceneType == SceneType.SCENE_TYPE_AUTOMATION ? R.string.thing_no_smart : R.string.thing_no_manual);

        adapter = new MiffyChooseLinkageAdapter(linkageDataList);
        // Automation rows whose conditions contain geofencing cannot be chosen. An unchecked
        // automation first asks for enable or disable; a checked automation or any manual row just
        // toggles and keeps its switch.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ChooseLinkageData data = linkageDataList.get(position);
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) {
                if (data.getContainGeo()) {
                    ToastUtil.showInfoToast(getString(R.string.scene_can_not_add_location_auto));
                    return;
                }
                if (!data.getChecked()) {
                    List<String> actions = new ArrayList<>();
                    actions.add(getString(R.string.thing_disable));
                    actions.add(getString(R.string.thing_touch));
                    new ThingCommonActionSheet.Builder(MiffyChooseLinkageActivity.this)
                            .setOptions(actions, (sheet, which, value) -> {
                                // Option index 1, the second label (thing_touch), sets the switch
                                // on; index 0 sets it off. Either way the row becomes checked.
                                linkageDataList.set(position, toggleLinkageData(data, which == 1));
                                adapter.setNewInstance(linkageDataList);
                            }).show();
                } else {
                    // Unchecking keeps the stored switch value, so re-checking through the sheet
                    // sets it afresh.
                    linkageDataList.set(position, toggleLinkageData(data, null));
                    adapter.setNewInstance(linkageDataList);
                }
            } else {
                linkageDataList.set(position, toggleLinkageData(data, null));
                adapter.setNewInstance(linkageDataList);
            }
        });
        binding.rvChooseLinkage.setAdapter(adapter);
        // Hides the loading state, then rebuilds all rows from the delivered list; a null list
        // leaves the rows and views as they were.
        viewModel.getSimpleScenes().observe(this, list -> {
            viewModel.postLoadingSuccessAsync();
            if (list != null) {
                linkageDataList.clear();
                boolean found;
                boolean enabled;
                for (NormalScene scene : list) {
                    // Skips scenes whose getOutOfWork is nonzero and scenes of the other type.
                    if (scene.getOutOfWork() != 0 || sceneType != scene.sceneType()) continue;
                    // Manual rows are checked when any action carries this scene's id, whatever
                    // its executor; their switch is always false.
                    if (sceneType == SceneType.SCENE_TYPE_MANUAL) {
                        enabled = false;
                        found = false;
                        if (this.scene.getActions() != null && this.scene.getActions().size() > 0) {
                            for (SceneAction action : this.scene.getActions()) {
                                if (action.getEntityId().equals(scene.getId())) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        enabled = false;
                        found = false;
                        if (this.scene.getActions() != null && this.scene.getActions().size() > 0) {
                            for (SceneAction action : this.scene.getActions()) {
                                if (action.getEntityId().equals(scene.getId())) {
                                    // An automation row's switch is on only when the matching
                                    // action's executor is "ruleEnable"; "ruleDisable" or any
                                    // other executor leaves it off.
                                    enabled = "ruleEnable".equals(action.getActionExecutor());
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    linkageDataList.add(createLinkageData(scene, found, enabled));
                }
                // With no rows, the empty view shows and the Next action (right action 0, the only
                // one added) is hidden.
                if (linkageDataList.size() > 0) {
                    binding.rlEmpty.setVisibility(View.GONE);
                    binding.rvChooseLinkage.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(binding.toolbar.getRightAction(0)).setVisibility(View.VISIBLE);
                    adapter.setNewInstance(linkageDataList);
                } else {
                    binding.rlEmpty.setVisibility(View.VISIBLE);
                    binding.rvChooseLinkage.setVisibility(View.GONE);
                    Objects.requireNonNull(binding.toolbar.getRightAction(0)).setVisibility(View.GONE);
                }
            }
        });
        // Loading is shown before the fetch; the observer above hides it when the list arrives.
        viewModel.postShowLoading();
        viewModel.fetchSimpleScenes();
    }

    /**
     * Returns a copy with checked flipped; a null switch keeps the current one. Example: checked
     * false, switch false, aBoolean true gives checked true, switch true.
     */
    public final ChooseLinkageData toggleLinkageData(ChooseLinkageData data, Boolean aBoolean) {
        if (aBoolean == null) aBoolean = data.getSwitch();
        return new ChooseLinkageData(data.getLinkageColor(), data.getLinkageId(), data.getLinkageName(), !data.getChecked(), aBoolean, data.getSceneType(), data.getContainGeo());
    }

    /**
     * containGeo is computed from the scene's conditions here and later blocks selection of
     * automation rows in the click handler.
     */
    public final ChooseLinkageData createLinkageData(NormalScene scene, boolean checked, boolean switchOn) {
        return new ChooseLinkageData(scene.getDisplayColor(),
                scene.getId(),
                scene.getName(),
                checked,
                switchOn,
                scene.sceneType(),
                MapUtil.INSTANCE.isContainGeoFencing(scene.getConditions())
        );
    }

    @Override
    public ChooseLinkageActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return ChooseLinkageActivityBinding.inflate(layoutInflater);
    }
}
