/*
 * Shows and edits one weather condition's numeric value through three controls: an operator list,
 * a seek bar, and a text value the user can type into. Each user change builds a new
 * WeatherValueData and WeatherData from the current weatherData field, stores the result back in
 * that field and hands it to the hosting MiffyWeatherDetailActivity through setWeatherData. The
 * changes come from tapping an operator, dragging the bar, or closing the keyboard after typing.
 * init wires these three paths and fills the bar and labels, formatting temperature units through
 * TempUtil and ConfigUtil. dispatchTouchFromActivity takes a touch and the previously focused
 * view, and closes the soft keyboard when the touch lands outside that EditText; the keyboard-hide
 * listener then clamps and commits the typed value.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding;
import com.calverex.smart.scene.condition.weather.detail.WeatherValueTypeFragmentBridge;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.uispecs.component.SeekBar;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("NonConstantResourceId")
public class MiffyWeatherValueFragment extends BaseFragment<WeatherValueFragmentBinding, SceneViewModel>
        implements WeatherValueTypeFragmentBridge {

    /**
     * Condition being edited. The handlers below replace this reference with a new WeatherData
     * rather than changing the object, so the activity always receives the latest instance.
     */
    public WeatherData weatherData;
    /**
     * Built in init only when the fragment is attached; it is attached to tvValue while the
     * keyboard shows and removed on a committed hide.
     */
    public TextWatcher textWatcher;
    /**
     * Gate for the keyboard-hide handler: while true, a hide does not clamp or commit the typed
     * value. Every hide sets it to false, so with this initial true the first hide after init is
     * skipped.
     */
    public boolean pendingInput = true;

    /**
     * init reads the value data of this object without null checks, so it must be non-null and
     * carry value data before the view is set up.
     */
    public MiffyWeatherValueFragment(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    /**
     * Returns true only after hiding the keyboard, which needs three things: the keyboard is
     * showing, the previous focus is an EditText, and the touch is outside that view. Otherwise it
     * returns false and changes nothing.
     */
    @Override
    public boolean dispatchTouchFromActivity(@NotNull MotionEvent event, @Nullable View previousFocus) {
        if (isShouldHideKeyboard(previousFocus, event)) {
            // 隐藏键盘
            hideKeyboard(requireView().getWindowToken());
            return true;
        }
        return false;
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     焦点所在视图
     * @param event 点击事件
     * @return 是否应该隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        // isAdded is checked first because requireActivity throws when the fragment is detached;
        // in that case the keyboard check is skipped and the bounds test below decides.
        if (isAdded() && !KeyboardStateObserver.Companion.isSoftShowing(requireActivity())) {
            // 如果没有出现软键盘则不隐藏
            return false;
        }
        // Any other focused view, including null, never leads to hiding the keyboard.
        if (v instanceof EditText) {
            int[] left_top = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(left_top);
            int left = left_top[0];
            int top = left_top[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, a view at left 100 with width 200 hides the keyboard for x=100 or x=300 and
            // keeps it for x=150.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no window gives a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public WeatherValueFragmentBinding inflateBinding(LayoutInflater inflater) {
        return WeatherValueFragmentBinding.inflate(inflater);
    }

    /**
     * Fills the operator list, seek bar and labels from weatherData, then sets up the keyboard
     * listener. Every step writes through binding, so it must run after inflateBinding has
     * produced it.
     */
    @Override
    public void init() {
        // The second element of each pair marks whether that operator is selected.
        MiffyWeatherValueAdapter weatherValueAdapter = new MiffyWeatherValueAdapter(weatherData.getValueData().getOperators());
        weatherValueAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rebuilds the list so that exactly the tapped index is true and the names keep their
            // order. For example, three operators tapped at position 1 give false, true, false.
            List<Pair<String, Boolean>> operatorList = weatherData.getValueData().getOperators();
            List<Pair<String, Boolean>> operatorListNew = new ArrayList<>();
            Pair<String, Boolean> pairNew;
            for (int i = 0; i < operatorList.size(); i++) {
                pairNew = new Pair<>(operatorList.get(i).getFirst(),
                        i == position);
                operatorListNew.add(pairNew);
            }
            weatherValueAdapter.setNewInstance(operatorListNew);

            // Value, unit, min, max and step are copied unchanged, and so are the other
            // WeatherData fields; only the operator list is new.
            int value = weatherData.getValueData().getValue();
            String unit = weatherData.getValueData().getUnit();
            int min = weatherData.getValueData().getMin();
            int max = weatherData.getValueData().getMax();
            int step = weatherData.getValueData().getStep();
            WeatherValueData valueData = new WeatherValueData(value, operatorListNew, unit, min, max, step);
            int entityType = weatherData.getEntityType();
            String entitySubId = weatherData.getEntitySubId();
            String iconUrl = weatherData.getIcon();
            DatapointType datapointType = weatherData.getDatapointType();
            String entityName = weatherData.getEntityName();
            List<WeatherEnumData> weatherEnumData = weatherData.getEnumData();
            SceneCondition sceneCondition = weatherData.getSceneCondition();
            // The rebuilt object replaces the field and is then passed to the host. getActivity is
            // cast to MiffyWeatherDetailActivity, so any other host type makes that cast throw a
            // ClassCastException.
            weatherData = new WeatherData(entityType, entitySubId, iconUrl, datapointType,
                    entityName, valueData, weatherEnumData, sceneCondition);

            ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
        });
        binding.rvWeatherOperator.setAdapter(weatherValueAdapter);
        binding.sbWeatherValue.setIndicatorPopupEnabled(false);
        binding.sbWeatherValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes flagged as coming from the user update the label and the model.
                if (!fromUser) {
                    return;
                }
                // The display unit comes from the condition's extra info. If any link in that
                // chain is null or the unit is empty, unit stays "" and the final branch formats
                // with the value data's own unit.
                String unit = "";
                if (weatherData != null && weatherData.getSceneCondition() != null
                        && weatherData.getSceneCondition().getExtraInfo() != null
                        && !TextUtils.isEmpty(weatherData.getSceneCondition().getExtraInfo().getTempUnit())) {
                    unit = weatherData.getSceneCondition().getExtraInfo().getTempUnit();
                }
                // Celsius is formatted with the Celsius sign. Fahrenheit shows the bare number,
                // because init already put the Fahrenheit sign in tvValueUnit.
                if (unit.equals(ConfigUtil.INSTANCE.getTEMPER_CELSIUS())) {
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(progress),
                            0, ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(), false, false));
                } else if (unit.equals(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT())) {
                    binding.tvValue.setText(String.valueOf(progress));
                } else {
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(progress),
                            0, weatherData.getValueData().getUnit(), false, false));
                }
                // Only the value becomes the new progress; operators, unit, min, max and step are
                // kept. The new WeatherData then replaces the field and goes to the activity, just
                // as an operator tap does.
                WeatherValueData valueData = new WeatherValueData(progress,
                        weatherData.getValueData().getOperators(),
                        weatherData.getValueData().getUnit(),
                        weatherData.getValueData().getMin(),
                        weatherData.getValueData().getMax(),
                        weatherData.getValueData().getStep());
                weatherData = new WeatherData(weatherData.getEntityType(),
                        weatherData.getEntitySubId(),
                        weatherData.getIcon(),
                        weatherData.getDatapointType(),
                        weatherData.getEntityName(),
                        valueData,
                        weatherData.getEnumData(),
                        weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
            }

            // Start and stop do nothing; the model is updated on every user progress change
            // instead.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.sbWeatherValue.setProgressType(0);
        // The bar gets its step, unit and range from the stored value data before the stored value
        // itself is set as its progress.
        binding.sbWeatherValue.setStep(weatherData.getValueData().getStep());
        binding.sbWeatherValue.setUnit(weatherData.getValueData().getUnit());
        binding.sbWeatherValue.setMin(weatherData.getValueData().getMin());
        binding.sbWeatherValue.setMax(weatherData.getValueData().getMax());
        binding.sbWeatherValue.setProgress(weatherData.getValueData().getValue(), false);

        // For temperature values there are two unit sources. The condition's extra-info unit wins
        // when it is present; otherwise the value data's unit picks the sign.
        if (TempUtil.INSTANCE.isTempUnit(weatherData.getValueData().getUnit())) {
            String unit = "";
            if (weatherData != null && weatherData.getSceneCondition() != null &&
                    weatherData.getSceneCondition().getExtraInfo() != null
                    && !TextUtils.isEmpty(weatherData.getSceneCondition().getExtraInfo().getTempUnit())) {
                unit = weatherData.getSceneCondition().getExtraInfo().getTempUnit();
            }
            if (!TextUtils.isEmpty(unit)) {
                // With a preferred unit of Celsius, the value and both range ends are formatted
                // with the Celsius sign, while tvValueUnit and the bar's target unit take
                // ConfigUtil's current temperature sign. Any other non-empty unit is treated as
                // Fahrenheit: plain numbers with the Fahrenheit sign appended.
                if (unit.equals(ConfigUtil.INSTANCE.getTEMPER_CELSIUS())) {
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN());
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getValue()),
                            0, ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(), false, false));
                    binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTempUnitSign());
                    binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMin()),
                            0, ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(), true, false));
                    binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMax()),
                            0, ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(), true, false));
                    binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTempUnitSign());
                } else {
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                    binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));
                    binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                    binding.tvRangeStart.setText(weatherData.getValueData().getMin() + ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                    binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                    binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                }
            } else {
                // Without a preferred unit, the bar's unit sign follows the value data's unit only
                // when it is Celsius or Fahrenheit, and otherwise stays as set above. The labels
                // are formatted with that raw unit.
                if (TempUtil.INSTANCE.isCelsiusTempUnit(weatherData.getValueData().getUnit())) {
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN());
                } else if (TempUtil.INSTANCE.isFahrenheitTempUnit(weatherData.getValueData().getUnit())) {
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                }
                binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getValue()),
                        0, weatherData.getValueData().getUnit(), false, false));
                binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTempUnitSign());
                binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMin())
                        , 0, weatherData.getValueData().getUnit(), true, false));
                binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMax())
                        , 0, weatherData.getValueData().getUnit(), true, false));
                binding.tvValueUnit.setText(weatherData.getValueData().getUnit());
            }

            // Only temperature values make tvValue non-focusable.
            binding.tvValue.setFocusable(false);
        } else {
            // Non-temperature values show the raw number, and each range label is the number
            // followed by the unit string. For example, min 0, max 100 and unit "%" give "0%" and
            // "100%".
            binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));
            binding.tvRangeStart.setText(weatherData.getValueData().getMin() + weatherData.getValueData().getUnit());
            binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + weatherData.getValueData().getUnit());
            binding.tvValueUnit.setText(weatherData.getValueData().getUnit());
        }

        // The keyboard handling needs requireActivity and requireContext, so it is only set up
        // while the fragment is attached.
        if (isAdded()) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone '.' or '+' is cleared as soon as it is typed. A lone '-' stays, so
                    // the user can start a negative number; the hide handler treats it like empty
                    // text.
                    int length = s.length();
                    if (length == 1 && (s.charAt(0) == '.' || s.charAt(0) == '+')) {
                        binding.tvValue.setText("");
                    }
                }
            };
            KeyboardStateObserver.Companion.getKeyboardStateObserver(requireActivity()).setKeyboardVisibilityListener(
                    new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                        @Override
                        public void onKeyboardShow() {
                            // While the keyboard is up, tvValue is highlighted and the watcher is
                            // attached; a committed hide restores the plain look and detaches the
                            // watcher.
                            binding.tvValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_red));
                            binding.tvValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_m1));
                            binding.tvValue.addTextChangedListener(textWatcher);
                        }

                        @Override
                        public void onKeyboardHide() {
                            // While pendingInput is true, the hide only clears the flag and leaves
                            // the text, colours and watcher as they are.
                            if (!pendingInput) {
                                binding.tvValue.removeTextChangedListener(textWatcher);
                                binding.tvValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_black));
                                binding.tvValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_b6_n1));
                                // The result defaults to min. It stays min when the text is empty,
                                // is only "-", or parses below min.
                                int value = weatherData.getValueData().getMin();
                                int min = weatherData.getValueData().getMin();
                                int max = weatherData.getValueData().getMax();
                                if (!TextUtils.isEmpty(Objects.requireNonNull(binding.tvValue.getText()).toString())
                                        && !(binding.tvValue.getText().toString().length() == 1 &&
                                        binding.tvValue.getText().toString().contains("-"))) {
                                    // Text that does not parse as an int falls back to the current
                                    // stored value, which then goes through the same range checks.
                                    int tempValue = -1;
                                    try {
                                        tempValue = Integer.parseInt(binding.tvValue.getText().toString());
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        tempValue = weatherData.getValueData().getValue();
                                    }

                                    // Input above max becomes max. Input inside the range is moved
                                    // up to the nearest step counted from min.
                                    if (tempValue <= max) {
                                        if (tempValue >= min) {
                                            // 按步长向上对齐输入值，超出范围时取最大值
                                            for (int operate = weatherData.getValueData().getMin(); ; operate += weatherData.getValueData().getStep()) {
                                                // Example with min 0, max 10 and step 3. Input 4
                                                // passes 0 and 3 and stops at 6. Input 9 matches a
                                                // step exactly and is kept. Input 10 reaches 9,
                                                // where 9 + 3 exceeds 10, so max 10 is used.
                                                if (operate > weatherData.getValueData().getMax() || tempValue == operate) {
                                                    value = tempValue;
                                                    break;
                                                }

                                                if (tempValue < operate) {
                                                    value = operate;
                                                    break;
                                                }

                                                if (operate + weatherData.getValueData().getStep() > weatherData.getValueData().getMax()) {
                                                    value = max;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        value = max;
                                    }
                                }
                                // The final value is written back to both the text and the bar,
                                // then a new WeatherData holding it replaces the field and is sent
                                // to the activity.
                                binding.tvValue.setText(String.valueOf(value));
                                binding.sbWeatherValue.setProgress(value, false);
                                WeatherValueData valueData = new WeatherValueData(value,
                                        weatherData.getValueData().getOperators(),
                                        weatherData.getValueData().getUnit(),
                                        weatherData.getValueData().getMin(),
                                        weatherData.getValueData().getMax(),
                                        weatherData.getValueData().getStep());
                                weatherData = new WeatherData(weatherData.getEntityType(),
                                        weatherData.getEntitySubId(),
                                        weatherData.getIcon(),
                                        weatherData.getDatapointType(),
                                        weatherData.getEntityName(),
                                        valueData,
                                        weatherData.getEnumData(),
                                        weatherData.getSceneCondition());
                                ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
                            }
                            // Reset after every hide, whether or not the value was committed.
                            pendingInput = false;
                        }
                    });
        }
    }
}
