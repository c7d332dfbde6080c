/*
 * Shows a temperature condition editor: a list of comparison operators, a seek bar for the
 * threshold, and labels for the current value and its range. init fills the views from the
 * weatherData passed to the constructor and wires two callbacks. Each callback rebuilds
 * weatherData as a new copy with one part changed and hands it to the host
 * MiffyWeatherDetailActivity. Both callbacks read the field's latest copy, so an operator choice
 * and a slider value made in either order are both kept. The host must be a
 * MiffyWeatherDetailActivity, or the casts in the callbacks fail.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * @describe:温度范围设置
 */
@SuppressLint("NonConstantResourceId")
public class MiffyWeatherTempFragment extends BaseFragment<WeatherValueFragmentBinding, SceneViewModel> {

    /**
     * Current condition; it is replaced, not changed in place, on each user change, so it holds
     * the latest operator and value.
     */
    public WeatherData weatherData;

    public MiffyWeatherTempFragment(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    @Override
    public void init() {

        MiffyWeatherValueAdapter adapter = new MiffyWeatherValueAdapter(weatherData.getValueData().getOperators());
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

            // Reads the operators from the current weatherData rather than from the adapter's
            // initial list, so after an earlier tap this is the list built by that tap.
            List<Pair<String, Boolean>> list = weatherData.getValueData().getOperators();

            // Rebuilds the list with only the tapped row marked; for example, operators [">", "<"]
            // and i = 1 give [(">", false), ("<", true)].
            List<Pair<String, Boolean>> newList = new ArrayList<>();
            for (int x = 0; x < list.size(); x++) {
                Pair<String, Boolean> pair = list.get(x);
                newList.add(new Pair(pair.getFirst(), x == i));
            }

            // 适配器刷新数据
            adapter.setNewInstance(newList);
            // Keeps the value, unit, min, max and step; only the operator list changes.
            WeatherValueData data = new WeatherValueData(weatherData.getValueData().getValue(), newList,
                    weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(),
                    weatherData.getValueData().getMax(), weatherData.getValueData().getStep());
            weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                    weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), data,
                    weatherData.getEnumData(), weatherData.getSceneCondition());
            ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
        });

        binding.rvWeatherOperator.setAdapter(adapter);
        binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTempUnitSign());

        binding.sbWeatherValue.setIndicatorPopupEnabled(false);
        binding.sbWeatherValue.setOnProgressChangeListener(new com.calverex.smart.uispecs.component.SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(com.calverex.smart.uispecs.component.SeekBar seekBar, int progress, boolean fromUser) {
                // Changes not made by the user return here, so only drags update the label and the
                // stored condition.
                if (!fromUser) return;
                binding.tvValue.setText(String.valueOf(progress));

                // Keeps the operator selection and the range; only the value becomes the new
                // progress.
                WeatherValueData data = new WeatherValueData(progress, weatherData.getValueData().getOperators(),
                        weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(),
                        weatherData.getValueData().getMax(), weatherData.getValueData().getStep());
                weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                        weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), data,
                        weatherData.getEnumData(), weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
            }

            @Override
            public void onStartTrackingTouch(com.calverex.smart.uispecs.component.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(com.calverex.smart.uispecs.component.SeekBar seekBar) {

            }
        });
        binding.sbWeatherValue.setProgressType(0);
        // The step, min and max come from the condition data and are set before the stored value
        // is applied to the bar.
        binding.sbWeatherValue.setStep(weatherData.getValueData().getStep());
        binding.sbWeatherValue.setMin(weatherData.getValueData().getMin());
        binding.sbWeatherValue.setMax(weatherData.getValueData().getMax());
        binding.sbWeatherValue.setProgress(weatherData.getValueData().getValue(), false);
        binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));

        // The range labels put the sign from ConfigUtil after the min and max numbers.
        binding.tvRangeStart.setText(weatherData.getValueData().getMin() + ConfigUtil.INSTANCE.getTempUnitSign());

        binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + ConfigUtil.INSTANCE.getTempUnitSign());

    }

    @Override
    public WeatherValueFragmentBinding inflateBinding(LayoutInflater inflater) {
        return WeatherValueFragmentBinding.inflate(inflater);
    }
}
