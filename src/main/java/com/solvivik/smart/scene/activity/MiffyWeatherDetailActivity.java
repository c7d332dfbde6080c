/*
 * Lets the user create or edit one weather condition of a scene. init reads the scene, the
 * condition index, the weather type and the weather JSON from the intent, builds a WeatherData
 * and, when editing, preloads its value, checked option or sun offset from the stored condition's
 * expression. It then hosts a value, enum or temperature fragment and resolves a city from the
 * home coordinates, the device location, a map picker or a city list; every path ends in the city
 * field. The toolbar's next action turns weatherData, sliderIndex and city into a SceneCondition,
 * appends it to the scene or replaces the edited one, and reopens the scene detail screen.
 */
package com.solvivik.smart.scene.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.calverex.scene.core.protocol.expr.usualimpl.EnumRule;
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule;
import com.calverex.scene.core.protocol.expr.usualimpl.ValueRule;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.WeatherDetailActivityBinding;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherValueTypeFragmentBridge;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.WeatherType;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.utilscore.thingpermission.ThingPermission;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffyWeatherEnumFragment;
import com.solvivik.smart.scene.fragment.MiffyWeatherTempFragment;
import com.solvivik.smart.scene.fragment.MiffyWeatherValueFragment;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class MiffyWeatherDetailActivity extends MiffySceneBaseActivity<WeatherDetailActivityBinding, SceneViewModel> {

    /**
     * Intent keys read in init; EXTRA_SCENE_DETAIL_DATA is also used to pass the updated scene on
     * to MiffySceneDetailActivity.
     */
    public static final String EXTRA_WEATHER_JSON = "extra_weather_json";
    public static final String EXTRA_WEATHER_TYPE = "extra_weather_type";
    public static final String EXTRA_WEATHER_INDEX = "extra_weather_index";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    /**
     * Selected city; null until one is located or chosen, and the next action refuses to save
     * while it is null. Its id becomes the condition's entity id.
     */
    public LocationCity city;
    /**
     * Working copy of the condition being built; init replaces it with new instances rather than
     * mutating it, and it must be non-null once init passes its null check.
     */
    public WeatherData weatherData;
    /**
     * Request code shared by the home-location map launched from the dialog and the location map
     * opened from the city cell; both return "lng" and "lat" extras.
     */
    public static final int REQUEST_LOCATION_MAP = 1001;

    public static final int REQUEST_CHOOSE_CITY = 1002;
    /**
     * Sun offset slider position where 16 means no offset; getSunOffsetMinutes and
     * minutesToSliderIndex convert between it and minutes.
     */
    public int sliderIndex = 16;
    //是否是新增或修改
    public int conditionIndex = -1;
    /**
     * Scene received from the intent; the saved condition is written into its condition list
     * before it is sent on. When editing, it must hold a condition at conditionIndex.
     */
    public NormalScene scene;

    /**
     * Set only when the value fragment is shown, so dispatchTouchEvent can give it first claim on
     * touches.
     */
    @Nullable
    public WeatherValueTypeFragmentBridge valueFragmentBridge = null;

    /**
     * Longitude comes before latitude. The loading indicator started here is cleared by the
     * location observer registered at the end of init, which also stores the resulting city.
     */
    private void locateCity(@NonNull String longitude,@NonNull String latitude){
        viewModel.postShowLoading();
        viewModel.loadLocationByCoordinate(longitude,latitude);
    }
    /**
     * Asks for coarse location through the permission UI and, once it is available, reads the
     * device position and feeds it to locateCity. Denial does nothing, leaving the city unset.
     */
    private void locatePosition() {
        new ThingPermissionUI.Builder(this).addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene("WeatherDetailActivity",true)
                .setLimitTimeCallBack((state)->{
                    // Callback of the scene-limited permission prompt; the location is only read
                    // if the state is true and the permission is actually held.
                    if(state && ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                        SceneUtils.getLocation(this::locateCity);
                    }
                })
                .setListener(new PermissionUIListener() {
                    @Override
                    public void onGranted(List<String> grantedList, boolean isAllGranted) {
                        SceneUtils.getLocation(MiffyWeatherDetailActivity.this::locateCity);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }

                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                    }
                })
                .create()
                .showPermissionUI();
    }


    //添加条件 了解我的家位置是加载中，给个loading
    private void showFamilyLocationSetting() {
        // Only a new condition gets an automatic city; an edited one already has its city from the
        // stored condition.
        if (conditionIndex > -1) {
            return;
        }
        // Home coordinates count as set when either one is non-zero, so a home at latitude 0 with
        // a non-zero longitude is still used.
        if(RelationUtil.INSTANCE.getHomeLat()!=0||RelationUtil.INSTANCE.getHomeLon()!=0) {
            locateCity(String.valueOf(RelationUtil.INSTANCE.getHomeLon()),String.valueOf(RelationUtil.INSTANCE.getHomeLat()));
            return;
        }
        if (RelationUtil.INSTANCE.getHomeLat() == 0 && RelationUtil.INSTANCE.getHomeLon() == 0) {
            // When no map is available (no AMap, and not a foreign account with a map), only the
            // permission flow is tried and the home-location dialog is skipped.
            if(!MapUtil.INSTANCE.getHasAMap()&&!(MapUtil.INSTANCE.checkIfHasMap()&&ConfigUtil.INSTANCE.isForeignAccount())){
                locatePosition();
                return;
            }
            // Without the permission already granted, no location is requested here; the dialog
            // below still offers to set the home location.
            if(ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                SceneUtils.getLocation(this::locateCity);
            }
            // The dialog is only offered when home management is supported; otherwise the user
            // picks the city from the cell.
            if (!FamilyConfigUtil.isSupportHomeManager()) {
                return;
            }
            showHomeLocationDialog();
        }
    }

    /**
     * Prompts the user to set the home location; confirming opens the family map with
     * REQUEST_LOCATION_MAP, and its coordinates come back through onActivityResult.
     */
    private void showHomeLocationDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Showing a dialog before the activity is resumed (for example while init is still
        // running) is skipped rather than deferred.
        Lifecycle.State currentState = getLifecycle().getCurrentState();
        if (!currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        DialogUtil.showConfirmDialogWithButtons(this,
                getString(R.string.thing_scene_goto_set_home_location_2),
                getString(R.string.thing_scene_no_home_location),
                getString(R.string.cancel),
                getString(R.string.thing_scene_home_location_set), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        RouterManager.INSTANCE.launchFamilyUpdateMap(MiffyWeatherDetailActivity.this, REQUEST_LOCATION_MAP);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns null; the title is set on the binding's toolbar in init from the entity name
     * instead.
     */
    @Nullable
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * On a press that the value fragment claims, the event is not dispatched to the rest of the
     * view tree; all other events follow the normal path.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下点落在滑轮控件内时，由滑轮处理，不再向下分发
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && valueFragmentBridge != null
                && valueFragmentBridge.dispatchTouchFromActivity(ev, getCurrentFocus())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the intent, builds weatherData, preloads an edited condition, wires the toolbar and
     * city cell, adds the fragment and starts city lookup; it finishes the activity if no
     * weatherData could be built.
     */
    @Override
    public void init() {
        UIUtil.INSTANCE.initSystemBarColor(this,ContextCompat.getColor(this, R.color.thing_theme_color_b1));
        WeatherValueData weatherValueData;
        // -1 means a new condition; any larger value is the index of the condition in scene being
        // edited.
        conditionIndex = getIntent().getIntExtra(EXTRA_WEATHER_INDEX, -1);
        scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        WeatherType weatherType;
        // A missing or empty type falls back to temperature.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_WEATHER_TYPE))) {
            weatherType = WeatherType.WEATHER_TYPE_TEMP;
        } else {
            weatherType = WeatherType.getByType(getIntent().getStringExtra(EXTRA_WEATHER_TYPE));
        }
        String weatherJson = getIntent().getStringExtra(EXTRA_WEATHER_JSON);
        try {
            if (!TextUtils.isEmpty(weatherJson)) {
                JSONObject jsonObject = new JSONObject(weatherJson);
                // The datapoint type sits in the nested property.property object; a missing object
                // throws and leaves weatherData null.
                JSONObject dp = jsonObject.getJSONObject("property").getJSONObject("property");
                // Each valueRangeJson entry is a two-element array: sub-type first, display name
                // second. Entries start unchecked and without a slider index.
                JSONArray valueRangeJson = jsonObject.optJSONArray("valueRangeJson");
                List<WeatherEnumData> enumData = new ArrayList<>();
                if (valueRangeJson != null && valueRangeJson.length() > 0) {
                    for (int i = 0; i < valueRangeJson.length(); i++) {
                        String weatherSubType = valueRangeJson.optJSONArray(i).optString(0);
                        String weatherName = valueRangeJson.optJSONArray(i).optString(1);
                        enumData.add(new WeatherEnumData(weatherSubType, weatherName, null, false));
                    }
                }
                // An unknown datapoint type makes requireNonNull throw; the catch below swallows
                // every exception, so weatherData stays null and init finishes the activity.
                weatherData = new WeatherData(jsonObject.optInt("entityType", -1),
                        jsonObject.optString("entitySubId", ""),
                        jsonObject.optString("newIcon", ""),
                        Objects.requireNonNull(DatapointType.getByValue(dp.optString("type", ""))),
                        jsonObject.optString("entityName", ""),
                        SceneUtils.parseWeatherValueData(weatherJson),
                        enumData,
                        conditionIndex > -1 ? scene.getConditions().get(conditionIndex) : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Editing: the stored expression's first element is turned back into the fragment's
        // initial state. For value and temperature types it is a list whose element 1 is the
        // operator and element 2 the compared value.
        if (conditionIndex > -1 && weatherData != null) {
            SceneCondition sceneCondition = scene.getConditions().get(conditionIndex);
            if (weatherType == WeatherType.WEATHER_TYPE_TEMP) {
                // If the stored condition already has a value for the current temperature unit in
                // its convertTemp map, that value is shown as is; otherwise the raw value is
                // converted.
                if (sceneCondition.getExtraInfo().getConvertTemp() != null
                        && sceneCondition.getExtraInfo().getConvertTemp().containsKey(ConfigUtil.INSTANCE.getTempUnit())
                        && sceneCondition.getExtraInfo().getConvertTemp().get(ConfigUtil.INSTANCE.getTempUnit()) != null) {
                    List<Object> list = (List<Object>) sceneCondition.getExpr().get(0);
                    if (list != null && list.size() == 3) {
                        weatherValueData = SceneUtils.parseWeatherValueWithDefault(weatherJson,
                                (Integer) sceneCondition.getExtraInfo().getConvertTemp().get(ConfigUtil.INSTANCE.getTempUnit()),
                                list.get(1).toString());
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                                weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                    }
                } else {
                    // Converts the stored value from the condition's own unit, or the current unit
                    // if none was saved, into the current unit using the condition's dp scale,
                    // then truncates it to an int.
                    List<Object> list = (List<Object>) sceneCondition.getExpr().get(0);
                    if (list != null && list.size() == 3) {
                        weatherValueData = SceneUtils.parseWeatherValueWithDefault(weatherJson,
                                (int) TempUtil.INSTANCE.transferTemp(TextUtils.isEmpty(sceneCondition.getExtraInfo().getTempUnit()) ? ConfigUtil.INSTANCE.getTempUnit() : sceneCondition.getExtraInfo().getTempUnit(), ConfigUtil.INSTANCE.getTempUnit(),
                                        (Integer) list.get(2), sceneCondition.getExtraInfo().getDpScale()), list.get(1).toString());
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                                weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                    }
                }
            } else {
                // A sunrise/sunset timer stores a map instead of a list: its "type" entry names
                // the selected sun event and the entry under that name holds the offset in
                // minutes.
                if (WeatherType.WEATHER_TYPE_SUN_TIMER.getType().equals(sceneCondition.getEntitySubIds())) {
                    Map<String, Object> list = (Map<String, Object>) sceneCondition.getExpr().get(0);

                    // If the offset cannot be read, it stays at 0 minutes, which
                    // minutesToSliderIndex maps to the centre index 16.
                    int offset = 0;
                    String type = "";
                    if(list.get("type")!=null) {
                        type = list.get("type").toString();
                    }
                    try {
                        // A missing type or offset leaves type empty and offset 0, which gives no
                        // checked option and slider index 16.
                        offset = Integer.parseInt(list.get(type).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: a stored offset of 30 minutes gives 30/5+16 = 31; 120 minutes gives
                    // 120/60+27 = 29.
                    sliderIndex = minutesToSliderIndex(offset)!=null?minutesToSliderIndex(offset):16;
                    List<WeatherEnumData> enumData = new ArrayList<>();
                    // Every enum option gets the same slider index, and only the one matching the
                    // stored type is checked.
                    for (int i = 0; i < weatherData.getEnumData().size(); i++) {
                        WeatherEnumData data = weatherData.getEnumData().get(i);
                        enumData.add(new WeatherEnumData(data.getWeatherSubType(),
                                data.getWeatherName(),
                                sliderIndex,
                                data.getWeatherSubType().equals(type)));
                    }
                    weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                            weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherData.getValueData(), enumData, weatherData.getSceneCondition());
                } else if (isValueType(weatherType)) {
                    List<Object> list = (List<Object>) sceneCondition.getExpr().get(0);
                    int compareValue = 0;
                    try {
                        // Lists shorter than three elements keep compareValue 0, and shorter than
                        // two give an empty operator.
                        if (list.size() >= 3) {
                            compareValue = Integer.parseInt(list.get(2).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    weatherValueData = SceneUtils.parseWeatherValueWithDefault(weatherJson, compareValue,
                            list.size() >= 2 ? list.get(1).toString() : "");
                    weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                            weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());

                } else {
                    // Plain enum: the option whose sub-type equals element 2 of the stored list is
                    // checked, the rest unchecked.
                    List<Object> list = (List<Object>) sceneCondition.getExpr().get(0);
                    List<WeatherEnumData> enumData = new ArrayList<>();
                    for (int i = 0; i < weatherData.getEnumData().size(); i++) {
                        WeatherEnumData data = weatherData.getEnumData().get(i);
                        enumData.add(new WeatherEnumData(data.getWeatherSubType(),
                                data.getWeatherName(),
                                null,
                                data.getWeatherSubType().equals(list.get(2).toString())));
                    }
                    weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(),
                            weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherData.getValueData(), enumData, weatherData.getSceneCondition());
                }
            }
            // An edited condition keeps its city, taken from the stored entity name and id.
            this.city = new LocationCity();
            city.setCity(sceneCondition.getEntityName());
            city.setCityId(sceneCondition.getEntityId());

        }
        // Reached when the JSON was absent or failed to parse.
        if (weatherData == null) {
            finish();
            return;
        }

        binding.toolbar.setTitle(weatherData.getEntityName())
                .setToolbarBackgroundColor(Color.TRANSPARENT)
                .hideTitleBarLine()
                .addBackAction(view -> finish())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, view -> {
                    // Saving requires a city, since its id and name are written into the
                    // condition.
                    if (city == null) {
                        ToastUtil.showInfoToast(getString(R.string.thing_smart_scene_nocity));
                        return;
                    }
                    // A value type always counts as picked; any other type needs a checked enum
                    // option.
                    boolean isNumberPick = false;
                    for (WeatherType type : WeatherType.Companion.getValueTypeArray()) {
                        if (weatherType == type) {
                            isNumberPick = true;
                        }
                    }
                    boolean isSelect = false;
                    if (weatherData.getEnumData().size() > 0) {
                        for (WeatherEnumData enumData : weatherData.getEnumData()) {
                            if (enumData.getChecked()) {
                                isSelect = true;
                                break;
                            }
                        }
                    }
                    if (weatherData != null && (isNumberPick || isSelect)) {
                        SceneCondition sceneCondition = new SceneCondition();

                        sceneCondition.setIconUrl(weatherData.getIcon());
                        Objects.requireNonNull(weatherType);
                        // The entity sub-id is the requested weather type, but the branches below
                        // choose on weatherData's own sub-id and may overwrite it.
                        sceneCondition.setEntitySubIds(weatherType.getType());
                        sceneCondition.setEntityType(weatherData.getEntityType());
                        //风速
                        if (weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_WIND.getType())) {
                            WeatherValueData valueData = weatherData.getValueData();
                            Objects.requireNonNull(valueData);
                            // The chosen operator both picks the display text through the value
                            // status map and goes into the ValueRule; an empty operator is passed
                            // as "".
                            String dcType = SceneUtils.getSelectedOperator(valueData.getOperators());

                            sceneCondition.setExprDisplay(weatherData.getEntityName() + " : " +
                                    MiffyWeatherDetailActivity.this.getString(Objects.requireNonNull(ConditionExtensionKt.getValueStatusMap().get(dcType))) + valueData.getValue() + valueData.getUnit());
                            List<Object> expr = new ArrayList<>();
                            expr.add(ValueRule.Companion.newInstance(weatherType.getType(), !TextUtils.isEmpty(dcType) ? dcType : "", valueData.getValue()).getExpr());
                            sceneCondition.setExpr(expr);
                            //枚举及日出日落
                        } else if (!weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_TEMP.getType())) {

                            WeatherEnumData selectEnum = null;
                            for (WeatherEnumData enumData : weatherData.getEnumData()) {
                                if (enumData.getChecked()) {
                                    selectEnum = enumData;
                                    break;
                                }
                            }
                            String realType;
                            // A sun condition with the slider away from 16 becomes a timer
                            // condition of entity type 16 whose rule holds the city id, the mapped
                            // sun event and the offset from getSunOffsetMinutes.
                            if ((weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN.getType())|| weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN_TIMER.getType()))&&sliderIndex != 16) {
                                sceneCondition.setEntityType(16);
                                sceneCondition.setEntitySubIds("sunsetriseTimer");
                                sceneCondition.setExprDisplay(MiffyWeatherDetailActivity.this.getString(R.string.scene_sunsetrise) + selectEnum.getSunTimer());
                                sceneCondition.setExpr(SunSetRiseRule.Companion.newInstance(city.getCityId(),
                                        Objects.requireNonNull(SceneExtensionKt.getSunSetMap().get(selectEnum.getWeatherSubType())), getSunOffsetMinutes()).getExpr());
                            } else {
                                // Without an offset, sunrise/sunset timer and plain sun are both
                                // saved as the plain sun type, in the entity sub-id and in the
                                // enum rule name.
                                realType = weatherData.getEntitySubId();
                                if(weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN.getType())||weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN_TIMER.getType())){
                                    realType = WeatherType.WEATHER_TYPE_SUN.getType();
                                }
                                String rule = weatherType.getType();
                                if(weatherType.getType().equals(WeatherType.WEATHER_TYPE_SUN.getType())||weatherType.getType().equals(WeatherType.WEATHER_TYPE_SUN_TIMER.getType())){
                                    rule = WeatherType.WEATHER_TYPE_SUN.getType();
                                }
                                sceneCondition.setExprDisplay(weatherData.getEntityName() + ":" + selectEnum.getWeatherName());
                                sceneCondition.setEntitySubIds(realType);
                                List<Object> expr = new ArrayList<>();
                                expr.add(EnumRule.Companion.newInstance(rule, selectEnum.getWeatherSubType()).getExpr());
                                sceneCondition.setExpr(expr);
                            }
                            //温度
                        } else {
                            // Temperature: same rule shape as wind speed, but displayed with the
                            // current temperature unit sign instead of the value's own unit.
                            WeatherValueData valueData = weatherData.getValueData();
                            Objects.requireNonNull(valueData);
                            String dcType = SceneUtils.getSelectedOperator(valueData.getOperators());

                            sceneCondition.setExprDisplay(weatherData.getEntityName() + " : " +
                                    MiffyWeatherDetailActivity.this.getString(Objects.requireNonNull(ConditionExtensionKt.getValueStatusMap().get(dcType))) + valueData.getValue() + ConfigUtil.INSTANCE.getTempUnitSign());
                            List<Object> expr = new ArrayList<>();
                            expr.add(ValueRule.Companion.newInstance(weatherType.getType(), !TextUtils.isEmpty(dcType) ? dcType : "", valueData.getValue()).getExpr());
                            sceneCondition.setExpr(expr);
                        }
                        // Every saved condition records the city name and the current temperature
                        // unit, and its convertTemp map keys the picked value by that unit, which
                        // the edit path reads back first.
                        ConditionExtraInfo extraInfo = new ConditionExtraInfo();
                        extraInfo.setCityName(city.getCity());
                        extraInfo.setTempUnit(ConfigUtil.INSTANCE.getTempUnit());
                        Map<String, Integer> tempMap = new HashMap<>();
                        tempMap.put(ConfigUtil.INSTANCE.getTempUnit(), weatherData.getValueData().getValue());
                        // A converted entry is added only when extraInfo's unit differs from the
                        // current one; extraInfo's unit was just set to the current one.
                        if (!TempUtil.INSTANCE.isTempEqual(extraInfo.getTempUnit(), ConfigUtil.INSTANCE.getTempUnit())) {
                            tempMap.put(extraInfo.getTempUnit(), (int) TempUtil.INSTANCE.transferTemp(ConfigUtil.INSTANCE.getTempUnit(),
                                    extraInfo.getTempUnit(),
                                    weatherData.getValueData().getValue(), extraInfo.getDpScale()));
                        }
                        extraInfo.setConvertTemp(tempMap);
                        // Checked against the final entity sub-id, so only wind conditions store
                        // their speed unit.
                        if (WeatherType.WEATHER_TYPE_WIND.getType().equals(sceneCondition.getEntitySubIds())) {
                            extraInfo.setWindSpeedUnit(weatherData.getValueData().getUnit());
                        }
                        sceneCondition.setExtraInfo(extraInfo);
                        // The entity id is the city id, also for a sunrise/sunset timer with an
                        // offset, so that editing the condition reads its city back.
                        sceneCondition.setEntityId(city.getCityId());
                        sceneCondition.setEntityName(city.getCity());
                        // A new condition is appended; an edited one replaces the entry at
                        // conditionIndex, so the list size stays the same.
                        List<SceneCondition> conditions = scene.getConditions() != null ? scene.getConditions() : new ArrayList<>();
                        if (conditionIndex == -1) {
                            conditions.add(sceneCondition);
                        } else {
                            conditions.set(conditionIndex, sceneCondition);
                        }
                        scene.setConditions(conditions);
                        // The updated scene goes to the detail screen as a new activity and this
                        // one finishes, so back does not return here.
                        startActivity(new Intent(this, MiffySceneDetailActivity.class).putExtra(EXTRA_SCENE_DETAIL_DATA, scene));
                        finish();
                    } else {
                        ToastUtil.showInfoToast(getString(R.string.scene_please_choose_condition));
                    }
                }));

        // Only an edited condition has a city at this point; a new one gets its text from the
        // location observer or onActivityResult.
        if (city != null && !TextUtils.isEmpty(city.getCity())) {
            binding.cellLocateCity.setInfoText(city.getCity());
        }
        binding.cellLocateCity.setOnClickListener(v->{
            //国内版不需要选具体位置
            if(ConfigUtil.INSTANCE.isForeignAccount() && MapUtil.INSTANCE.checkIfHasMap()){
                RouterManager.INSTANCE.launchLocationMap(this, REQUEST_LOCATION_MAP);
                return;
            }
            startActivityForResult(new Intent(this, ChooseCityActivity.class), REQUEST_CHOOSE_CITY);
        });

        // Temperature gets its own fragment; other value types get the value fragment, which is
        // also kept as the touch bridge, and all remaining types get the enum fragment.
        Fragment fragment;
        if (weatherType != WeatherType.WEATHER_TYPE_TEMP) {
            boolean isNumberPick = false;
            for (WeatherType type : WeatherType.Companion.getValueTypeArray()) {
                if (weatherType == type) {
                    isNumberPick = true;
                    break;
                }
            }
            if (isNumberPick) {
                WeatherValueTypeFragmentBridge bridge = new MiffyWeatherValueFragment(weatherData);
                valueFragmentBridge = bridge;
                fragment = (Fragment) bridge;
            } else {
                fragment = new MiffyWeatherEnumFragment(weatherData, weatherType);
            }
        } else {
            fragment = new MiffyWeatherTempFragment(weatherData);
        }
        // The fragment receives weatherData at construction, so this has to run after the edit
        // preload has rebuilt it.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.fcv_weather_detail, fragment).commit();
        // Runs after the fragment is added; for a new condition it may start a location lookup
        // whose result arrives through the observer below.
        showFamilyLocationSetting();

        // Receives each coordinate lookup started by locateCity, clears its loading indicator and
        // overwrites the current city, including one chosen from the list.
        viewModel.getLocation().observe(this, city -> {
            viewModel.postLoadingSuccessAsync();
            this.city=city;
            binding.cellLocateCity.setInfoText(city.getCity());

        });
    }

    // 数值型天气类型（如风速等）
    private boolean isValueType(WeatherType weatherType) {
        // Same check as the isNumberPick loops in init: membership in the value type array.
        for (WeatherType valueType : WeatherType.Companion.getValueTypeArray()) {
            if (valueType == weatherType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the slider to signed minutes: index 16 is 0, 17..27 are +5..+55 in 5-minute steps, 28
     * and up are whole hours (28 is +60, 29 is +120), 5..15 are -55..-5, and 4 and below are
     * negative hours (4 is -60, 0 is -300).
     */
    public final Integer getSunOffsetMinutes() {
        int delta = sliderIndex - 16;
        if (delta == 0){
            return delta;
        }
        // Example: sliderIndex 22 gives delta 6 and 30 minutes.
        if (1 <= delta && delta <= 11) {
            return delta * 5;
        }
        // Index 28 is the first hour step: (28-27)*60 = 60.
        if (delta > 11) {
            return (sliderIndex - 27) * 60;
        }
        // Indexes 5..15 give delta -11..-1, that is -55..-5 minutes.
        if (delta >= -11) {
            return delta * 5;
        }
        // Index 4 gives (4-5)*60 = -60.
        return (sliderIndex - 5) * 60;
    }

    public void setSliderIndex(int sliderIndex) {
        this.sliderIndex = sliderIndex;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    public int getSliderIndex() {
        return sliderIndex;
    }

    /**
     * Inverse of getSunOffsetMinutes; integer division truncates toward zero, so 7 minutes maps to
     * 17 (5 minutes) and -7 to 15 (-5 minutes).
     */
    public final Integer minutesToSliderIndex(Integer minutes) {
        if (minutes == null) return null;
        // Under an hour either way: 5-minute steps around 16, e.g. 55 gives 27 and -55 gives 5.
        if (minutes > -60 && minutes < 60) {
            return minutes / 5 + 16;
        } else if (minutes >= 60) {
            return minutes / 60 + 27;
        } else {
            // Whole hours below 5, e.g. -60 gives 4 and -120 gives 3.
            return minutes / 60 + 5;
        }
    }

    @Override
    public WeatherDetailActivityBinding inflateBinding(LayoutInflater inflater) {
        return WeatherDetailActivityBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current city unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        //还是MiffyWeatherDetailActivity的请求码 做过滤
        if (requestCode == REQUEST_LOCATION_MAP && data != null) {
            // Both the home-location map and the location map return coordinates, resolved to a
            // city asynchronously; missing extras become 0.0.
            locateCity(String.valueOf(data.getDoubleExtra("lng",0.0)),String.valueOf(data.getDoubleExtra("lat",0.0)));
        } else if (requestCode == REQUEST_CHOOSE_CITY && data != null) {
            // The city list returns the LocationCity itself, so it is used directly without a
            // lookup.
            city = (LocationCity) data.getSerializableExtra("extra_location_result");
            binding.cellLocateCity.setInfoText(city.getCity());
        }
    }
}
