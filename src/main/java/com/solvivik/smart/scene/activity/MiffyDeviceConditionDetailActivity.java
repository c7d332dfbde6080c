package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.scene.core.protocol.expr.usualimpl.EnumRule;
import com.calverex.scene.core.protocol.expr.usualimpl.ValueRule;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.device.databinding.DeviceConditionDetailActivityBinding;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragmentBridge;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffyDeviceOtherTypeFragment;
import com.solvivik.smart.scene.fragment.MiffyDeviceTempTypeFragment;
import com.solvivik.smart.scene.fragment.MiffyDeviceValueTypeFragment;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one device datapoint as a scene condition. The datapoint arrives as the JSON of a
 * ConditionItemDetail; value datapoints use the value (or temperature) fragment, all others the
 * option list. Next writes the condition into the scene and returns to the scene detail.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceConditionDetailActivity extends MiffySceneBaseActivity<DeviceConditionDetailActivityBinding, SceneViewModel> {
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_DEVICE_JSON = "extra_device_json";
    public static final String EXTRA_DEVICE_INDEX = "extra_device_index";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    public DeviceConditionData conditionData;
    public NormalScene scene;
    /** -1 adds a condition, any other value replaces the scene's condition at that index. */
    public int conditionIndex = -1;
    public DeviceValueTypeFragmentBridge valueFragmentBridge;

    @Override
    public void init() {
        conditionIndex = getIntent().getIntExtra(EXTRA_DEVICE_INDEX, -1);
        scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        conditionData = parseConditionData(getIntent().getStringExtra(EXTRA_DEVICE_ID), getIntent().getStringExtra(EXTRA_DEVICE_JSON));
        if (conditionData == null || scene == null) {
            finish();
            return;
        }
        binding.toolbar.setTitle(conditionData.getDatapointName())
                .addBackAction(view -> finish())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, view -> saveCondition()));
        Fragment fragment;
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
            if (conditionData.getDatapointName().toLowerCase().contains("temp") || conditionData.getValueTypeData().getUnit().contains("℃")) {
                fragment = new MiffyDeviceTempTypeFragment(conditionData);
            } else {
                MiffyDeviceValueTypeFragment valueFragment = new MiffyDeviceValueTypeFragment(conditionData);
                valueFragmentBridge = valueFragment;
                fragment = valueFragment;
            }
        } else {
            fragment = new MiffyDeviceOtherTypeFragment(conditionData);
        }
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.fcv_device_detail, fragment).commit();
    }

    /** Builds the editable data from the datapoint JSON; an edited condition keeps its value and options. */
    public final DeviceConditionData parseConditionData(String deviceId, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject item = new JSONObject(json);
            JSONObject dp = item.getJSONObject("property").getJSONObject("property");
            DatapointType type = DatapointType.getByValue(dp.optString("type", ""));
            List<Object> oldExpr = null;
            if (conditionIndex > -1 && scene != null && scene.getConditions() != null && scene.getConditions().get(conditionIndex).getExpr() != null) {
                oldExpr = (List<Object>) scene.getConditions().get(conditionIndex).getExpr().get(0);
            }
            ValueTypeData valueTypeData = null;
            List<OtherTypeData> otherTypeData = new ArrayList<>();
            if (type == DatapointType.DATAPOINT_TYPE_VALUE) {
                valueTypeData = oldExpr != null && oldExpr.size() == 3
                        ? SceneUtils.parseValueTypeWithDefaults(json, ((Number) oldExpr.get(2)).intValue(), oldExpr.get(1).toString(), "")
                        : SceneUtils.parseValueType(json);
            } else {
                JSONArray range = item.optJSONArray("valueRangeJson");
                for (int i = 0; range != null && i < range.length(); i++) {
                    String key = range.optJSONArray(i).optString(0);
                    boolean checked = oldExpr != null && oldExpr.size() == 3 ? key.equals(String.valueOf(oldExpr.get(2))) : i == 0;
                    otherTypeData.add(new OtherTypeData(key, range.optJSONArray(i).optString(1), checked, false, null));
                }
            }
            return new DeviceConditionData(deviceId, type, item.optLong("entitySubId"), item.optString("entityName", ""),
                    item.optString("newIcon", ""), valueTypeData, otherTypeData, item.optInt("entityType", 1), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setConditionData(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
    }

    public void updateConditionData(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
    }

    /** Called after an option was toggled; the checked option is read when Next is tapped. */
    public void onConditionChanged(View view) {
    }

    public final void saveCondition() {
        SceneCondition condition = new SceneCondition();
        condition.setEntityId(conditionData.getDeviceId());
        condition.setEntitySubIds(String.valueOf(conditionData.getDatapointId()));
        condition.setEntityType(conditionData.getEntityType());
        condition.setIconUrl(conditionData.getDeviceIcon());
        List<Object> expr = new ArrayList<>();
        String rule = "dp" + conditionData.getDatapointId();
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
            ValueTypeData value = conditionData.getValueTypeData();
            String operator = SceneUtils.getSelectedOperator(value.getOperators());
            condition.setExprDisplay(conditionData.getDatapointName() + " : " + getString(ConditionExtensionKt.getValueStatusMap().get(operator)) + value.getValue() + value.getUnit());
            expr.add(ValueRule.Companion.newInstance(rule, operator, value.getValue()).getExpr());
        } else {
            OtherTypeData selected = null;
            for (OtherTypeData option : conditionData.getOtherTypeData()) {
                if (option.getChecked()) {
                    selected = option;
                    break;
                }
            }
            if (selected == null) {
                ToastUtil.showInfoToast(getString(R.string.scene_please_choose_condition));
                return;
            }
            condition.setExprDisplay(conditionData.getDatapointName() + " : " + selected.getDatapointOption());
            expr.add(EnumRule.Companion.newInstance(rule, selected.getDatapointKey()).getExpr());
        }
        condition.setExpr(expr);
        List<SceneCondition> conditions = scene.getConditions() != null ? scene.getConditions() : new ArrayList<>();
        if (conditionIndex == -1) {
            conditions.add(condition);
        } else {
            conditions.set(conditionIndex, condition);
        }
        scene.setConditions(conditions);
        startActivity(new Intent(this, MiffySceneDetailActivity.class).putExtra(EXTRA_SCENE_DETAIL_DATA, scene));
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && valueFragmentBridge != null
                && valueFragmentBridge.dispatchTouchFromActivity(ev, getCurrentFocus())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public DeviceConditionDetailActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return DeviceConditionDetailActivityBinding.inflate(layoutInflater);
    }
}
