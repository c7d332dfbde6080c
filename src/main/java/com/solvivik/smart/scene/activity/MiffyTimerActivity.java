/*
 * Edits the time and repeat pattern of a timer condition inside a scene, then returns the updated
 * scene. init restores the timer from the condition at the given index, or falls back to a
 * default. It then wires the loop cell, the time picker and the next action around the shared
 * timerExpression field. Picker changes and the result from MiffyTimerOptionActivity each replace
 * timerExpression with a copy carrying the new time or loops. The next action turns the current
 * value into a timer condition that is appended or written over the original slot.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.extensions.TimerExpression;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.condition.databinding.TimerActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimerType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 时间设置
 */
@SuppressLint("NonConstantResourceId")
public class MiffyTimerActivity extends MiffySceneBaseActivity<TimerActivityBinding, SceneViewModel> {
    public static final String EXTRA_TIMER_INDEX = "extra_timer_index";
    public static final String EXTRA_TIMER_DATA = "extra_timer_data";

    /**
     * The timer being edited; it is replaced by new instances rather than changed in place, and
     * the next action reads whatever value it holds when tapped.
     */
    public TimerExpression timerExpression;
    @Override
    public TimerActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return TimerActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // An index of -1 means no existing condition is being edited, so the next action appends
        // instead of replacing.
        int index = getIntent().getIntExtra(EXTRA_TIMER_INDEX, -1);
        NormalScene normalScene = (NormalScene) getIntent().getSerializableExtra(EXTRA_TIMER_DATA);
        // Saved fields are read only when the index points at an existing condition whose first
        // expression element is a map; otherwise the default timer is used.
        if (normalScene != null && index > -1 && normalScene.getConditions() != null && normalScene.getConditions().size() > index && normalScene.getConditions().get(index) != null && normalScene.getConditions().get(index).getExpr() != null && normalScene.getConditions().get(index).getExpr().size() > 0 && normalScene.getConditions().get(index).getExpr().get(0) instanceof Map) {
            Map mapData = (Map) normalScene.getConditions().get(index).getExpr().get(0);
            if (mapData != null && mapData.size() > 0) {
                String date = mapData.get("date") == null ? "" : (String) mapData.get("date");
                // Missing fields become empty strings, except the time zone, which falls back to
                // the device's default zone ID.
                String timeZoneId = mapData.get("timeZoneId") == null ? TimeZone.getDefault().getID() : (String) mapData.get("timeZoneId");
                String loops = mapData.get("loops") == null ? "" : (String) mapData.get("loops");
                String time = mapData.get("time") == null ? "" : (String) mapData.get("time");
                timerExpression = new TimerExpression(date, timeZoneId, loops, time);
            }
        }
        if (timerExpression == null) {
            timerExpression = ConditionExtensionKt.getDefaultTimer(MiffyTimerActivity.this);
        }
        binding.toolbar.setTitle(R.string.timer)
                .addBackAction(v -> finish())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> {
                    // Null timer fields are sent as empty strings, while the time zone is passed
                    // through as it is.
                    ConditionBase conditionBase = SceneBuildUtil.INSTANCE.buildCondition("timer", new TimingConditionBuilder()
                            .setDate(timerExpression.getDate() == null ? "" : timerExpression.getDate())
                            .setLoops(timerExpression.getLoops() == null ? "" : timerExpression.getLoops())
                            .setTime(timerExpression.getTime() == null ? "" : timerExpression.getTime())
                            .setTimeZoneId(timerExpression.getTimeZoneId()));
                    SceneCondition sceneCondition = new SceneCondition(conditionBase);
                    sceneCondition.setEntityName(getString(R.string.timer));
                    sceneCondition.setExprDisplay(timerExpression.getTime());
                    // The scene extra must be present here or requireNonNull throws; a scene
                    // without conditions starts from an empty list.
                    List<SceneCondition> conditions = Objects.requireNonNull(normalScene).getConditions();
                    if (conditions == null) {
                        conditions = new ArrayList<>();
                    }
                    // With index -1 the condition is appended; otherwise it overwrites the
                    // condition at that index, which must lie within the list.
                    if (index == -1) {
                        conditions.add(sceneCondition);
                    } else {
                        conditions.set(index, sceneCondition);
                    }
                    normalScene.setConditions(conditions);
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TIMER_DATA, normalScene));
                    finish();
                }));
        String loopStr;
        // Built-in loop types show their fixed label from the timer type map, and any other loops
        // string is described by the custom subtitle.
        if (TimerType.Companion.getTypes().contains(timerExpression.getLoops())) {
            loopStr = getString(Objects.requireNonNull(ConditionExtensionKt.getTimerTypeMap().get(timerExpression.getLoops())));
        } else {
            loopStr = SceneExtensionKt.getCustomTimerSubtitle(this, Objects.requireNonNull(timerExpression.getLoops()));
        }
        binding.cellLoop.setInfoText(loopStr);
        binding.cellLoop.setOnClickListener(v -> {
            // Request code 1001 is matched in onActivityResult, and NeedTip's ordinal tells the
            // option screen to show its tip text.
            startActivityForResult(new Intent(this, MiffyTimerOptionActivity.class).putExtra(MiffyTimerOptionActivity.EXTRA_LOOPS_TYPE, timerExpression.getLoops()).putExtra(MiffyTimerOptionActivity.EXTRA_EFFECTIVE_PERIOD, EffectiveType.NeedTip.ordinal()), 1001);
        });
        binding.pickerTime.setIs24HourView(ConfigUtil.INSTANCE.isTime24Mode(this));
        binding.pickerTime.setOnTimeChangedListener((ignored, a, b) -> {
            // Formats the picked time as zero-padded HH:mm, the same shape that is parsed below;
            // for example, hour 7 and minute 5 give "07:05".
            String newTime = String.format(Locale.getDefault(), "%02d", a) + ":" + String.format(Locale.getDefault(), "%02d", b);
            timerExpression = new TimerExpression(timerExpression.getDate(), timerExpression.getTimeZoneId(), timerExpression.getLoops(), newTime);
        });
        // The picker starts at the current time unless the timer already has a time. A stored time
        // is split on the colon into hour and minute, so "21:30" gives 21 and 30.
        Calendar calendar = Calendar.getInstance();
        String time = timerExpression.getTime();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (!TextUtils.isEmpty(time)) {
            hour = Integer.parseInt(time.split(":")[0]);
            minute = Integer.parseInt(time.split(":")[1]);
        }
        binding.pickerTime.setHour(hour);
        binding.pickerTime.setMinute(minute);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that carries data updates the loops; the date, time
        // zone and time are kept.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            String loops = data.getStringExtra(MiffyTimerOptionActivity.EXTRA_LOOPS_TYPE);
            timerExpression = new TimerExpression(timerExpression.getDate(), timerExpression.getTimeZoneId(), loops, timerExpression.getTime());
            String loopStr;
            if (TimerType.Companion.getTypes().contains(timerExpression.getLoops())) {
                loopStr = getString(Objects.requireNonNull(ConditionExtensionKt.getTimerTypeMap().get(timerExpression.getLoops())));
            } else {
                loopStr = SceneExtensionKt.getCustomTimerSubtitle(this, Objects.requireNonNull(timerExpression.getLoops()));
            }
            binding.cellLoop.setInfoText(loopStr);
        }
    }
}
