/*
 * Lets the user toggle which weekdays a timer repeats on, then hands the pattern back as a loops
 * string. init turns each character of the incoming loops into a row that pairs a weekday label,
 * starting from Sunday, with its flag. Taps flip a row's flag. Leaving by toolbar back or system
 * back rebuilds the string from the rows and sets it as an OK result.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.TimerOptionActivityBinding;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimerType;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyTimerOptionAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 重复选择
 */
@SuppressLint("NonConstantResourceId")
public class MiffyTimerOptionActivity extends MiffySceneBaseActivity<TimerOptionActivityBinding, SceneViewModel> {
    public static final String EXTRA_LOOPS_TYPE = "extra_loops_type";

    // 是否需要在底部显示开启时间段
    public static final String EXTRA_EFFECTIVE_PERIOD = "extra_type_effective_period";

    /**
     * Its data list is the single source both for toggling and for building the result.
     */
    public MiffyTimerOptionAdapter optionAdapter;

    @Override
    public TimerOptionActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return TimerOptionActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        UIUtil.INSTANCE.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
        // The tip is shown only when the caller passes NeedTip's ordinal; a missing extra reads as
        // -1 and hides it.
        boolean showOpenTipText = getIntent().getIntExtra(EXTRA_EFFECTIVE_PERIOD, -1) == EffectiveType.NeedTip.ordinal();
        binding.tvTimerOptionTip.setVisibility(showOpenTipText ? View.VISIBLE : View.GONE);
        String loops;
        // An empty or missing loops extra falls back to the repeat-once pattern.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_LOOPS_TYPE))) {
            loops = getIntent().getStringExtra(EXTRA_LOOPS_TYPE);
        } else {
            loops = TimerType.MODE_REPEAT_ONCE.getType();
        }
        int[] strIds = new int[]{R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
        List<Map<String, Object>> loopData = new ArrayList<>();
        // There is one row per character, so loops may be at most seven characters long to stay
        // within strIds. Each initial flag is stored as a Character.
        for (int i = 0; i < loops.length(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("weekday", strIds[i]);
            map.put("checked", loops.charAt(i));
            loopData.add(map);
        }
        binding.toolbar.setTitle(R.string.repeat)
                .addBackAction(v -> {
                    feedBackTimeLoop();
                    finish();
                })
                .setToolbarBackgroundColor(0)
                .hideTitleBarLine();
        optionAdapter = new MiffyTimerOptionAdapter(loopData);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> toggleOption(adapter, view, position));
        binding.rvTimerOption.setAdapter(optionAdapter);
    }
    public final void toggleOption(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        List<Map<String, Object>> list = optionAdapter.getData();
        Map<String, Object> item = list.get(position);
        String checked = Objects.requireNonNull(item.get("checked")).toString();
        // "1" becomes "0" and anything else becomes "1". Calling toString makes this work for both
        // the initial Character values and the later String values.
        item.put("checked", "1".equals(checked) ? "0" : "1");
        list.set(position, item);
        optionAdapter.setNewInstance(list);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the activity finishes, so the caller receives the edited pattern.
        feedBackTimeLoop();
        super.onBackPressed();
    }

    /**
     * Concatenates each row's flag in list order and always reports RESULT_OK, even when nothing
     * changed. For example, "0100000" with Sunday tapped gives "1100000".
     */
    public final void feedBackTimeLoop() {
        StringBuilder loops = new StringBuilder();
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            Object status = optionAdapter.getData().get(i).get("checked");
            Objects.requireNonNull(status);
            loops.append(status);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LOOPS_TYPE, loops.toString()));
    }
}
