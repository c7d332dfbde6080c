/*
 * Offers four condition types in a bottom popup, tagged with entity codes 99, 3, 6 and 1. Only the
 * first row gets a flag computed from the scene; the other three always pass false. The flag is
 * true when the scene already has conditions, or when any action's executor is "appPushTrigger".
 * Tapping a row passes its ConditionItem to the listener, then dismisses.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.CreateConditionAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SceneAddConditionDialog extends BottomPopupView {
    public final NormalScene scene;

    public OnSelectListener selectListener;

    public SceneAddConditionDialog(@NonNull Context context, NormalScene scene) {
        super(context);
        this.scene = scene;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();

        // A tap on the popup content dismisses without selecting anything.
        getPopupImplView().setOnClickListener(v -> dismiss());

        RecyclerView conditionRV = findViewById(R.id.rv_detail_condition);
        conditionRV.setLayoutManager(new LinearLayoutManager(getContext()));

        List<ConditionItem> conditionItemList = new ArrayList<>();
        boolean hasPhXlPlus = false;
        // The scan stops at the first "appPushTrigger" action; null or empty actions leave it
        // false. Calling equals on the literal also tolerates a null executor.
        if (scene.getActions() != null && scene.getActions().size() > 0) {
            for (SceneAction action : scene.getActions()) {
                if ("appPushTrigger".equals(action.getActionExecutor())) {
                    hasPhXlPlus = true;
                    break;
                }
            }
        }

        // With no conditions and actions [dpIssue, appPushTrigger], the flag is true; with no
        // conditions and no actions, it stays false.
        boolean manualEnable = false;
        if (scene.getConditions() != null && scene.getConditions().size() > 0) {
            manualEnable = true;
        } else if (hasPhXlPlus) {
            manualEnable = true;
        }

        // Only this row receives the computed flag; its code 99 matches the entity type that
        // SceneAddActionDialog checks on a scene's first condition.
        ConditionItem manual = new ConditionItem(R.drawable.scene_ic_manual, R.string.scene_ui_one_click_excute,
                R.string.thing_scene_create_tip_click_excute,
                99, manualEnable);
        conditionItemList.add(manual);

        // This row and the two below pass a constant false, whatever the scene holds.
        ConditionItem weatherChange = new ConditionItem(R.drawable.scene_ic_weather_change, R.string.scene_weather_change,
                R.string.thing_scene_create_tip_weather_change,
                3, false);
        conditionItemList.add(weatherChange);

        ConditionItem timer = new ConditionItem(R.drawable.scene_ic_timer, R.string.timer,
                R.string.thing_scene_create_tip_timer,
                6, false);
        conditionItemList.add(timer);

        ConditionItem deviceState = new ConditionItem(R.drawable.scene_ic_device, R.string.scene_device_status_change,
                R.string.thing_scene_create_tip_device_status_change,
                1, false);
        conditionItemList.add(deviceState);


        CreateConditionAdapter adapter = new CreateConditionAdapter(conditionItemList);
        // The listener is notified before dismiss() is called on dialog.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Positions follow insertion order: 0 is code 99, 1 is 3, 2 is 6 and 3 is 1.
            ConditionItem item = conditionItemList.get(position);
            if (selectListener != null) {
                selectListener.onConditionSelected(item);
            }

            dialog.dismiss();
        });
        conditionRV.setAdapter(adapter);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.condition_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Implemented by the caller; may be left unset, in which case a tap only dismisses.
     */
    public interface OnSelectListener {
        void onConditionSelected(ConditionItem item);
    }
}
