/*
 * Offers four fixed action types for a scene in a bottom popup: device, automation, push message
 * and delay. Each row carries a flag that is true only when the scene's first condition has entity
 * type 99. Tapping a row passes its ActionItem to the listener and then dismisses; tapping the
 * popup content also dismisses.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.CreateActionAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SceneAddActionDialog extends BottomPopupView {
    /**
     * Read only to compute the flag on the action rows; never modified here.
     */
    public final NormalScene scene;

    public OnSelectListener selectListener;

    public SceneAddActionDialog(@NonNull Context context, NormalScene scene) {
        super(context);
        this.scene = scene;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        // A tap on the popup content calls dismiss().
        getPopupImplView().setOnClickListener(v -> dismiss());

        RecyclerView actionRV = findViewById(R.id.rv_detail_action);
        actionRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // Stays false when the scene has null or empty conditions; only the first condition is
        // inspected.
        boolean isTap = false;
        if (scene.getConditions() != null && scene.getConditions().size() > 0) {
            SceneCondition condition = scene.getConditions().get(0);
            if (condition.getEntityType() == 99) {
                //说明是手动执行的
                isTap = true;
            }
        }

        List<ActionItem> actionItemList = new ArrayList<>();
        // Each item pairs an icon, a title and an executor key ("dpIssue", "ruleTrigger",
        // "appPushTrigger", "delay") with the same flag.
        ActionItem deviceItem = new ActionItem(R.drawable.scene_ic_action_device, R.string.scene_execute_device,
                "dpIssue", isTap);
        actionItemList.add(deviceItem);
        ActionItem automationItem = new ActionItem(R.drawable.scene_ic_action_automation, R.string.scene_execute_smart,
                "ruleTrigger", isTap);
        actionItemList.add(automationItem);
        ActionItem appPushTrigger = new ActionItem(R.drawable.scene_ic_push, R.string.scene_send_message,
                "appPushTrigger", isTap);
        actionItemList.add(appPushTrigger);
        ActionItem delayItem = new ActionItem(R.drawable.scene_ic_delay, R.string.scene_delay, "delay", isTap);
        actionItemList.add(delayItem);

        CreateActionAdapter adapter = new CreateActionAdapter(actionItemList);
        // The listener is notified before dismiss() is called on dialog.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position is looked up in the list handed to the adapter; rows are in insertion
            // order, so 0 is device and 3 is delay.
            ActionItem item = actionItemList.get(position);
            if (selectListener != null) {
                selectListener.onActionSelected(item);
            }
            dialog.dismiss();
        });
        actionRV.setAdapter(adapter);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.action_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Implemented by the caller; may be left unset, in which case a tap only dismisses.
     */
    public interface OnSelectListener {
        void onActionSelected(ActionItem item);
    }
}
