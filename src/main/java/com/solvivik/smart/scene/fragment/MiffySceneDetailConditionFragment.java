/*
 * Shows and edits the condition list of the scene owned by the hosting MiffySceneDetailActivity,
 * which must be the host because the scene and the condition catalogue are read from it through
 * casts on every use rather than kept here. init wires the add button, the empty hint, the AND/OR
 * tip, item clicks and swipe-to-delete, then renders once. updateConditionView is the render path
 * that each in-fragment change goes through: it toggles the empty and list views, dims the add
 * icon, sets the match tip and passes the scene back to the activity. Adding runs through
 * showAddConditionDialog, which routes by option type to a screen or adds a condition directly.
 * Timer screens are started for result with request code 4097, and their returned scene is
 * rendered in onActivityResult.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.util.SceneUtil;
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.activity.MiffyTimerActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherListActivity;
import com.solvivik.smart.scene.adapter.MiffyConditionAdapter;
import com.solvivik.smart.scene.view.SceneAddConditionDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class MiffySceneDetailConditionFragment extends BaseFragment<SceneDetailConditionFragmentBinding, SceneViewModel> {
    /**
     * Created in init and used by updateConditionView, so init must run before any render.
     */
    public MiffyConditionAdapter conditionAdapter;
    /**
     * Both getters cast requireActivity(), so they throw if the fragment is detached or hosted by
     * any other activity.
     */
    private ConditionItemList getConditionList() {
        return ((MiffySceneDetailActivity) requireActivity()).getConditionItemList();
    }
    private NormalScene getScene() {
        return ((MiffySceneDetailActivity) requireActivity()).getScene();
    }

    @Override
    public SceneDetailConditionFragmentBinding inflateBinding(LayoutInflater inflater) {
        return SceneDetailConditionFragmentBinding.inflate(inflater);
    }

    /**
     * For example, conditions [one of entity type 99] show the list, dim the add icon to 0.4 and
     * hide the tip, while two other conditions with an AND match show the list, a full-alpha icon
     * and the AND tip text.
     */
    public void updateConditionView(NormalScene scene) {
        if (scene.getConditions() == null || scene.getConditions().size() <= 0) {
            binding.viewDivider.setVisibility(View.GONE);
            binding.tvEmptyCondition.setVisibility(View.VISIBLE);
            binding.rvSceneDetailCondition.setVisibility(View.GONE);
        } else {
            binding.viewDivider.setVisibility(View.VISIBLE);
            binding.tvEmptyCondition.setVisibility(View.GONE);
            binding.rvSceneDetailCondition.setVisibility(View.VISIBLE);
            // The adapter is rebound to the scene's current list on every render, so list
            // positions follow the scene's condition order.
            conditionAdapter.setNewInstance(scene.getConditions());
        }

        // Only the first condition is checked for entity type 99, and a null or empty list never
        // disables.
        boolean shouldDisable = (scene.getConditions() != null && scene.getConditions().size() > 0
                && scene.getConditions().get(0).getEntityType() == 99);
        binding.ivConditionAdd.setAlpha(shouldDisable ? 0.4f : 1.0f);
        // The tip is shown only when there is at least one condition and the first is not of type
        // 99.
        binding.tvConditionTip.setVisibility(!shouldDisable && (scene.getConditions() != null && scene.getConditions().size() > 0) ? View.VISIBLE : View.GONE);
        // Any match value that getByValue does not map to AND, including an unmapped one, shows
        // the OR text.
        binding.tvConditionTip.setText(getString(ConditionMatch.getByValue(scene.getMatchType()) == ConditionMatch.MATCH_TYPE_AND
                ? R.string.scene_condition_type_and: R.string.scene_condition_type_or));

        ((MiffySceneDetailActivity) requireActivity()).applySceneToView(scene);
    }

    /**
     * Every branch that finds its option disabled shows a toast and returns before
     * dialog.dismiss(), so that call is skipped for disabled options.
     */
    public final void showAddConditionDialog() {
        // Each branch of the listener first checks the option's disable flag and returns early
        // with a toast when it is set.
        SceneAddConditionDialog dialog = new SceneAddConditionDialog(requireContext(), getScene());
        dialog.setOnSelectListener(dTO -> {
            NormalScene scene = getScene();
            // For a disabled type-99 option, the toast text depends on whether an automation scene
            // already has conditions.
            if (dTO.getType() == 99) {
                if (dTO.getDisable()) {
                    ToastUtil.showInfoToast(getString(scene.getConditions() != null && scene.getConditions().size() > 0
                            && scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                            ? R.string.scene_maunal_execute_not_exsit_with_other : R.string.scene_action_not_support_this_condition));
                    return;
                }

                // The new condition replaces the whole list rather than being appended, so a scene
                // with three conditions ends with exactly one, and the change is flagged on the
                // activity.
                SceneCondition condition = new SceneCondition();
                condition.setEntityType(99);
                List<SceneCondition> conditionList = new ArrayList<>();
                conditionList.add(condition);
                scene.setConditions(conditionList);
                updateConditionView(scene);
                ((MiffySceneDetailActivity) requireActivity()).setSceneModified(true);
            } else if (dTO.getType() == 6) {
                if (dTO.getDisable()) {
                    ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_add_the_condition));
                    return;
                }
                // Started from the fragment so that the 4097 result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(requireContext(), MiffyTimerActivity.class)
                        .putExtra("extra_timer_data", scene), 4097);
            } else if (dTO.getType() == 3) {
                if (dTO.getDisable()) {
                    ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_add_the_condition));
                    return;
                }
                ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireContext(), MiffyWeatherListActivity.class)
                        .putExtra("extra_weather_list_data", getConditionList())
                        .putExtra("extra_scene_detail_data", scene));
            } else if (dTO.getType() == 1) {
                if (dTO.getDisable()) {
                    ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_add_the_condition));
                    return;
                }
                ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireContext(), MiffyDeviceChooseActivity.class)
                        .putExtra("extra_condition_type", dTO.getType())
                        .putExtra("extra_scene_detail_data", scene));
            } else {
                if (dTO.getDisable()) {
                    ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_add_the_condition));
                    return;
                } else {
                    // Types other than 99, 6, 3 and 1 are passed to
                    // SceneUtil.launchCreateCondition with false and an empty string as shown.
                    SceneUtil.INSTANCE.launchCreateCondition(dTO.getType(), requireContext(),false, "");
                }
            }
            // Reached by every enabled option after its branch has run.
            dialog.dismiss();
        });
        // isDestroyOnDismiss discards the popup on close, so each call builds a fresh dialog from
        // the current scene.
        new XPopup.Builder(requireContext())
                .isDarkTheme(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show();
    }

    @Override
    public void init() {
        // In a manual scene whose only condition is of type 99, a toast replaces the dialog; every
        // other state opens it.
        binding.ivConditionAdd.setOnClickListener(view -> {
            NormalScene scene = getScene();
            if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    && scene.getConditions() != null
                    && scene.getConditions().size() == 1
                    && scene.getConditions().get(0).getEntityType() == 99) {
                ToastUtil.showInfoToast(getString(R.string.scene_maunal_execute_not_add_condition));
            } else {
                showAddConditionDialog();
            }
        });
        // The empty hint is visible only when there are no conditions, so the type-99 check above
        // cannot apply here.
        binding.tvEmptyCondition.setOnClickListener(view -> showAddConditionDialog());
        // The sheet lists AND at position 0 and OR at position 1, and the callback maps the tapped
        // position back the same way.
        binding.tvConditionTip.setOnClickListener(view -> {
            List<String> options = new ArrayList<>();
            options.add(getString(R.string.scene_condition_type_and));
            options.add(getString(R.string.scene_condition_type_or));
            new ThingCommonActionSheet.Builder(requireContext())
                    .setOptions(options,
                            (dialog, position, clickMode) -> {
                                ConditionMatch match = position == 0 ? ConditionMatch.MATCH_TYPE_AND : ConditionMatch.MATCH_TYPE_OR;
                                // Picking the match type already set does nothing; a change writes
                                // the scene and re-renders.
                                if (ConditionMatch.getByValue(getScene().getMatchType()) != match) {
                                    NormalScene scene = getScene();
                                    scene.setMatchType(match.getType());
                                    // updateConditionView writes the same text again from the new
                                    // match type.
                                    binding.tvConditionTip.setText(options.get(position));
                                    updateConditionView(scene);
                                }
                            })
                    .show();
        });
        // Starts empty; the render at the end of init fills it from the scene.
        conditionAdapter = new MiffyConditionAdapter(new ArrayList<>());
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against an unset adapter position before indexing the scene's list.
            if (position == -1) {
                return;
            }
            // Throws if the scene's list is null, and relies on the adapter showing that list in
            // the same order.
            SceneCondition condition = Objects.requireNonNull(getScene().getConditions()).get(position);
            // Conditions flagged as belonging to a removed device are not opened; a toast explains
            // instead.
            if (condition.isDevDelMark()) {
                ToastUtil.showInfoToast(getString(R.string.thing_scene_device_remove_tip));
                return;
            }
            // The index lets the timer screen edit this entry in place instead of adding a new
            // one.
            if (condition.getEntityType() == 6) {
                startActivityForResult(new Intent(requireActivity(), MiffyTimerActivity.class)
                        .putExtra("extra_timer_data", getScene())
                        .putExtra("extra_timer_index", position), 4097);
            } else if (condition.getEntityType() == 3 || condition.getEntityType() == 16) {
                // The catalogue entry is matched by sub id, and a "sunsetriseTimer" condition also
                // matches the "sunsetrise" entry; with no match an empty string is sent as the
                // JSON.
                String entityDetail = "";
                for (ConditionItemDetail itemDetail : getConditionList().getEnvConds()) {
                    if (itemDetail.getEntitySubId().equals(condition.getEntitySubIds())
                            || ("sunsetriseTimer".equals(condition.getEntitySubIds()) && "sunsetrise".equals(itemDetail.getEntitySubId()))) {
                        entityDetail = new Gson().toJson(itemDetail);
                        break;
                    }
                }
                Intent intent = new Intent(requireActivity(), MiffyWeatherDetailActivity.class)
                        .putExtra("extra_weather_index", position)
                        .putExtra("extra_scene_detail_data", getScene())
                        .putExtra("extra_weather_type", condition.getEntitySubIds())
                        .putExtra("extra_weather_json", entityDetail);
                ((MiffySceneDetailActivity) requireActivity()).startActivity(intent);
            } else if (condition.getEntityType() == 1) {
                // The device's data points are fetched asynchronously under a loading state that
                // both callbacks end.
                viewModel.postShowLoading();
                ThingHomeSdk.getSceneServiceInstance().deviceService()
                        .getConditionDeviceDpAll(condition.getEntityId(), new IResultCallback<List<ConditionItemDetail>>() {
                            @Override
                            public void onSuccess(List<ConditionItemDetail> result) {
                                viewModel.postLoadingSuccessAsync();
                                // The screen may have been left while the request ran.
                                if (!isAdded()) {
                                    return;
                                }
                                // Matching is by sub id only, and an empty string is sent when no
                                // data point matches.
                                String entityDetail = "";
                                for (ConditionItemDetail itemDetail : result) {
                                    if (itemDetail.getEntitySubId().equals(condition.getEntitySubIds())) {
                                        entityDetail = new Gson().toJson(itemDetail);
                                        break;
                                    }
                                }
                                // Position and condition are the ones captured at click time, even
                                // if the list changed during the request.
                                Intent intent = new Intent(requireContext(), MiffyDeviceConditionDetailActivity.class)
                                        .putExtra("extra_device_index", position)
                                        .putExtra("extra_device_id", condition.getEntityId())
                                        .putExtra("extra_device_json", entityDetail)
                                        .putExtra("extra_scene_detail_data", getScene());
                                ((MiffySceneDetailActivity) requireActivity()).startActivity(intent);
                            }
                            @Override
                            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                                viewModel.postLoadingSuccessAsync();
                                // The server message is shown as given and may be null.
                                ToastUtil.showInfoToast(errorMessage);
                            }
                        });
            } else {
                // All remaining entity types go to SceneUtil.launchEditCondition with the clicked
                // position.
                SceneUtil.INSTANCE.launchEditCondition(condition, requireContext(),position,false);
            }
        });
        // The menu is closed first, and only direction -1 is handled; the creator below adds items
        // only to the right menu.
        binding.rvSceneDetailCondition.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            if (direction == -1) {
                NormalScene scene = getScene();
                List<SceneCondition> conditions = scene.getConditions();
                if (conditions != null) {
                    // remove(Object) drops the first element equal to the one at the swiped
                    // position before the list is re-rendered.
                    conditions.remove(conditions.get(adapterPosition));
                    scene.setConditions(conditions);
                    updateConditionView(scene);
                }
            }
        });
        // Every row, whatever its view type, gets one full-height red delete item whose width
        // comes from a dimension resource.
        binding.rvSceneDetailCondition.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            int width = getResources().getDimensionPixelSize(R.dimen.delete_menu_width);

            //RIGHT Menu
            SwipeMenuItem rightItem = new SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(R.color.color_FF0000)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightItem);
        });
        // With no item animator, list rebinding after each render is not animated.
        binding.rvSceneDetailCondition.setItemAnimator(null);
        binding.rvSceneDetailCondition.setAdapter(conditionAdapter);
        // The first render shows the scene's current conditions as soon as the view is set up.
        updateConditionView(getScene());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 4097 that carry data are handled; the returned scene is
        // flagged as modified and rendered.
        if (resultCode == Activity.RESULT_OK && requestCode == 4097 && data != null) {
            ((MiffySceneDetailActivity) requireActivity()).setSceneModified(true);
            NormalScene scene = (NormalScene) data.getSerializableExtra("extra_timer_data");
            updateConditionView(scene);
        }
    }
}
