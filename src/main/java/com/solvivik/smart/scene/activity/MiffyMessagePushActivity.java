/*
 * Lets the user choose how a scene notifies the phone, then writes that choice back into the scene
 * it was given. init reads the scene from the intent and seeds a single message-type push item.
 * That item starts checked when the scene already has an appPushTrigger action, and it is bound to
 * the adapter. Taps flip the item's checked flag. The toolbar's next action turns every checked
 * item into a notifier action, merges it into the scene's actions and returns the scene with
 * RESULT_OK.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.NotifyActionBuilder;
import com.calverex.smart.scene.action.databinding.MessagePushActivityBinding;
import com.calverex.smart.scene.business.extensions.ActionExtensionKt;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.PushItemData;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.PushType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyMessagePushAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 手机通知设置
 */
@SuppressLint("NonConstantResourceId")
public class MiffyMessagePushActivity extends MiffySceneBaseActivity<MessagePushActivityBinding, SceneViewModel> {
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    /**
     * Backing list for the adapter; toggling replaces a row rather than changing it, and the next
     * action reads checked flags from here.
     */
    public List<PushItemData> pushItems;

    @Override
    public MessagePushActivityBinding inflateBinding(LayoutInflater inflater) {
        return MessagePushActivityBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // The caller must supply the scene under EXTRA_SCENE_DETAIL_DATA, because both the
        // pre-check below and the next action read it.
        NormalScene sceneDetail = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        binding.toolbar.setTitle(R.string.scene_select_notice_way)
                .addBackAction(v -> onBackPressed())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> {
                    List<PushItemData> checkData = new ArrayList<>();
                    for (PushItemData item : pushItems) {
                        if (item.getChecked()) {
                            checkData.add(item);
                        }
                    }
                    // When nothing is selected, a hint is shown and the screen stays open without
                    // setting a result.
                    if (checkData.isEmpty()) {
                        ToastUtil.showInfoToast(getString(R.string.thing_scene_please_select_notice_way));
                        return;
                    }
                    // A scene with no actions yet starts from an empty list, so the merge below
                    // can append to it.
                    List<SceneAction> actions = sceneDetail.getActions();
                    if (actions == null) {
                        actions = new ArrayList<>();
                    }
                    for (PushItemData checkItem : checkData) {
                        // The push type is mapped back to a notify type, and requireNonNull throws
                        // if the reverse map has no entry for it.
                        ActionBase actionBase = SceneBuildUtil.INSTANCE.buildAction("notifier", new NotifyActionBuilder().setNotifyType(Objects.requireNonNull(ActionExtensionKt.getReversePushMap().get(checkItem.getPushType()))));
                        SceneAction action = new SceneAction(actionBase);
                        action.setEntityName(getString(ConditionExtensionKt.getName(checkItem)));
                        // Only non-message types with a non-empty unavailability tip get display
                        // text, and the same one-element list is stored under both expired-package
                        // keys.
                        if (!PushType.PUSH_TYPE_MESSAGE.equals(checkItem.getPushType()) && !TextUtils.isEmpty(checkItem.getUnableTip())) {
                            Map<String, List<String>> actionDisPlay = new HashMap<>();
                            List<String> params = new ArrayList<>();
                            params.add(checkItem.getUnableTip());
                            actionDisPlay.put("voice_package_has_expired", params);
                            actionDisPlay.put("package_has_expired", params);
                            action.setActionDisplayNew(actionDisPlay);
                        }
                        // The loop does not stop at the first match, so this finds the last
                        // existing action with the same executor. For example, executors [A, X, X]
                        // with a new X action give position 2, and that entry is replaced. No
                        // match leaves -1, and the action is appended.
                        int position = -1;
                        for (int i = 0; i < actions.size(); i++) {
                            if (actions.get(i).getActionExecutor().equals(action.getActionExecutor())) {
                                position = i;
                            }
                        }
                        if (position > -1) {
                            actions.set(position, action);
                        } else {
                            actions.add(action);
                        }
                    }
                    // The merged list is written back before the scene is returned, so the caller
                    // sees the new actions.
                    sceneDetail.setActions(actions);
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE_DETAIL_DATA, sceneDetail));
                    finish();
                }));

        // Preselects the message item when any existing action uses the appPushTrigger executor; a
        // null or empty action list leaves it unchecked.
        boolean isMessageChecked = false;
        if (sceneDetail.getActions() != null && sceneDetail.getActions().size() > 0) {
            for (SceneAction action : sceneDetail.getActions()) {
                if ("appPushTrigger".equals(action.getActionExecutor())) {
                    isMessageChecked = true;
                    break;
                }
            }
        }
        pushItems = new ArrayList<>();
        pushItems.add(new PushItemData(PushType.PUSH_TYPE_MESSAGE, isMessageChecked, "", 0, "", ""));

        MiffyMessagePushAdapter adapter = new MiffyMessagePushAdapter(pushItems);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The row is swapped for a copy with only the checked flag flipped, and the list is
            // handed to the adapter again so it redraws.
            PushItemData oldData = pushItems.get(position);
            pushItems.set(position, new PushItemData(oldData.getPushType(),
                    !oldData.getChecked(),
                    oldData.getShopUrl(),
                    oldData.getLastTimes(),
                    oldData.getUnableTip(),
                    oldData.getContacts()));
            adapter.setNewInstance(pushItems);
        });

        binding.rvMessagePush.setAdapter(adapter);
    }

}
