/*
 * Lists the enum options of one weather condition and records which one the user picks, handing
 * the result to the hosting MiffyWeatherDetailActivity. A click rebuilds the option list with only
 * the clicked item selected, wraps it in a new WeatherData that copies the other fields and passes
 * it to the activity. For the two sun types, a SunTimerDialog first asks for a timer value, which
 * is stored on every option and also sent to the activity as the slider index.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.calverex.smart.scene.condition.databinding.WeatherEnumFragmentBinding;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.constant.WeatherType;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherEnumAdapter;
import com.solvivik.smart.scene.view.SunTimerDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyWeatherEnumFragment extends BaseFragment<WeatherEnumFragmentBinding, SceneViewModel> {
    /**
     * Replaced by a new instance on each pick, so it always holds the latest selection.
     */
    public WeatherData weatherData;
    public final WeatherType weatherType;

    public MiffyWeatherEnumFragment(WeatherData weatherData, WeatherType weatherType) {
        this.weatherData = weatherData;
        this.weatherType = weatherType;
    }

    @Override
    public void init() {
        // The adapter starts from the enum list given at construction, and later picks replace its
        // data.
        MiffyWeatherEnumAdapter adapter = new MiffyWeatherEnumAdapter(weatherData.getEnumData());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Read at click time, so it reflects the previous pick's list.
            List<WeatherEnumData> enumData = weatherData.getEnumData();
            if (weatherType == WeatherType.WEATHER_TYPE_SUN || weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER) {
                SunTimerDialog timerDialog = new SunTimerDialog(((MiffyWeatherDetailActivity) requireActivity()), weatherData, position);
                timerDialog.setOnSelectListener(new SunTimerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int timer) {
                        ((MiffyWeatherDetailActivity) requireActivity()).setSliderIndex(timer);
                        // Every option gets the picked timer and only the clicked one is selected;
                        // for example, three options, a click on position 1 and timer 30 give
                        // (30,false), (30,true), (30,false).
                        List<WeatherEnumData> list = new ArrayList<>();
                        for (int i = 0; i < enumData.size(); i++) {
                            WeatherEnumData data = enumData.get(i);
                            list.add(new WeatherEnumData(data.getWeatherSubType(), data.getWeatherName(), timer, i == position));
                        }
                        adapter.setNewInstance(list);
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(),
                                weatherData.getDatapointType(),  weatherData.getEntityName(), weatherData.getValueData(), list, weatherData.getSceneCondition());
                        ((MiffyWeatherDetailActivity) requireActivity()).setWeatherData(weatherData);
                        // The dialog closes only after a value is picked, so closing it any other
                        // way leaves the data unchanged.
                        timerDialog.dismiss();
                    }
                });
                new XPopup.Builder(requireContext())
                        .isDarkTheme(false)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(timerDialog)
                        .show();
            } else {
                // Each option keeps its own sun timer, and only the selection flags change.
                List<WeatherEnumData> list = new ArrayList<>();
                for (int i = 0; i < enumData.size(); i++) {
                    WeatherEnumData data = enumData.get(i);
                    list.add(new WeatherEnumData(data.getWeatherSubType(), data.getWeatherName(), data.getSunTimer(), i == position));
                }
                adapter.setNewInstance(list);
                weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(),
                        weatherData.getDatapointType(), weatherData.getEntityName(), weatherData.getValueData(), list, weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) requireActivity()).setWeatherData(weatherData);
            }
        });
        binding.rvWeatherEnum.setAdapter(adapter);
        binding.rvWeatherEnum.setItemAnimator(null);
        // The humidity tip is shown only for the humidity type.
        binding.tvHumidityTip.setVisibility(weatherType == WeatherType.WEATHER_TYPE_HUMIDITY ? View.VISIBLE : View.GONE);
    }

    @Override
    public WeatherEnumFragmentBinding inflateBinding(LayoutInflater inflater) {
        return WeatherEnumFragmentBinding.inflate(inflater);
    }
}
