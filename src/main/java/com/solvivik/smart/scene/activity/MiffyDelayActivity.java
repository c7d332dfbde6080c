/*
 * Edits a delay action of the scene passed in the intent with three pickers: hours from 0 to 5,
 * minutes and seconds. Given the index of an existing delay action, the pickers start from its
 * stored minutes and seconds. Next rejects a zero duration, builds a "delay" action, appends it or
 * replaces the one at the index, and returns the scene as the activity result. resetPicker locks
 * minutes and seconds to zero whenever the hour is 5, so the longest delay is 5 hours.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder;
import com.calverex.smart.scene.action.databinding.DelayActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class MiffyDelayActivity extends MiffySceneBaseActivity<DelayActivityBinding, SceneViewModel> {

    /**
     * -1 means add a new delay; any other value is the position in the scene's actions to edit and
     * replace.
     */
    public static final String EXTRA_DELAY_INDEX = "extra_delay_index";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        int delayIndex = getIntent().getIntExtra(EXTRA_DELAY_INDEX, -1);
        NormalScene scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        binding.toolbar
                .setTitle(R.string.scene_delay)
                .addBackAction(v -> onBackPressed())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> {
                    // A delay of 0:00:00 is refused with a toast, and nothing is returned.
                    if (binding.pickerHour.getValue() == 0 && binding.pickerMinute.getValue() == 0 && binding.pickerSecond.getValue() == 0) {
                        ToastUtil.showInfoToast(getString(R.string.scene_delay_not_zero));
                        return;
                    }
                    // Hours fold into minutes. Example: 2 h 30 m 15 s gives minutes 150 and
                    // seconds 15.
                    ActionBase base = SceneBuildUtil.INSTANCE.buildAction("delay",
                            new DelayActionBuilder().setMinutes(binding.pickerHour.getValue() * 60 + binding.pickerMinute.getValue())
                                    .setSeconds(binding.pickerSecond.getValue())
                    );
                    SceneAction action = new SceneAction(base);
                    action.setEntityName(getString(R.string.scene_delay));
                    // Throws if the scene extra was missing.
                    List<SceneAction> actions = Objects.requireNonNull(scene).getActions();
                    if (actions == null) {
                        actions = new ArrayList<>();
                    }
                    // -1 appends at the end; otherwise the action at delayIndex is overwritten and
                    // the order of the others is kept.
                    if (delayIndex == -1) {
                        actions.add(action);
                    } else {
                        actions.set(delayIndex, action);
                    }
                    scene.setActions(actions);
                    // Hands the scene back to the caller, which reads it under the same extra key.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SCENE_DETAIL_DATA, scene));
                    finish();
                }));
        // 5 is the top hour and the value resetPicker checks to lock the other two pickers.
        binding.pickerHour.setMaxValue(5);
        binding.pickerHour.setMinValue(0);
        binding.pickerHour.setWrapSelectorWheel(true);
        binding.pickerHour.setOnValueChangedListener((picker, oldVal, newVal) -> resetPicker(newVal));
        binding.pickerMinute.setMaxValue(59);
        binding.pickerMinute.setMinValue(0);
        binding.pickerMinute.setWrapSelectorWheel(true);
        // Pads to two digits, so 5 shows as "05".
        binding.pickerMinute.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        binding.pickerSecond.setMaxValue(59);
        binding.pickerSecond.setMinValue(0);
        binding.pickerSecond.setWrapSelectorWheel(true);
        binding.pickerSecond.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        if (scene != null) {
            // Prefills only when the index is inside the action list and the action there is a
            // "delay".
            if (delayIndex > -1 && scene.getActions() != null && scene.getActions().size() > delayIndex) {
                SceneAction action = scene.getActions().get(delayIndex);
                if (action != null && "delay".equals(action.getActionExecutor())) {
                    int minute = 0;
                    try {
                        // A missing or non-numeric "minutes" entry is caught and leaves 0; the
                        // same holds for "seconds" below.
                        minute = Integer.parseInt(Objects.requireNonNull(Objects.requireNonNull(action.getExecutorProperty()).get("minutes")).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int second = 0;
                    try {
                        second = Integer.parseInt(Objects.requireNonNull(Objects.requireNonNull(action.getExecutorProperty()).get("seconds")).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stored minutes split into hours and minutes. Example: 150 gives hour 2,
                    // minute 30.
                    int hour = minute / 60;
                    minute = minute % 60;
                    binding.pickerHour.setValue(hour);
                    binding.pickerMinute.setValue(minute);
                    binding.pickerSecond.setValue(second);
                    // NumberPicker.setValue does not fire the value-change listener, so the lock
                    // for hour 5 has to be applied explicitly.
                    resetPicker(hour);
                }
            }
        }
    }

    // At the maximum hour, minutes and seconds are locked to zero
    public final void resetPicker(int value) {
        // 5 matches the hour picker's maximum. At that hour both pickers are forced to 0 and
        // limited to the range 0–0.
        if (value == 5) {
            binding.pickerMinute.setValue(0);
            binding.pickerMinute.setMaxValue(0);
            binding.pickerMinute.setMinValue(0);
            binding.pickerMinute.setWrapSelectorWheel(false);
            binding.pickerSecond.setValue(0);
            binding.pickerSecond.setMaxValue(0);
            binding.pickerSecond.setMinValue(0);
            binding.pickerSecond.setWrapSelectorWheel(false);
        } else {
            // Restores the full 0–59 range, but the values stay where they were, which is 0 after
            // leaving hour 5.
            binding.pickerMinute.setMaxValue(59);
            binding.pickerMinute.setMinValue(0);
            binding.pickerMinute.setWrapSelectorWheel(true);
            binding.pickerSecond.setMaxValue(59);
            binding.pickerSecond.setMinValue(0);
            binding.pickerSecond.setWrapSelectorWheel(true);
        }
    }

    @Override
    public DelayActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return DelayActivityBinding.inflate(layoutInflater);
    }
}
