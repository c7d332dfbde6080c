/*
 * Lets the user edit the value of one device data-point condition and pushes every edit up to the
 * hosting MiffyDeviceConditionDetailActivity. init builds an operator list, uses the device
 * schema's input type to choose between a countdown wheel picker and a seek bar, and wires the
 * listeners. updateValueDisplay and inputPickerData fill those controls from the current
 * ValueTypeData. Every listener rebuilds conditionData as a new DeviceConditionData carrying one
 * changed ValueTypeData and hands it to the activity, so conditionData is the shared working copy.
 * A typed value is committed when the keyboard hides, clamped to the range and raised onto the
 * step grid. The activity forwards touches so that a tap outside the text field hides the
 * keyboard.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.PercentUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragmentBridge;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.SchemaExt;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SeekBar;
import com.calverex.smart.uispecs.component.util.PercentUtils;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements DeviceValueTypeFragmentBridge so the hosting activity can pass raw touch events in
 * through dispatchTouchFromActivity; the layout comes from inflateBinding and all view setup
 * happens in init.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceValueTypeFragment extends BaseFragment<DeviceValueTypeFragmentBinding, SceneViewModel> implements DeviceValueTypeFragmentBridge {
    /**
     * Working copy of the condition being edited. It is never changed in place: each edit builds a
     * new ValueTypeData and DeviceConditionData that copy every other field, reassigns this field
     * and sends it to the activity, so later reads in any listener see the latest edit.
     */
    public DeviceConditionData conditionData;
    /**
     * Starts true, so the first onKeyboardHide callback commits nothing; every onKeyboardHide call
     * sets it to false at its end, so later hides run the commit logic. Because it is public, it
     * can be set to true again to skip the next commit.
     */
    public boolean skipKeyboardHide = true;
    /**
     * Created in init only while the fragment is added; attached to tvDeviceValue when the
     * keyboard shows and removed before the hide-time commit rewrites the text.
     */
    public TextWatcher textWatcher;

    /**
     * Only stores the condition; nothing is read from it until init runs, and init needs it to be
     * non-null.
     */
    public MiffyDeviceValueTypeFragment(DeviceConditionData deviceConditionData) {
        this.conditionData = deviceConditionData;
    }

    /**
     * Returns true only after hiding the keyboard, which happens when isShouldHideKeyboard reports
     * a touch outside the passed EditText; any other touch returns false and is left for the
     * caller to handle.
     */
    @Override
    public boolean dispatchTouchFromActivity(@NotNull MotionEvent event, @Nullable View view) {
        if (isShouldHideKeyboard(view, event)) {
            hideKeyboard(requireView().getWindowToken());
            return true;
        }
        return false;
    }

    /**
     * A null token, as from a view that is not attached to a window, is ignored. HIDE_NOT_ALWAYS
     * asks the input method manager not to hide a keyboard that the user opened explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the hour, minute and second wheels inside timeNumberPicker at the moment of the call
     * and turns them into one value with TimeTransferUtils.hmsToS. Each wheel listener calls this,
     * so the stored value reflects all three wheels and not only the one that moved.
     */
    public final int getCountDownValue() {
        int[] hms = new int[]{((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_hour)).getValue(), ((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_minute)).getValue(), ((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_second)).getValue()};
        return TimeTransferUtils.hmsToS(hms);
    }

    /**
     * Sets up the seek bar and labels in one of three modes. Percent types (input type percent or
     * percent1) show 0–100 or 1–100 with a % unit. The bright and temp styles hide the text labels
     * and show start and end icons over a raw-value bar. Anything else, including a null type and
     * style, shows the formatted raw value, range and unit. The first two modes return early so
     * that the raw-label setup at the end never overwrites them.
     */
    public final void updateValueDisplay(ValueTypeData valueTypeData, String deviceValueType, String inputStyle) {
        // 判断展示样式
        boolean isStyleImage = "bright".equals(inputStyle) || "temp".equals(inputStyle);
        // 控制组件显示状态
        binding.tvDeviceValue.setVisibility(isStyleImage ? View.GONE : View.VISIBLE);
        binding.tvRangeStart.setVisibility(isStyleImage ? View.GONE : View.VISIBLE);
        binding.tvRangeEnd.setVisibility(isStyleImage ? View.GONE : View.VISIBLE);
        binding.tvValueUnit.setVisibility(isStyleImage ? View.GONE : View.VISIBLE);
        // The two icon views are always the exact opposite of the four text views, so only one of
        // the two sets is visible.
        binding.ivDeviceStart.setVisibility(isStyleImage ? View.VISIBLE : View.GONE);
        binding.ivDeviceEnd.setVisibility(isStyleImage ? View.VISIBLE : View.GONE);

        // 获取精度步长
        float precisionStep = (float) (valueTypeData.getStep() * Math.pow(0.1, valueTypeData.getScale()));
        // The tip is filled by replacing the literal "%s" rather than by formatting, so the
        // resource text must contain that exact placeholder; the number is formatted to scale
        // decimals first.
        String tipList = getString(R.string.thing_scene_value_tip).replace("%s", String.format("%." + valueTypeData.getScale() + "f", precisionStep));
        binding.tvValueTip.setText(tipList);

        // 处理百分比类型
        if ("percent".equals(deviceValueType) || "percent1".equals(deviceValueType)) {
            // For percent types the style still picks the icons; the text labels are also filled
            // below but stay hidden whenever the style is bright or temp.
            if ("bright".equals(inputStyle)) {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end);
            } else if ("temp".equals(inputStyle)) {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end);
            }
            // Progress type 1 with a maximum of 100 makes the bar work in percent units. The raw
            // value is converted for display here and converted back in onProgressChanged.
            binding.sbDeviceValue.setProgressType(1);
            binding.sbDeviceValue.setMax(100);
            if ("percent".equals(deviceValueType)) {
                // 将数值换算成0-100的百分比
                int brightProgress = PercentUtil.INSTANCE.valueToPercent(valueTypeData.getValue(), valueTypeData.getMin(), valueTypeData.getMax());
                binding.tvDeviceValue.setText(String.valueOf(brightProgress));
                binding.sbDeviceValue.setProgress(brightProgress, false);
                binding.sbDeviceValue.setMin(0);
                binding.tvRangeStart.setText("0%");
                binding.tvRangeEnd.setText("100%");
                binding.tvValueUnit.setText("%");
            } else {
                // percent1 uses the from-one conversion and a bar minimum of 1, so the lowest
                // value that can be picked is 1% rather than 0%.
                int trunStep = PercentUtil.INSTANCE.valueToPercentFromOne(valueTypeData.getValue(), valueTypeData.getMin(), valueTypeData.getMax());
                binding.tvDeviceValue.setText(String.valueOf(trunStep));
                binding.sbDeviceValue.setProgress(trunStep, false);
                binding.sbDeviceValue.setMin(1);
                binding.tvRangeStart.setText("1%");
                binding.tvRangeEnd.setText("100%");
                binding.tvValueUnit.setText("%");
            }
            // A step of 1 lets the user pick every whole percentage, whatever the data point's own
            // step is.
            binding.sbDeviceValue.setStep(1);
            // Returning here skips the image-style and raw-value setup below, which would
            // otherwise reset the range, step and unit to raw values.
            return;
        }

        // 处理非百分比亮度、温度样式
        if (isStyleImage) {
            if ("bright".equals(inputStyle)) {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end);
            } else {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end);
            }
            binding.sbDeviceValue.setProgressType(0);
            binding.sbDeviceValue.setStep(valueTypeData.getStep());
            binding.sbDeviceValue.setScale(valueTypeData.getScale());
            binding.sbDeviceValue.setUnit(valueTypeData.getUnit());
            binding.sbDeviceValue.setMin(valueTypeData.getMin());
            binding.sbDeviceValue.setMax(valueTypeData.getMax());
            // Progress is set last, after the step, scale, min and max that it is measured
            // against.
            binding.sbDeviceValue.setProgress(valueTypeData.getValue(), false);
            return;
        }
        // The value and range labels are formatted from the raw integers using scale and unit; the
        // value label passes false as the last flag, while both range labels pass true.
        binding.tvDeviceValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getValue()), valueTypeData.getScale(), valueTypeData.getUnit(), false, false));
        binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getMin()), valueTypeData.getScale(), valueTypeData.getUnit(), false, true));
        binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getMax()), valueTypeData.getScale(), valueTypeData.getUnit(), false, true));
        binding.tvValueUnit.setText(valueTypeData.getUnit());
        binding.sbDeviceValue.setStep(valueTypeData.getStep());
        binding.sbDeviceValue.setScale(valueTypeData.getScale());
        binding.sbDeviceValue.setMin(valueTypeData.getMin());
        binding.sbDeviceValue.setMax(valueTypeData.getMax());
        binding.sbDeviceValue.setUnit(valueTypeData.getUnit());
        // Only this raw-value mode sets a target unit, and it is the same as the source unit.
        binding.sbDeviceValue.setTargetUnit(valueTypeData.getUnit());
        binding.sbDeviceValue.setProgress(valueTypeData.getValue(), false);
    }

    /**
     * Fills the countdown picker with the data point's min, max and current raw value, then
     * attaches a listener to each of the three wheels. isCountDownPair is true for the countdown
     * input type and false for countdown1, which map to time types 0 and 1.
     */
    public final void inputPickerData(ValueTypeData valueTypeData, boolean isCountDownPair) {
        binding.timeNumberPicker.setTimeType(isCountDownPair ? 0 : 1);
        // The formatter parses each displayed value string as an int, so a non-numeric string
        // would throw NumberFormatException.
        binding.timeNumberPicker.setFormatter(value -> TimeUtil.INSTANCE.secondToShowText(Integer.parseInt(value)));
        // Max and min are applied before the current value, so the value is placed within the data
        // point's range.
        binding.timeNumberPicker.setMaxValue(valueTypeData.getMax());
        binding.timeNumberPicker.setMinValue(valueTypeData.getMin());
        binding.timeNumberPicker.setCurrentValue(valueTypeData.getValue());
        ((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_hour)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The three wheel listeners are identical. Each ignores newVal, recomputes the total
            // from every wheel through getCountDownValue, and keeps operators, unit, min, scale,
            // max and step. The ValueTypeData constructor takes value, operators, unit, min,
            // scale, max, step in that order, which is easy to get wrong.
            ValueTypeData updatedValueTypeData = new ValueTypeData(getCountDownValue(), conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
            // The rebuilt condition copies every other field unchanged. The cast below needs the
            // fragment to be attached to a MiffyDeviceConditionDetailActivity; otherwise it throws
            // ClassCastException, or NullPointerException once the fragment is detached.
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
        });

        ((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_minute)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Minute wheel: the same recomputation and push as for the hour wheel.
            ValueTypeData updatedValueTypeData = new ValueTypeData(getCountDownValue(), conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
        });
        ((NumberPicker) binding.timeNumberPicker.findViewById(R.id.np_second)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Second wheel: the same recomputation and push as for the hour wheel.
            ValueTypeData updatedValueTypeData = new ValueTypeData(getCountDownValue(), conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
        });
    }

    /**
     * Returns true only when the given view is an EditText and the touch lies outside its
     * rectangle in the window. While attached with the keyboard hidden it returns false at once,
     * and any view that is not an EditText gives false.
     */
    public final boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (isAdded() && !KeyboardStateObserver.Companion.isSoftShowing(requireActivity())) {
            return false;
        }
        if (v instanceof EditText) {
            // getLocationInWindow fills the array with the view's left and top in window
            // coordinates, and right and bottom add width and height. Example: left 100, top 200,
            // width 300 and height 80 give a box from 100 to 400 across and 200 to 280 down.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. With
            // the box above, x 100 or y 280 returns true, while x 250 with y 240 returns false.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Inflates without a parent container, so no container layout params are applied to the root
     * view.
     */
    @Override
    public DeviceValueTypeFragmentBinding inflateBinding(LayoutInflater layoutInflater) {
        return DeviceValueTypeFragmentBinding.inflate(layoutInflater);
    }

    /**
     * Builds every control from conditionData and the device schema in this order: operator list,
     * seek bar listener and colours, choice between picker and seek bar, then the text watcher and
     * keyboard listener. It reads conditionData directly, so the constructor must have stored a
     * non-null condition.
     */
    @Override
    public void init() {
        // The adapter starts with the condition's operator pairs; the Boolean in each pair marks
        // whether that operator is selected.
        MiffyDeviceValueAdapter adapterMain = new MiffyDeviceValueAdapter(conditionData.getValueTypeData().getOperators());
        // A click rebuilds the list so that only the clicked position is true, keeping every
        // operator string and its order. Example: flags true,false,false and a click on position 2
        // give false,false,true. The list is read from conditionData each time, so it includes
        // earlier clicks.
        adapterMain.setOnItemClickListener((adapter, view, position) -> {
            List<Pair<String, Boolean>> list = conditionData.getValueTypeData().getOperators();
            List<Pair<String, Boolean>> finalList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Pair<String, Boolean> pair = new Pair(list.get(i).getFirst(), i == position);
                finalList.add(pair);
            }
            // The adapter shows the new list, and the same list becomes the condition's operators
            // below.
            adapterMain.setList(finalList);
            ValueTypeData updatedValueTypeData = new ValueTypeData(
                    conditionData.getValueTypeData().getValue(),
                    finalList,
                    conditionData.getValueTypeData().getUnit(),
                    conditionData.getValueTypeData().getMin(),
                    conditionData.getValueTypeData().getScale(),
                    conditionData.getValueTypeData().getMax(),
                    conditionData.getValueTypeData().getStep()
            );
            conditionData = new DeviceConditionData(
                    conditionData.getDeviceId(),
                    conditionData.getDatapointType(),
                    conditionData.getDatapointId(),
                    conditionData.getDatapointName(),
                    conditionData.getDeviceIcon(),
                    updatedValueTypeData,
                    conditionData.getOtherTypeData(),
                    conditionData.getEntityType(),
                    conditionData.getExtraInfo(),
                    conditionData.getMcGroups()
            );
            ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
        });
        binding.rvDeviceOperator.setAdapter(adapterMain);
        // The floating value popup is turned off; the current value is shown in tvDeviceValue
        // instead whenever that view is visible.
        binding.sbDeviceValue.setIndicatorPopupEnabled(false);
        binding.sbDeviceValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are written back; progress set from code leaves
                // the condition untouched.
                if (!fromUser) {
                    return;
                }
                // The schema is looked up again on every change, by device id and then by data
                // point id. If there is no entry, progress is stored as a raw value.
                SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
                if (schemaExt != null) {
                    // For percent, progress is a 0–100 percentage and is converted back to a raw
                    // value within min and max before it is stored; percent1 does the same with
                    // the from-one conversion.
                    if ("percent".equals(schemaExt.getInputType())) {
                        int rawValue = PercentUtils.percentToValue(progress, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                        ValueTypeData updatedValueTypeData = new ValueTypeData(rawValue, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                    } else if ("percent1".equals(schemaExt.getInputType())) {
                        int rawValue = PercentUtils.percentToValueFromOne(progress, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                        ValueTypeData updatedValueTypeData = new ValueTypeData(rawValue, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                    } else {
                        // Other input types store progress directly, because the bar was set up in
                        // raw units.
                        ValueTypeData updatedValueTypeData = new ValueTypeData(progress, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                    }
                } else {
                    ValueTypeData updatedValueTypeData = new ValueTypeData(progress, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                    conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), updatedValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                    ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                }
                // The value label is refreshed from progress, formatted with scale and unit, but
                // only while it is visible, which leaves out the bright and temp styles.
                if (binding.tvDeviceValue.getVisibility() == View.VISIBLE) {
                    binding.tvDeviceValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(progress), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getUnit(), false, false));
                }
                // Any drag hides the step tip that a typed-in commit may have shown.
                binding.tvValueTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Thumb, indicator text and track colours come from the theme. Progress type 0 is a
        // default that updateValueDisplay changes to 1 for percent types.
        binding.sbDeviceValue.setThumbColor(Color.WHITE, ThingTheme.INSTANCE.B6().getN5());
        binding.sbDeviceValue.setIndicatorTextColor(ThingTheme.INSTANCE.B6().N5().getN1());
        binding.sbDeviceValue.setTrackColor(ThingTheme.INSTANCE.B6().getN7());
        binding.sbDeviceValue.setProgressType(0);

        // The schema's input type picks the control: countdown and countdown1 show the picker, and
        // every other type shows the seek bar.
        SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
        if (schemaExt != null) {
            // 判断View展示
            binding.clPicker.setVisibility(("countdown".equals(schemaExt.getInputType()) || "countdown1".equals(schemaExt.getInputType())) ? View.VISIBLE : View.GONE);
            // The seek bar is always set to the opposite of the picker, so only one of them shows
            // when a schema entry exists.
            binding.clSeek.setVisibility(binding.clPicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            // 初始化数据
            if (binding.clPicker.getVisibility() == View.VISIBLE) {
                // countdown passes true and countdown1 passes false, which inputPickerData maps to
                // time types 0 and 1.
                inputPickerData(conditionData.getValueTypeData(), "countdown".equals(schemaExt.getInputType()));
            }
            if (binding.clSeek.getVisibility() == View.VISIBLE) {
                // Only the seek bar path needs the value display; its type and style come from the
                // schema.
                updateValueDisplay(conditionData.getValueTypeData(), schemaExt.getInputType(), schemaExt.getInputStyle());
            }
        } else {
            // Without a schema entry the picker and seek bar keep their layout visibility, and the
            // display is filled in raw mode with a null type and style.
            updateValueDisplay(conditionData.getValueTypeData(), null, null);
        }
        // The watcher and keyboard listener are created only while the fragment is added, because
        // the listener calls requireActivity and requireContext, which throw when the fragment is
        // detached; otherwise textWatcher stays null.
        if (isAdded()) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A lone '.' or '+' is cleared as soon as it is typed, so the field never
                    // holds only that character. The empty text then runs this method again with
                    // length 0 and is left alone.
                    if (editable.length() == 1 && (editable.charAt(0) == '.' || editable.charAt(0) == '+')) {
                        binding.tvDeviceValue.setText("");
                    }
                }
            };

            // The listener is set on the activity's keyboard observer, so keyboard events drive
            // the edit cycle: showing turns the field red and attaches the watcher, and hiding
            // commits the typed text.
            KeyboardStateObserver.Companion.getKeyboardStateObserver(requireActivity()).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                @Override
                public void onKeyboardHide() {
                    // The first hide after init is skipped because skipKeyboardHide starts true;
                    // after that every hide commits.
                    if (!skipKeyboardHide) {
                        // The watcher is removed before the text is rewritten below, and the field
                        // goes back to its black display style.
                        binding.tvDeviceValue.removeTextChangedListener(textWatcher);
                        binding.tvDeviceValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_black));
                        binding.tvDeviceValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_b6_n1));

                        // Bounds start as the raw min and max. Percent types replace them with the
                        // percentages of max and min, so they compare in the same units that the
                        // field shows and the user types.
                        int upperBound, lowerBound;
                        upperBound = conditionData.getValueTypeData().getMax();
                        lowerBound = conditionData.getValueTypeData().getMin();
                        DeviceDpValueType type = DeviceUtil.INSTANCE.getDeviceDpValueType(conditionData.getDeviceId(), (int) conditionData.getDatapointId());
                        // The type here comes from DeviceUtil, not from the schema input type used
                        // elsewhere; any type other than the two percent types keeps the raw
                        // bounds.
                        if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                            upperBound = PercentUtil.INSTANCE.valueToPercent(conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                            lowerBound = PercentUtil.INSTANCE.valueToPercent(conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                        } else if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                            upperBound = PercentUtil.INSTANCE.valueToPercentFromOne(conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                            lowerBound = PercentUtil.INSTANCE.valueToPercentFromOne(conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                        }
                        // committedValue holds the value that will be committed and displayed.
                        // Every branch below assigns it before it is used.
                        int committedValue = upperBound;
                        boolean showTip = false;
                        // Empty text commits lowerBound without a tip; see the final else.
                        if (!TextUtils.isEmpty(binding.tvDeviceValue.getText().toString())) {
                            // A lone minus sign commits lowerBound.
                            if (binding.tvDeviceValue.getText().toString().length() == 1 && binding.tvDeviceValue.getText().toString().contains("-")) {
                                committedValue = lowerBound;
                                showTip = false;
                            } else {
                                int value;
                                try {
                                    // The typed decimal is scaled to the integer form the
                                    // condition stores, then truncated rather than rounded.
                                    // Example with scale 1: "23.47" becomes 234.7, which becomes
                                    // 234. Text that does not parse falls back to lowerBound.
                                    value = (int) (Double.parseDouble(binding.tvDeviceValue.getText().toString()) * Math.pow(10, conditionData.getValueTypeData().getScale()));
                                } catch (Exception e) {
                                    // Text that cannot be parsed is treated as lowerBound and then
                                    // goes through the range and grid checks below like any typed
                                    // number.
                                    value = lowerBound;
                                    e.printStackTrace();
                                }
                                // A value outside the bounds is clamped to the nearer bound with
                                // no tip; only values inside the bounds are checked against the
                                // step grid.
                                if (value > upperBound ) {
                                    committedValue = upperBound;
                                    showTip = false;
                                } else if (value < lowerBound ) {
                                    committedValue = lowerBound;
                                    showTip = false;
                                } else {
                                    // 没有可比较的取值时直接使用输入值
                                    committedValue = value;
                                    showTip = false;
                                    // Walks the grid points min, min+step, min+2·step and so on up
                                    // to max, turning each into a percentage for percent types,
                                    // and stops at the first point that is not below the typed
                                    // value. A value on a point is kept with no tip; a value
                                    // between points is raised to the next point and the tip is
                                    // shown. Example with min 0, max 100, step 5: typing 23
                                    // commits 25 with the tip, and typing 25 commits 25 without
                                    // it.
                                    for (int i = conditionData.getValueTypeData().getMin(); i <= conditionData.getValueTypeData().getMax(); i++) {
                                        int compare = i;
                                        if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                            compare = PercentUtil.INSTANCE.valueToPercent(i, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                        } else if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                            compare = PercentUtil.INSTANCE.valueToPercentFromOne(i, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                        }
                                        if (value == compare) {
                                            committedValue = value;
                                            showTip = false;
                                            break;
                                        } else if (value < compare) {
                                            committedValue = compare;
                                            showTip = true;
                                            break;
                                        } else {
                                            // If the next grid point would pass max, the value is
                                            // clamped to upperBound with the tip shown, even when max is
                                            // not itself on the grid.
                                            if (i + conditionData.getValueTypeData().getStep() <= conditionData.getValueTypeData().getMax()) {
                                                // Adding step − 1 lets the loop's own i++ add the
                                                // last 1, so i lands exactly on the next grid point:
                                                // from 20 with step 5, i becomes 24 here and then
                                                // 25.
                                                i += conditionData.getValueTypeData().getStep() - 1;
                                                showTip = true;
                                            } else {
                                                committedValue = upperBound;
                                                showTip = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Empty input commits lowerBound, and showTip stays false.
                            committedValue = lowerBound;
                        }
                        // Percent types show the integer percentage and store the raw value it
                        // stands for, converted back with the same percent or from-one rule that
                        // produced the bounds.
                        if ((type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 || type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT)) {
                            binding.tvDeviceValue.setText(String.valueOf(committedValue));
                            if ((type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT)) {
                                // 将百分比换算回原始数值
                                ValueTypeData updatedValueTypeData = new ValueTypeData(
                                        PercentUtils.percentToValue(committedValue, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()),
                                        conditionData.getValueTypeData().getOperators(),
                                        conditionData.getValueTypeData().getUnit(),
                                        conditionData.getValueTypeData().getMin(),
                                        conditionData.getValueTypeData().getScale(),
                                        conditionData.getValueTypeData().getMax(),
                                        conditionData.getValueTypeData().getStep()
                                );
                                conditionData = new DeviceConditionData(
                                        conditionData.getDeviceId(),
                                        conditionData.getDatapointType(),
                                        conditionData.getDatapointId(),
                                        conditionData.getDatapointName(),
                                        conditionData.getDeviceIcon(),
                                        updatedValueTypeData,
                                        conditionData.getOtherTypeData(),
                                        conditionData.getEntityType(),
                                        conditionData.getExtraInfo(),
                                        conditionData.getMcGroups()
                                );
                                ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                            } else {
                                // percent1 converts with the from-one rule, matching the bounds
                                // worked out for that type.
                                ValueTypeData updatedValueTypeData = new ValueTypeData(
                                        PercentUtils.percentToValueFromOne(committedValue, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()),
                                        conditionData.getValueTypeData().getOperators(),
                                        conditionData.getValueTypeData().getUnit(),
                                        conditionData.getValueTypeData().getMin(),
                                        conditionData.getValueTypeData().getScale(),
                                        conditionData.getValueTypeData().getMax(),
                                        conditionData.getValueTypeData().getStep()
                                );
                                conditionData = new DeviceConditionData(
                                        conditionData.getDeviceId(),
                                        conditionData.getDatapointType(),
                                        conditionData.getDatapointId(),
                                        conditionData.getDatapointName(),
                                        conditionData.getDeviceIcon(),
                                        updatedValueTypeData,
                                        conditionData.getOtherTypeData(),
                                        conditionData.getEntityType(),
                                        conditionData.getExtraInfo(),
                                        conditionData.getMcGroups()
                                );
                                ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                            }
                        } else {
                            // Non-percent values are shown as raw / 10^scale with scale decimals.
                            // Example: committedValue 234 with scale 1 gives "23.4".
                            String data= String.format(Locale.ROOT, "%." + conditionData.getValueTypeData().getScale() + "f", (float) (committedValue * Math.pow(0.1, conditionData.getValueTypeData().getScale())));
                            // The text is formatted with Locale.ROOT, so the decimal separator is
                            // always a dot, and Double.parseDouble can read it again on the next
                            // commit.
                            binding.tvDeviceValue.setText(data);
                            // The raw integer is stored, not the formatted text, so 23.4 at scale
                            // 1 is kept as 234.
                            ValueTypeData updatedValueTypeData = new ValueTypeData(
                                    committedValue,
                                    conditionData.getValueTypeData().getOperators(),
                                    conditionData.getValueTypeData().getUnit(),
                                    conditionData.getValueTypeData().getMin(),
                                    conditionData.getValueTypeData().getScale(),
                                    conditionData.getValueTypeData().getMax(),
                                    conditionData.getValueTypeData().getStep()
                            );
                            conditionData = new DeviceConditionData(
                                    conditionData.getDeviceId(),
                                    conditionData.getDatapointType(),
                                    conditionData.getDatapointId(),
                                    conditionData.getDatapointName(),
                                    conditionData.getDeviceIcon(),
                                    updatedValueTypeData,
                                    conditionData.getOtherTypeData(),
                                    conditionData.getEntityType(),
                                    conditionData.getExtraInfo(),
                                    conditionData.getMcGroups()
                            );
                            ((MiffyDeviceConditionDetailActivity) getActivity()).updateConditionData(conditionData);
                        }
                        // The tip showing the smallest step appears only when the grid walk moved
                        // the typed value onto the next grid point or to the upper bound.
                        if (showTip) {
                            binding.tvValueTip.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvValueTip.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Cleared on every call, including the skipped first one, so the next hide
                    // commits.
                    skipKeyboardHide = false;
                }

                @Override
                public void onKeyboardShow() {
                    // Showing the keyboard marks the field as being edited with a red background
                    // and accent text colour, and attaches the watcher so that a stray '.' or '+'
                    // is cleared while typing.
                    binding.tvDeviceValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_red));
                    binding.tvDeviceValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_m1));
                    binding.tvDeviceValue.addTextChangedListener(textWatcher);
                }
            });
        }
    }

}
