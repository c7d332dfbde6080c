/*
 * Lists the weather condition types available to a scene and opens the detail screen for the one
 * tapped. init turns each environment condition into a row. A row is marked conflicting when the
 * scene matches all conditions and the type clashes with the scene's existing ones, and tapping
 * such a row only shows a hint. For any other row, the condition detail is serialised to JSON with
 * Gson and passed on together with the scene.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.calverex.smart.scene.business.extensions.ScenePackExtensionKt;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding;
import com.calverex.smart.scene.condition.weather.WeatherListData;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyWeatherListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 天气列表
 */
@SuppressLint("NonConstantResourceId")
public class MiffyWeatherListActivity extends MiffySceneBaseActivity<WeatherListActivityBinding, SceneViewModel> {
    /**
     * Key for the ConditionItemList whose envConds fill the list.
     */
    public static final String EXTRA_WEATHER_LIST_DATA = "extra_weather_list_data";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    @Override
    public WeatherListActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return WeatherListActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // Tints the system bar with the theme color before the views are set up.
        UIUtil.INSTANCE.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
        ConditionItemList weatherData = (ConditionItemList) getIntent().getSerializableExtra(EXTRA_WEATHER_LIST_DATA);
        NormalScene normalScene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        List<WeatherListData> dataList = new ArrayList<>();
        // Without weather data the list stays empty. The scene extra is read for every item, so it
        // must be present whenever there are items.
        if (weatherData != null && weatherData.getEnvConds() != null && weatherData.getEnvConds().size() > 0) {
            for (ConditionItemDetail itemDetail : weatherData.getEnvConds()) {
                // Conflicts only matter under AND matching; with any other match type, every row
                // can be selected.
                boolean isConflict = ConditionMatch.getByValue(normalScene.getMatchType()) == ConditionMatch.MATCH_TYPE_AND && ScenePackExtensionKt.judgeEntityTypeIsConflict(null, itemDetail.getEntitySubId(), normalScene.getConditions());
                dataList.add(new WeatherListData(itemDetail.getEntitySubId(), itemDetail.getEntityName(), isConflict));
            }
        }
        binding.toolbar.setTitle(R.string.scene_weather_change)
                .setToolbarBackgroundColor(0)
                .hideTitleBarLine()
                .addBackAction(v -> finish());
        MiffyWeatherListAdapter weatherListAdapter = new MiffyWeatherListAdapter(dataList);
        weatherListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // dataList holds one row per envConds entry, in the same order, so the same position
            // indexes the matching condition detail below.
            WeatherListData item = dataList.get(position);
            if (item.isConflict()) {
                ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_and_multi_condition));
                return;
            }
            // Passes the scene, the weather sub-ID and the tapped condition's JSON to the detail
            // screen.
            startActivity(new Intent(getBaseContext(), MiffyWeatherDetailActivity.class)
                    .putExtra(EXTRA_SCENE_DETAIL_DATA, normalScene)
                    .putExtra("extra_weather_type", item.getEntitySubId())
                    .putExtra("extra_weather_json", new Gson().toJson(Objects.requireNonNull(weatherData).getEnvConds().get(position))));
        });
        binding.rvWeatherList.setAdapter(weatherListAdapter);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1001 closes this list as well.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }
}
