/*
 * Shared base for scene screens where a user picks a device or group function and sets the value a
 * scene action will send. buildActionDataList turns datapoint descriptions into DeviceActionData
 * entries on a DeviceActionDetailBean. onDeviceActionSelected then opens a step-choice sheet, a
 * value dialog or a light dialog. Confirmed choices go through applyDialogValue or
 * showStepValueListDialog into three maps keyed per function, and replaceActionDetail refreshes
 * the list a subclass shows. onNextClick turns the executor map into SceneAction objects, writes
 * them into the scene and opens the scene detail screen. When actionIndex is above -1, a confirmed
 * dialog calls onNextClick at once and a cancel finishes the screen.
 */
package com.solvivik.smart.scene.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.scene.business.extensions.ActionExtensionKt;
import com.calverex.smart.scene.business.util.ColorUtil;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.PercentUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.device.datapointdetail.DpCodeType;
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.constant.DeviceStepType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.constant.LightType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail;
import com.calverex.smart.scene.model.device.DeviceActionData;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.calverex.smart.scene.model.device.DpEnumTypeData;
import com.calverex.smart.scene.model.device.DpValueTypeData;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses supply the view binding, the view model and refreshActionList. onNextClick reads
 * scene, deviceId, deviceType and actionIndex. actionIndex starts at 0, which the code treats as
 * edit mode, so a create screen has to set it to -1. The three maps declared below share one key
 * per chosen function: the dpId for common datapoints and itemIndex minus 65536 for light
 * functions. Extras and display values are used only for keys that also appear in
 * executorPropertyMap, and that map alone decides how many actions are saved.
 */
public abstract class MiffyBaseDeviceActionDetailActivity<T extends ViewBinding, M extends BaseViewModel> extends MiffySceneBaseActivity<T, M> {

    /**
     * Index into scene.getActions() of the action being edited. Any value above -1 means edit
     * mode. In edit mode one confirmed dialog saves at once, a cancel or dismiss closes the
     * screen, and onNextClick overwrites that slot instead of appending.
     */
    public int actionIndex;
    /**
     * Entity id passed to createDpTask for new actions. For a new group action it is also parsed
     * with Long.parseLong, so in that case it must be numeric text.
     */
    public String deviceId;
    public DeviceType deviceType;

    /**
     * Scene being built or edited; onNextClick writes the new or changed actions into it and hands
     * it to MiffySceneDetailActivity.
     */
    public NormalScene scene;

    /**
     * Rows shown by the subclass. replaceActionDetail assigns a new list object on each change, so
     * code that keeps a reference to an older list will not see later updates.
     */
    public List<DeviceActionDetailBean> actionDetailList = new ArrayList<>();

    //extra感官属性
    public final Map<Long, Map<String, Object>> extraPropertyMap = new HashMap<>();
    //动作属性
    public final Map<Long, Map<String, Object>> executorPropertyMap = new HashMap<>();
    //任务区展示属性
    public final Map<Long, Map<String,  List<String>>> actionDisplayMap = new HashMap<>();

    /**
     * Finds which entry of the step-up or step-down list to preselect, looking only at the first
     * data entry and only when that entry's stored type matches the requested direction. It
     * returns the index of the first listed value matching the stored step. Example: high values
     * [10, 20, 30], stored type high and step 20 give 1. A direction mismatch, no match or any
     * other type gives -1, which the list dialog then receives as its checked position.
     */
    public int constructChecked(DeviceActionDetailBean deviceActionDetailBean, DeviceStepType type) {
        if (type == DeviceStepType.HIGH) {
            if (TextUtils.equals(deviceActionDetailBean.getDeviceActionDataList().get(0).getType(), DeviceStepType.HIGH.getType())) {
                for (int i = 0; i < deviceActionDetailBean.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue().size(); i++) {
                    if (deviceActionDetailBean.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue().get(i) == deviceActionDetailBean.getDeviceActionDataList().get(0).getStep()) {
                        return i;
                    }
                }
            }
        } else if (type == DeviceStepType.LOW) {
            if (TextUtils.equals(deviceActionDetailBean.getDeviceActionDataList().get(0).getType(), DeviceStepType.LOW.getType())) {
                for (int i = 0; i < deviceActionDetailBean.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue().size(); i++) {
                    if (deviceActionDetailBean.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue().get(i) == deviceActionDetailBean.getDeviceActionDataList().get(0).getStep()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 设备选中
     */
    public void onDeviceActionSelected(DeviceActionDetailBean deviceActionDetailBean) {
        // A light function never gets the step sheet, even when its first entry carries step
        // properties.
        boolean isLightFunctionType = deviceActionDetailBean.getFunctionType() == DpCodeType.FUNCTION_TYPE_LIGHT.getType();

        // get(0) needs a non-empty data list. buildActionDataList leaves the list empty when a
        // common function's first datapoint is not editable or when no datapoints were given.
        boolean hasStep = (deviceActionDetailBean.getDeviceActionDataList().get(0).getStepHighDpProperty() != null)
                || (deviceActionDetailBean.getDeviceActionDataList().get(0).getStepLowDpProperty() != null);

        // Example: a common function whose first entry has a step-up property opens the step sheet
        // with regular and turn-up options. The same function with neither step property goes
        // straight to showActionDialog.
        boolean showCapacityDialog = !isLightFunctionType && hasStep;

        if (showCapacityDialog) {
            showStepCapacityDialog(deviceActionDetailBean);
        } else {
            showActionDialog(deviceActionDetailBean);
        }
    }

    /**
     * 把已经选择的任务挨个勾选
     */
    public void markChosenActions(SceneAction sceneAction, String entityId, DeviceActionDetailBean deviceActionDetailBean, List<ActionDeviceDataPointDetail> actionDataList) {
        // Only runs for new actions on a scene that already has actions. Actions for other
        // entities are skipped, so every action for entityId is checked.
        if (sceneAction == null && scene.getActions() != null && scene.getActions().size() > 0) {
            for (SceneAction action : scene.getActions()) {
                if (!TextUtils.equals(action.getEntityId(), entityId)) {
                    continue;
                }
                // A common-function action counts as chosen in either of two cases. One is an
                // executor map of exactly one entry keyed by this datapoint's id as text. The
                // other is a larger map, such as a step map, whose dpId entry equals that id as a
                // String. Only the first element of actionDataList is compared, so that list must
                // not be empty.
                if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == deviceActionDetailBean.getFunctionType()) {
                    if (action.getExecutorProperty() != null) {
                        if (action.getExecutorProperty().size() == 1) {
                            if (action.getExecutorProperty().containsKey(String.valueOf(actionDataList.get(0).getDpId()))) {
                                deviceActionDetailBean.setHasChoose(true);
                            }
                        } else if (action.getExecutorProperty().get("dpId") != null && Objects.equals(action.getExecutorProperty().get("dpId"), String.valueOf(actionDataList.get(0).getDpId()))) {
                            deviceActionDetailBean.setHasChoose(true);
                        }
                    }
                } else if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == deviceActionDetailBean.getFunctionType()) {
                    // Light functions are marked chosen by any action on the same entity, whatever
                    // properties it holds.
                    deviceActionDetailBean.setHasChoose(true);
                }
            }
        }
    }

    /**
     * description：点击确定后，将弹窗选择的值填入对应的DeviceActionDetailBean
     */
    public void applyDialogValue(Object currentSelectedValue, final DpDialogBean dpDialogBean) {
        //感官属性
        Map<String, Object> extraProperty = new HashMap<>();
        //动作属性
        Map<String, Object> executorProperty = new HashMap<>();
        //任务区展示属性
        Map<String, List<String>> actionDisplayProperty = new HashMap<>();

        // Display values for the task area: the dialog title first, then the formatted value added
        // below. Only the common branch stores this list in actionDisplayMap.
        List<String> actionDisplayPropertyValue = new ArrayList<>();

        actionDisplayPropertyValue.add(dpDialogBean.getContentViewPagerBean().getTitle());

        // The two branches expect different dialog results. Common datapoints pass something whose
        // toString is an integer: a raw value, seconds or an enum index. Light dialogs pass a
        // ContentTypeLightBackBean. Any other function type records nothing but still refreshes
        // the list.
        if (dpDialogBean.getDeviceActionDetailBean().getFunctionType() == DpCodeType.FUNCTION_TYPE_COMMON.getType()) {
            if (dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().get(0) != null) {

                DeviceActionData dpData = dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().get(0);

                // Value datapoints are split by value type: percent, percent from one, countdown,
                // and everything else (temperature or a plain scaled number). In each case the raw
                // integer goes to the executor map and only the shown text differs.
                if (dpData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
                    if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                        // The raw slider value is kept as the key so the dialog reopens at it.
                        // currentValue becomes the percentage PercentUtil derives from that value
                        // within the datapoint's min and max.
                        dpData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(currentSelectedValue.toString()));
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(PercentUtil.INSTANCE.getPercent(Integer.parseInt(currentSelectedValue.toString()),
                                dpData.getDpValueTypeData().getMin(),
                                dpData.getDpValueTypeData().getMax()));

                        // The extras entry is keyed by the value type's code and maps the dpId to
                        // the shown percentage text, so the percentage is saved next to the raw
                        // value sent to the device.
                        Map<String, Object> extraValue = new HashMap<>();
                        extraValue.put(String.valueOf(dpData.getDpId()), dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        extraProperty.put(DeviceDpValueType.DP_VALUE_TYPE_PERCENT.getType(), extraValue);

                        actionDisplayPropertyValue.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());

                        executorProperty.put(String.valueOf(dpData.getDpId()), Integer.parseInt(currentSelectedValue.toString()));
                    } else if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                        // Same steps as the percent branch, but the percentage comes from
                        // getPercentFromOne and the extras key is the percent-from-one type code.
                        dpData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(currentSelectedValue.toString()));
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(PercentUtil.INSTANCE.getPercentFromOne(Integer.parseInt(currentSelectedValue.toString()),
                                dpData.getDpValueTypeData().getMin(),
                                dpData.getDpValueTypeData().getMax()));

                        Map<String, Object> extraValue = new HashMap<>();
                        extraValue.put(String.valueOf(dpData.getDpId()), dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        extraProperty.put(DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.getType(), extraValue);

                        actionDisplayPropertyValue.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());

                        executorProperty.put(String.valueOf(dpData.getDpId()), Integer.parseInt(currentSelectedValue.toString()));
                    } else if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN || dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {

                        // Countdown values are seconds. currentValue becomes TimeUtil's readable
                        // text, and the extras key is the concrete countdown type, so the two
                        // countdown variants stay distinct.
                        dpData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(currentSelectedValue.toString()));
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(TimeUtil.INSTANCE.secondToShowText(Integer.parseInt(currentSelectedValue.toString())));

                        Map<String, Object> extraValue = new HashMap<>();
                        extraValue.put(String.valueOf(dpData.getDpId()), dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        extraProperty.put(dpData.getDpValueType().getType(), extraValue);

                        actionDisplayPropertyValue.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());

                        executorProperty.put(String.valueOf(dpData.getDpId()), Integer.parseInt(currentSelectedValue.toString()));
                    } else {
                        // Collects the text shown after the value is applied; how it is built
                        // depends on whether the unit is a temperature unit.
                        StringBuilder currentValueText = new StringBuilder();
                        // For temperatures currentValue holds the raw key. The extras record the
                        // unit derived from the datapoint's sign, its scale, and a convertTemp map
                        // with zero placeholders keyed by the unit from tempSign and the unit from
                        // the datapoint sign. When both resolve to the same unit, the map has one
                        // entry.
                        if (TempUtil.INSTANCE.isTempUnit(dpData.getDpValueTypeData().getUnit())) {
                            dpData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(currentSelectedValue.toString()));
                            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(dpData.getDpValueTypeData().getCurrentValueKey());
                            currentValueText.append(dpData.getDpValueTypeData().getCurrentValueKey());
                            currentValueText.append(dpData.getDpValueTypeData().getUnit());

                            String tempSign;

                            // An empty datapoint unit falls back to the app-wide temperature sign
                            // from ConfigUtil.
                            if (!TextUtils.isEmpty(dpData.getDpValueTypeData().getUnit())) {
                                tempSign = dpData.getDpValueTypeData().getUnit();
                            } else {
                                tempSign = ConfigUtil.INSTANCE.getTempUnitSign();
                            }

                            extraProperty.put("originTempUnit", TempUtil.INSTANCE.getTempUnitBySign(dpData.getDpValueTypeData().getUnit()));
                            extraProperty.put("dpScale", dpData.getDpValueTypeData().getScale());

                            Map<String, Object> extraValue = new HashMap<>();
                            extraValue.put(TempUtil.INSTANCE.getTempUnitBySign(tempSign), 0);
                            extraValue.put(TempUtil.INSTANCE.getTempUnitBySign(dpData.getDpValueTypeData().getUnit()), 0);
                            extraProperty.put("convertTemp", extraValue);

                        } else {
                            // Other values are divided by ten to the power of scale and printed
                            // with that many decimals; with scale 0 the raw selection is shown as
                            // is. Example: scale 2 and value 1234 give "12.34". String.format uses
                            // the default locale, so the decimal separator follows it.
                            currentValueText.append(dpData.getDpValueTypeData().getScale() > 0
                                    ? String.format("%." + dpData.getDpValueTypeData().getScale() + "f", Integer.parseInt(currentSelectedValue.toString()) / Math.pow(10, dpData.getDpValueTypeData().getScale()))
                                    : currentSelectedValue);
                            dpData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(currentSelectedValue.toString()));
                            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(currentValueText.toString());
                        }
                        // currentValue holds the key for temperatures and the scaled text
                        // otherwise, so the task-area text is that plus unit. The next line then
                        // replaces currentValue with the formatted text. Example: scale 1, key
                        // 255, unit "W" shows "25.5W" here and "25.5" in the list.
                        actionDisplayPropertyValue.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue() + dpData.getDpValueTypeData().getUnit());
                        executorProperty.put(String.valueOf(dpData.getDpId()), Integer.parseInt(currentSelectedValue.toString()));
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(currentValueText.toString());
                    }
                } else {
                    // Boolean, enum and string datapoints use a single-choice dialog whose result
                    // is the chosen index. The label at that index becomes currentValue, and the
                    // key at the same index is what gets sent.
                    dpData.getDpEnumTypeData().setCurrentIndex(Integer.parseInt(currentSelectedValue.toString()));
                    dpDialogBean.getDeviceActionDetailBean().setCurrentValue(dpData.getDpEnumTypeData().getValue().get(Integer.parseInt(currentSelectedValue.toString())));

                    DatapointType datapointType = dpData.getDatapointType();
                    // Boolean keys go into the executor map as the parsed JSON value itself, other
                    // keys as text. Example: keys ["low", "high"] with index 1 store the text
                    // "high".
                    if (datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                        executorProperty.put(String.valueOf(dpData.getDpId()), dpData.getDpEnumTypeData().getValueKey().get(dpData.getDpEnumTypeData().getCurrentIndex()));
                    } else {
                        executorProperty.put(String.valueOf(dpData.getDpId()), dpData.getDpEnumTypeData().getValueKey().get(dpData.getDpEnumTypeData().getCurrentIndex()).toString());
                    }

                    actionDisplayPropertyValue.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                }

                // All three maps are keyed by the same dpId, so confirming again for a datapoint
                // replaces its earlier entries. That includes a step map stored for it by
                // showStepValueListDialog.
                actionDisplayProperty.put(String.valueOf(dpData.getDpId()), actionDisplayPropertyValue);
                extraPropertyMap.put((long) dpData.getDpId(), extraProperty);
                executorPropertyMap.put((long) dpData.getDpId(), executorProperty);
                actionDisplayMap.put((long) dpData.getDpId(), actionDisplayProperty);
            }
        } else if (dpDialogBean.getDeviceActionDetailBean().getFunctionType() == DpCodeType.FUNCTION_TYPE_LIGHT.getType()) {
            // currentValue and the rgba extra both hold the ARGB hex text of the picked point
            // colour.
            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(ColorUtil.INSTANCE.hsvToHexArgb(((ContentTypeLightBackBean) currentSelectedValue).getPointHSV()));
            extraProperty.put("rgba", ColorUtil.INSTANCE.hsvToHexArgb(((ContentTypeLightBackBean) currentSelectedValue).getPointHSV()));

            // Each light datapoint takes its own part of the dialog result. The old colour format
            // combines point and value HSV into RGB text, and the new format encodes only the
            // value HSV. Brightness and temperature take single numbers, and any other type
            // resends its stored key.
            if (dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList() != null && dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().size() > 0) {
                for (DeviceActionData dpData : dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList()) {
                    if (dpData.getLightType() == LightType.LIGHT_TYPE_COLOR_OLD) {
                        dpData.getDpValueTypeData().setCurrentValueKey(ColorUtil.INSTANCE.hsvToRGB(((ContentTypeLightBackBean) currentSelectedValue).getPointHSV(), ((ContentTypeLightBackBean) currentSelectedValue).getValueHSV()));
                        executorProperty.put(String.valueOf(dpData.getDpId()), ColorUtil.INSTANCE.hsvToRGB(((ContentTypeLightBackBean) currentSelectedValue).getPointHSV(), ((ContentTypeLightBackBean) currentSelectedValue).getValueHSV()));
                        // functionCode is written by each colour or brightness entry in list
                        // order, so when a light has both, the code from the later entry is kept.
                        extraProperty.put("functionCode", LightType.LIGHT_TYPE_COLOR.getType());
                    } else if (dpData.getLightType() == LightType.LIGHT_TYPE_COLOR_NEW) {
                        dpData.getDpValueTypeData().setCurrentValueKey(ColorUtil.INSTANCE.hsvToString(((ContentTypeLightBackBean) currentSelectedValue).getValueHSV()));
                        executorProperty.put(String.valueOf(dpData.getDpId()), ColorUtil.INSTANCE.hsvToString(((ContentTypeLightBackBean) currentSelectedValue).getValueHSV()));
                        extraProperty.put("functionCode", LightType.LIGHT_TYPE_COLOR.getType());
                    } else if (dpData.getLightType() == LightType.LIGHT_TYPE_BRIGHT) {
                        dpData.getDpValueTypeData().setCurrentValueKey(((ContentTypeLightBackBean) currentSelectedValue).getBrightness());
                        executorProperty.put(String.valueOf(dpData.getDpId()), ((ContentTypeLightBackBean) currentSelectedValue).getBrightness());
                        extraProperty.put("functionCode", LightType.LIGHT_TYPE_WHITE.getType());
                    } else if (dpData.getLightType() == LightType.LIGHT_TYPE_TEMP) {
                        dpData.getDpValueTypeData().setCurrentValueKey(((ContentTypeLightBackBean) currentSelectedValue).getTemp());
                        executorProperty.put(String.valueOf(dpData.getDpId()), ((ContentTypeLightBackBean) currentSelectedValue).getTemp());
                    } else {
                        // Datapoints without a recognised light type keep the value set in
                        // buildActionDataList.
                        executorProperty.put(String.valueOf(dpData.getDpId()), dpData.getDpValueTypeData().getCurrentValueKey());
                    }
                }
            }

            // Light actions are keyed by itemIndex minus 65536 rather than by a dpId; for example,
            // row 2 gives -65534. No actionDisplayMap entry is made, so onNextClick sets no
            // display list for them.
            extraPropertyMap.put((long) (dpDialogBean.getDeviceActionDetailBean().getItemIndex() - 65536), extraProperty);
            executorPropertyMap.put((long) (dpDialogBean.getDeviceActionDetailBean().getItemIndex() - 65536), executorProperty);
        }

        // The bean was updated in place above; this copies it into the list at its index and
        // triggers the subclass refresh.
        replaceActionDetail(dpDialogBean.getDeviceActionDetailBean());
    }

    /**
     * description：弹出设置的dialog，通用dp的及其细分类型
     * 显示DeviceActionDetailBean中deviceActionDataList的全部数据
     */
    public void showDpDialog(final DpDialogBean dpDialogBean) {
        // Each call shows a single page built by the caller.
        List<ContentViewPagerBean> contentViewPagerBeans = new ArrayList<>();
        contentViewPagerBeans.add(dpDialogBean.getContentViewPagerBean());
        ShortcutDialogUtil.showBottomTabDialog(this, contentViewPagerBeans, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object currentSelectedValue) {
                // A null result records nothing. -1 is taken as a no-value result and returns
                // without applying anything.
                if (currentSelectedValue != null) {
                    if (currentSelectedValue.equals(-1)) {
                        return true;
                    }
                    applyDialogValue(currentSelectedValue, dpDialogBean);
                    // In edit mode a confirm saves at once through onNextClick, which also
                    // finishes the screen. In create mode the user can set more functions before
                    // pressing next.
                    if(actionIndex>-1){
                        onNextClick();
                    }
                }
                return true;
            }

            @Override
            public boolean onCancel(Object currentSelectedValue) {
                // In edit mode cancelling the dialog leaves the screen, since it was opened only
                // to change that one action.
                if (actionIndex>-1){
                    finish();
                }
                return true;
            }

            @Override
            public void onChoose(Object currentSelectedValue) {

            }
        }).setOnDismissListener(dialog -> {
            // Dismissal by any route also finishes in edit mode, including after a confirm that
            // has already called onNextClick.
            if (actionIndex>-1){
                finish();
            }
        });
    }

    /**
     * description：获取群组中与群组产品一致的设备id，没有则取群组中第一个设备的id，否则返回传入的id
     */
    public String getGroupDeviceId(Long id) {
        // Picks a representative device id for a group: the first member whose product id matches
        // the group's, else the first member, else the passed id as text. Example: a group 42
        // whose product is B, with members of products A and B, returns the B member's id. An
        // unknown group or a null or empty member list returns "42".
        GroupBean groupBean = DeviceUtil.INSTANCE.getGroupDevice(id);
        if (groupBean != null) {
            List<DeviceBean> deviceList = DeviceUtil.INSTANCE.getGroupDevices(id);
            if (deviceList != null) {
                for (DeviceBean deviceBean : deviceList) {
                    if (TextUtils.equals(deviceBean.getProductId(), groupBean.getProductId())) {
                        return deviceBean.getDevId();
                    }
                }

                if (deviceList.size() > 0) {
                    return deviceList.get(0).getDevId();
                }
            }
        }

        return id.toString();
    }

    /**
     * description：弹出灯具自定义dialog
     * 显示DeviceActionDetailBean中deviceActionDataList的全部数据
     * content参数组拼装
     */
    public void showLightDialog(DeviceActionDetailBean deviceActionDetailBean) {
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setTitle(deviceActionDetailBean.getFunctionName());
        contentViewPagerBean.setShowFooter(true);

        // Values handed to the light dialog. For white lights, index 0 carries brightness and
        // index 1 temperature; the colour types fill the arrays from their stored colour text and
        // fixed ranges. Slots no datapoint sets stay zero.
        float[] light_current = new float[3];
        int[] light_max = new int[2];
        int[] light_min = new int[2];

        // Default brightness range, used for the old colour format's second axis. A brightness
        // datapoint replaces both values, so the old colour branch sees that datapoint's range
        // only when it comes earlier in the list.
        int bMax = 255;
        int bMin = 27;

        if (deviceActionDetailBean.getDeviceActionDataList() != null && deviceActionDetailBean.getDeviceActionDataList().size() > 0) {
            for (DeviceActionData deviceActionData : deviceActionDetailBean.getDeviceActionDataList()) {
                // Non-editable datapoints are skipped entirely, so they set neither the dialog
                // type nor any range.
                if (deviceActionData.getEditable()) {
                    if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_COLOR_NEW) {
                        // The new colour format reads its starting triple from the stored key
                        // text, or from a fixed default string when none is stored. It uses a
                        // fixed maximum of 1000 on both axes and a lower bound of 10 on the
                        // second.
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW);
                        //预设值 | 从数据点的值初始化HSV的三个值
                        light_current = ColorUtil.INSTANCE.stringToHSV(deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? "000003e803e8" : deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());

                        light_max[0] = 1000;
                        light_max[1] = 1000;

                        light_min[1] = 10;
                    } else if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_COLOR_OLD) {
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);

                        // The old colour format parses its stored text, or a fixed default, with
                        // rgbHSVToHSV. It uses 255 as the first maximum and the current bMax and
                        // bMin for the second axis.
                        light_current = ColorUtil.INSTANCE.rgbHSVToHSV(deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? "ff00000000ffff" : deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());

                        light_max[0] = 255;
                        light_max[1] = bMax;

                        light_min[1] = bMin;
                    } else {
                        // Brightness and temperature read min and max from the datapoint, or keep
                        // 0 and 0 when it has no value data.
                        int min = 0;
                        int max = 0;
                        if (deviceActionData.getDpValueTypeData() != null) {
                            min = deviceActionData.getDpValueTypeData().getMin();
                            max = deviceActionData.getDpValueTypeData().getMax();
                        }

                        if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_BRIGHT) {
                            // Brightness sets the white type only if nothing has chosen a type
                            // yet, so a colour entry earlier in the list keeps its colour dialog.
                            if (contentViewPagerBean.getContentType() == null) {
                                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
                            }

                            // A zero max keeps the 255 default. The lower bound then becomes the
                            // value PercentUtil maps to one percent of the datapoint's range.
                            bMax = max != 0 ? max : bMax;

                            min = PercentUtil.INSTANCE.percentToValueFromOne(1, min, max);
                            bMin = min;

                            // With no stored brightness, the slider starts at its maximum.
                            light_current[0] = deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? bMax : Float.parseFloat(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());

                            light_max[0] = bMax;
                            light_min[0] = bMin;
                        } else if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_TEMP) {
                            // Temperature always sets the combined brightness-and-temperature
                            // type, overriding any type chosen by an earlier entry, including a
                            // colour one.
                            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT);

                            // With no stored temperature, the slider starts at the datapoint
                            // minimum.
                            light_current[1] = deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? min : Float.parseFloat(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());

                            light_max[1] = max;
                            light_min[1] = min;
                        }
                    }
                }
            }
        }

        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorCurrent(light_current);
        contentTypeLightBean.setColorMax(light_max);
        contentTypeLightBean.setColorMin(light_min);

        contentViewPagerBean.setContentTypeViewBean(contentTypeLightBean);

        // Falls back to the white-brightness dialog when no editable datapoint matched a known
        // light type.
        if(contentViewPagerBean.getContentType()==null){
            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
        }

        showDpDialog(new DpDialogBean(contentViewPagerBean, deviceActionDetailBean));
    }

    /**
     * description：构建单条的dp的所有数据
     */
    public void buildActionDataList(List<ActionDeviceDataPointDetail> datapointList, SceneAction action, DeviceActionDetailBean deviceActionDetailBean) {
        // Fills the bean's data list from datapoint descriptions. action is the saved action when
        // editing, or null when creating, in which case stored defaults are cleared.
        List<DeviceActionData> deviceActionDataList = new ArrayList<>();
        if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == deviceActionDetailBean.getFunctionType()) {
            if (datapointList != null && datapointList.size() > 0) {
                // A common function uses only the first datapoint, and only when it is editable;
                // otherwise the bean ends up with an empty list.
                ActionDeviceDataPointDetail datapoint = datapointList.get(0);
                if (datapoint.isEditable()) {
                    DeviceActionData deviceActionData = new DeviceActionData(datapoint.getId(), datapoint.getDpName(), datapoint.getDpId(), datapoint.isEditable(), datapoint.getStepHighDpProperty(),datapoint.getStepLowDpProperty());

                    //修改的时候拼装上次保存的设置
                    if (action == null) {//新建的时候重置默认值
                        // With the default cleared, a new value datapoint starts at its minimum
                        // and no enum key is matched as saved.
                        datapoint.setDefaultValue(null);
                    } else {
                        // A saved value is reused only when the executor map has exactly one entry
                        // keyed by this dpId as text. Step maps carry several entries and are read
                        // further below.
                        if (action.getExecutorProperty() != null && action.getExecutorProperty().size() == 1) {
                            if (action.getExecutorProperty().containsKey(String.valueOf(datapoint.getDpId()))) {
                                datapoint.setDefaultValue(action.getExecutorProperty().get(String.valueOf(datapoint.getDpId())));
                                deviceActionDetailBean.setHasEdit(true);
                            }
                        }
                    }

                    // The type is found by substring search in the raw property JSON text, checked
                    // in this order so the first match wins. Text matching none of them is treated
                    // as a string datapoint.
                    if (datapoint.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_RAW.getType())) {
                        deviceActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_RAW);
                    } else if (datapoint.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_VALUE.getType())) {
                        deviceActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_VALUE);
                    } else if (datapoint.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_BOOLEAN.getType())) {
                        deviceActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_BOOLEAN);
                    } else if (datapoint.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_ENUM.getType())) {
                        deviceActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_ENUM);
                    } else {
                        deviceActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_STRING);
                    }

                    // Value datapoints parse the property JSON into DpValueTypeData. The starting
                    // key is the saved value parsed as an integer, or the minimum when nothing is
                    // saved; a saved value that is not integer text throws NumberFormatException.
                    if (datapoint.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_VALUE.getType())) {
                        deviceActionData.setDpValueType(DeviceUtil.INSTANCE.getDeviceDpValueType(deviceActionDetailBean.getEntityId(), datapoint.getDpId()));
                        DpValueTypeData dpValueTypeData = !datapoint.getDpProperty().isEmpty() ? JSON.parseObject(datapoint.getDpProperty(), DpValueTypeData.class) : new DpValueTypeData();
                        dpValueTypeData.setCurrentValueKey(datapoint.getDefaultValue() != null ? Integer.parseInt(datapoint.getDefaultValue().toString()) : dpValueTypeData.getMin());
                        deviceActionData.setDpValueTypeData(dpValueTypeData);
                    } else {
                        // Other types build label and key lists from the value range JSON, an
                        // array of [key, label] pairs. For example, [[true, "On"], [false, "Off"]]
                        // gives labels ["On", "Off"] and keys [true, false]. Empty JSON gives
                        // empty lists.
                        DpEnumTypeData dpEnumTypeData = new DpEnumTypeData();
                        JSONArray valueJsonList = new JSONArray();
                        if (!TextUtils.isEmpty(datapoint.getValueRangeJson())) {
                            valueJsonList = ((JSONArray) JSON.parse(datapoint.getValueRangeJson()));
                        }
                        List<String> valueArray = new ArrayList<>();
                        List<Object> keyArray = new ArrayList<>();
                        for (int i = 0; i < valueJsonList.size(); i++) {
                            JSONArray UnitObject = (JSONArray) valueJsonList.get(i);
                            valueArray.add(UnitObject.get(1).toString());
                            keyArray.add(UnitObject.get(0));
                            // The saved value selects the pair whose key text equals it. When
                            // several match, the last one wins; when none matches, currentIndex
                            // keeps its initial value.
                            if (datapoint.getDefaultValue() != null && TextUtils.equals(datapoint.getDefaultValue().toString(), UnitObject.get(0).toString())) {
                                dpEnumTypeData.setCurrentIndex(i);
                            }
                        }
                        dpEnumTypeData.setValue(valueArray);
                        dpEnumTypeData.setValueKey(keyArray);

                        deviceActionData.setDpEnumTypeData(dpEnumTypeData);
                    }

                    // Step actions store dpId, step and type. When the stored dpId equals this
                    // datapoint's id, step and type are copied onto the entry so constructChecked
                    // can preselect the saved level.
                    if (action != null && action.getExecutorProperty() != null) {
                        if (action.getExecutorProperty().containsKey("dpId") && Objects.equals(action.getExecutorProperty().get("dpId"), datapoint.getDpId())) {
                            if (action.getExecutorProperty().containsKey("step")) {
                                deviceActionData.setStep(Integer.parseInt(action.getExecutorProperty().get("step").toString()));
                            }
                            if (action.getExecutorProperty().containsKey("type")) {
                                deviceActionData.setType(action.getExecutorProperty().get("type").toString());
                            }
                            deviceActionDetailBean.setHasEdit(true);
                        }
                    }

                    deviceActionDataList.add(deviceActionData);
                }
            }
        } else if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == deviceActionDetailBean.getFunctionType()) {
            // Light functions take every datapoint, editable or not, each tagged with a light type
            // from its valueType text; unknown text gets LIGHT_TYPE_NULL. datapointList must not
            // be null here.
            for (ActionDeviceDataPointDetail datapoint : datapointList) {
                DeviceActionData deviceActionData = new DeviceActionData(datapoint.getId(), datapoint.getDpName(), datapoint.getDpId(), datapoint.isEditable(), datapoint.getStepHighDpProperty(),datapoint.getStepLowDpProperty());
                if (TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_COLOR_NEW.getType())) {
                    deviceActionData.setLightType(LightType.LIGHT_TYPE_COLOR_NEW);
                } else if (TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_COLOR_OLD.getType())) {
                    deviceActionData.setLightType(LightType.LIGHT_TYPE_COLOR_OLD);
                } else if (TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_BRIGHT.getType())) {
                    deviceActionData.setLightType(LightType.LIGHT_TYPE_BRIGHT);
                } else if (TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_TEMP.getType())) {
                    deviceActionData.setLightType(LightType.LIGHT_TYPE_TEMP);
                } else {
                    deviceActionData.setLightType(LightType.LIGHT_TYPE_NULL);
                }

                // An empty property string leaves a fresh DpValueTypeData in place, so
                // setDpValueTypeData below always receives an object.
                DpValueTypeData dpValueTypeData = new DpValueTypeData();
                if (!TextUtils.isEmpty(datapoint.getDpProperty())) {
                    dpValueTypeData = JSON.parseObject(datapoint.getDpProperty(), DpValueTypeData.class);
                }

                if (datapoint.isEditable()) {
                    if (action != null && action.getExecutorProperty() != null && action.getExecutorProperty().containsKey(String.valueOf(datapoint.getDpId()))) {
                        // Brightness and temperature are restored as integers, colour formats as
                        // text. Only a saved rgba extra marks the bean as edited, although the
                        // values are restored either way.
                        if (TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_BRIGHT.getType()) || TextUtils.equals(datapoint.getValueType(), LightType.LIGHT_TYPE_TEMP.getType())) {
                            dpValueTypeData.setCurrentValueKey(Integer.parseInt(action.getExecutorProperty().get(String.valueOf(datapoint.getDpId())).toString()));
                        } else {
                            dpValueTypeData.setCurrentValueKey(action.getExecutorProperty().get(String.valueOf(datapoint.getDpId())).toString());
                        }
                        if (action.getExtraProperty() != null && action.getExtraProperty().containsKey("rgba")) {
                            deviceActionDetailBean.setHasEdit(true);
                        }
                    }

                    // Step and type are copied whenever present, without the dpId match used for
                    // common functions.
                    if (action != null && action.getExecutorProperty() != null) {
                        if (action.getExecutorProperty().containsKey("step")) {
                            deviceActionData.setStep(Integer.parseInt(action.getExecutorProperty().get("step").toString()));
                        }
                        if (action.getExecutorProperty().containsKey("type")) {
                            deviceActionData.setType(action.getExecutorProperty().get("type").toString());
                        }
                    }
                } else {
                    // Non-editable light datapoints start from their default value.
                    dpValueTypeData.setCurrentValueKey(datapoint.getDefaultValue());
                }

                deviceActionData.setDpValueTypeData(dpValueTypeData);

                deviceActionDataList.add(deviceActionData);
            }
        }

        // The new list always replaces the old one, even when it is empty.
        deviceActionDetailBean.setDeviceActionDataList(deviceActionDataList);
    }

    /**
     * description：修改已有任务链数据
     */
    public void replaceActionDetail(DeviceActionDetailBean deviceActionDetailBean) {
        // Rebuilds the list with a fresh bean at the edited position. A row is replaced only when
        // its position equals itemIndex and its function name matches; otherwise every row is
        // kept, and the subclass still refreshes.
        List<DeviceActionDetailBean> newDeviceActionDetailList = new ArrayList<>();
        for (int i = 0; i < actionDetailList.size(); i++) {
            DeviceActionDetailBean oldItemBean = actionDetailList.get(i);
            if (i == deviceActionDetailBean.getItemIndex() && TextUtils.equals(oldItemBean.getFunctionName(), deviceActionDetailBean.getFunctionName())) {
                newDeviceActionDetailList.add(new DeviceActionDetailBean(i, deviceActionDetailBean.getFunctionId(), deviceActionDetailBean.getFunctionName(), deviceActionDetailBean.getFunctionType(), deviceActionDetailBean.getCurrentValue(), deviceActionDetailBean.getEntityId(), deviceActionDetailBean.getDeviceActionDataList()));
            } else {
                newDeviceActionDetailList.add(oldItemBean);
            }
        }
        // Code holding the previous list object will not see this change.
        this.actionDetailList = newDeviceActionDetailList;

        refreshActionList();
    }

    /**
     * description：弹出设置的dialog，通用dp逐个遍历
     * 显示DeviceActionDetailBean中deviceActionDataList的全部数据
     * content参数组拼装
     */
    public void showCommonDpDialogs(DeviceActionDetailBean deviceActionDetailBean) {
        // Walks the data entries and opens one dialog per editable entry. The loop stops at the
        // first raw or non-editable entry, so entries after it get no dialog.
        if (deviceActionDetailBean.getDeviceActionDataList() != null && deviceActionDetailBean.getDeviceActionDataList().size() > 0) {
            for (DeviceActionData dpData : deviceActionDetailBean.getDeviceActionDataList()) {
                if (dpData.getEditable()) {
                    if (dpData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW) {
                        break;
                    }

                    ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
                    contentViewPagerBean.setTitle(dpData.getDpName());
                    contentViewPagerBean.setShowFooter(true);

                    // Countdown types use time pickers with the datapoint's range. Both parse the
                    // stored key, which buildActionDataList always sets for value datapoints.
                    if (dpData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
                        if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN) { //倒计时秒
                            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN);
                            ContentTypeCountDownBean type = new ContentTypeCountDownBean();
                            contentViewPagerBean.setContentTypeViewBean(type);
                            type.setMaxTime(dpData.getDpValueTypeData().getMax());
                            type.setMinTime(dpData.getDpValueTypeData().getMin());
                            type.setTime(Integer.parseInt(dpData.getDpValueTypeData().getCurrentValueKey().toString()));
                            type.setNeedStartCounting(false);
                        } else if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {//倒计时分钟
                            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN_HM);
                            ContentTypeCountDownBean type = new ContentTypeCountDownBean();
                            contentViewPagerBean.setContentTypeViewBean(type);
                            type.setMaxTime(dpData.getDpValueTypeData().getMax());
                            type.setMinTime(dpData.getDpValueTypeData().getMin());
                            type.setTime(Integer.parseInt(dpData.getDpValueTypeData().getCurrentValueKey().toString()));
                            type.setNeedStartCounting(false);
                        } else {
                            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
                            ContentTypeSeekBarBean type = new ContentTypeSeekBarBean();
                            contentViewPagerBean.setContentTypeViewBean(type);
                            //当前是温度值
                            if (TempUtil.INSTANCE.isTempUnit(dpData.getDpValueTypeData().getUnit())) {
                                // Temperature sliders show the unit TempUtil picks for this entity
                                // rather than the datapoint's own unit, and start at 0 when no key
                                // is stored.
                                String tempSign = TempUtil.INSTANCE.getShowTempUnit(deviceActionDetailBean.getEntityId());

                                int temp = dpData.getDpValueTypeData().getCurrentValueKey() == null ? 0 : Integer.parseInt(dpData.getDpValueTypeData().getCurrentValueKey().toString());
                                type.setStep(dpData.getDpValueTypeData().getStep());
                                type.setCurrent(temp);
                                type.setMax(dpData.getDpValueTypeData().getMax());
                                type.setMin(dpData.getDpValueTypeData().getMin());
                                type.setType(0);
                                type.setUnit(tempSign);
                            } else {
                                // Other value sliders pass the scale along, then mark the style:
                                // type 2 and 3 for the two percent types, type 0 for a plain value
                                // shown with its unit.
                                type.setStep(dpData.getDpValueTypeData().getStep());
                                type.setScale(dpData.getDpValueTypeData().getScale());
                                type.setCurrent(Integer.parseInt(dpData.getDpValueTypeData().getCurrentValueKey().toString()));
                                type.setMax(dpData.getDpValueTypeData().getMax());
                                type.setMin(dpData.getDpValueTypeData().getMin());
                                if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                    type.setType(2);
                                } else if (dpData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                    type.setType(3);
                                } else {
                                    type.setType(0);
                                    type.setUnit(dpData.getDpValueTypeData().getUnit());
                                }
                            }
                        }
                    } else {
                        // Boolean, enum and string datapoints show their labels as a single choice
                        // with the saved index preselected. The chosen index goes back to
                        // applyDialogValue.
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
                        ContentTypeSingleChooseBean contentTypeSingleChooseBean = new ContentTypeSingleChooseBean();
                        contentViewPagerBean.setContentTypeViewBean(contentTypeSingleChooseBean);
                        contentTypeSingleChooseBean.setItems(dpData.getDpEnumTypeData().getValue().toArray(new String[0]));
                        contentTypeSingleChooseBean.setChooseItem(dpData.getDpEnumTypeData().getCurrentIndex());
                    }

                    showDpDialog(new DpDialogBean(contentViewPagerBean, deviceActionDetailBean));
                }else {
                    break;
                }
            }
        }
    }

    /**
     * 弹出功能设置弹窗
     */
    public void showActionDialog(DeviceActionDetailBean deviceActionDetailBean) {
        // Function types other than common and light open nothing.
        if (deviceActionDetailBean.getFunctionType() == DpCodeType.FUNCTION_TYPE_COMMON.getType()) {
            showCommonDpDialogs(deviceActionDetailBean);
        } else if (deviceActionDetailBean.getFunctionType() == DpCodeType.FUNCTION_TYPE_LIGHT.getType()) {
            showLightDialog(deviceActionDetailBean);
        }
    }

    /**
     * 刷新任务列表
     */
    public abstract void refreshActionList();

    /**
     * Creates or updates one SceneAction per key in executorPropertyMap and attaches extras and
     * display values stored under the same key. It then writes the result into scene and opens the
     * scene detail screen. When no function has been set, it saves nothing and shows a toast
     * instead.
     */
    public void onNextClick() {
        List<SceneAction> sceneActionList = new ArrayList<>();
        if (executorPropertyMap.size() > 0) {
            for (Long dpId : executorPropertyMap.keySet()) {
                // A step map such as {dpId: 5, step: 20, type: the high code} marks a step action,
                // whatever the other keys hold.
                SceneAction sceneAction = null;

                //是否单控或者群控中的“步进”
                final boolean stepAction = isStepAction(executorPropertyMap.get(dpId));

                Map<String, Object> executorProperty = new HashMap<>();
                //是否单控或者群控中的“翻转”
                boolean useToggle = false;
                // The executor map is copied into a new map for the action. Any value whose text
                // is exactly "toggle" makes the whole action a toggle action. Each value is turned
                // into text here, so none may be null.
                for (String key : executorPropertyMap.get(dpId).keySet()) {
                    executorProperty.put(key, executorPropertyMap.get(dpId).get(key));
                    //遍历所有dp是否包含toggle，所有涉及多个功能点产生的多个action，都得按同一逻辑处理
                    if (TextUtils.equals(executorPropertyMap.get(dpId).get(key).toString(), "toggle")) {
                        useToggle = true;
                    }
                }

                // Editing reuses the stored action at actionIndex. Its executor is chosen as step
                // first, then toggle, then the group or single-device issue executor.
                if (actionIndex > -1) {
                    //修改
                    sceneAction = scene.getActions().get(actionIndex);
                    sceneAction.setExecutorProperty(executorProperty);
                    if (stepAction) {
                        sceneAction.setActionExecutor("dpStep");
                    } else {
                        if (useToggle) {
                            sceneAction.setActionExecutor("toggle");
                        } else {
                            if (deviceType == DeviceType.GROUP_DEVICE) {
                                sceneAction.setActionExecutor("deviceGroupDpIssue");
                            } else {
                                sceneAction.setActionExecutor("dpIssue");
                            }
                        }
                    }
                } else {
                    //新建
                    sceneAction = ActionExtensionKt.createDpTask(deviceId, executorProperty);
                    // New actions come from createDpTask. A null result skips the executor, group
                    // and extra steps, but it is still added to the list.
                    if (sceneAction != null) {
                        if (stepAction) {
                            sceneAction.setActionExecutor("dpStep");
                        } else {
                            if (useToggle) {
                                sceneAction.setActionExecutor("toggle");
                            } else {
                                sceneAction.setActionExecutor("dpIssue");
                            }
                        }
                        //当前页是从群控功能模块进入的
                        if (deviceType == DeviceType.GROUP_DEVICE) {
                            // For groups, the entity id, name and icon come from the group, and
                            // the group executor replaces any step or toggle executor set just
                            // above.
                            sceneAction.setEntityId(deviceId);
                            GroupBean groupBean = DeviceUtil.INSTANCE.getGroupDevice(Long.parseLong(deviceId));
                            if (groupBean != null) {
                                sceneAction.setEntityName(groupBean.getName());
                                sceneAction.setDevIcon(groupBean.getIconUrl());
                            }
                            sceneAction.setActionExecutor("deviceGroupDpIssue");
                        }
                    }
                }

                // Extras are merged only into actions that already carry a non-empty extra map.
                // Its non-null entries are kept, then entries stored for this key overwrite
                // same-named ones; an action with null or empty extras gets none of them.
                if (extraPropertyMap.containsKey(dpId) && sceneAction != null) {
                    Map<String, Object> extraProperty = new HashMap<>();

                    //动画类任务，在追加上tip参数
                    if (sceneAction.getExtraProperty() != null && sceneAction.getExtraProperty().size() > 0) {
                        for (String key : sceneAction.getExtraProperty().keySet()) {
                            if (sceneAction.getExtraProperty().get(key) != null) {
                                extraProperty.put(key, sceneAction.getExtraProperty().get(key));
                            }
                        }

                        if (extraPropertyMap.get(dpId) != null && extraPropertyMap.get(dpId).size() > 0) {
                            for (String key : extraPropertyMap.get(dpId).keySet()) {
                                extraProperty.put(key, extraPropertyMap.get(dpId).get(key));
                            }
                        }
                        sceneAction.setExtraProperty(extraProperty);
                    }
                }

                // Light keys have no display entry, so those actions keep whatever display list
                // they already had.
                if (actionDisplayMap.containsKey(dpId) && sceneAction != null) {
                    sceneAction.setActionDisplayNew(actionDisplayMap.get(dpId));
                }

                sceneActionList.add(sceneAction);
            }
        }

        // An empty executor map means nothing was configured, and the screen stays open.
        if (sceneActionList.isEmpty()) {
            ToastUtil.showInfoToast(getString(R.string.thing_scene_please_select_function));
            return;
        }

        List<SceneAction> actionList = scene.getActions();
        if (actionList == null) {
            actionList = new ArrayList<>();
        }

        // In edit mode only the first built action is written back into its slot; otherwise all
        // built actions are appended after the existing ones. A null action list is replaced with
        // a new one first.
        if (actionIndex > -1) {
            actionList.set(actionIndex, sceneActionList.get(0));
        } else {
            actionList.addAll(sceneActionList);
        }

        scene.setActions(actionList);

        // The updated scene goes to the detail screen as an extra under "extra_scene_detail_data",
        // and this screen then closes.
        startActivity(new Intent(MiffyBaseDeviceActionDetailActivity.this, MiffySceneDetailActivity.class).putExtra("extra_scene_detail_data", scene));

        finish();
    }

    /**
     * 是否单控或者群控中的“步进”
     */
    public boolean isStepAction(Map<String, Object> valueMap) {
        // True only when step and dpId are non-null and type's text is the high or low step code.
        // The && checks stop early, so a plain value map without a step key never reaches the type
        // lookup.
        return valueMap.get("step") != null
                && valueMap.get("dpId") != null
                && (TextUtils.equals(valueMap.get("type").toString(), DeviceStepType.HIGH.getType()) || TextUtils.equals(valueMap.get("type").toString(), DeviceStepType.LOW.getType()));
    }

    /**
     * description：弹出设置步进档位弹窗
     */
    public void showStepCapacityDialog(DeviceActionDetailBean deviceActionDetailBean) {
        // The first option is always the regular value dialog. Step up and step down are added
        // only when their value lists are non-empty, so the sheet shows one, two or three options.
        List<String> itemNames = new ArrayList<>();
        itemNames.add(getString(R.string.thing_scene_regular) + deviceActionDetailBean.getFunctionName());

        if (deviceActionDetailBean.getDeviceActionDataList().get(0) != null) {
            DeviceActionData deviceActionData = deviceActionDetailBean.getDeviceActionDataList().get(0);
            if (deviceActionData.getStepHighDpProperty() != null) {
                if (deviceActionData.getStepHighDpProperty().getValue() != null && deviceActionData.getStepHighDpProperty().getValue().size() > 0) {
                    itemNames.add(getString(R.string.thing_scene_turn_up) + deviceActionDetailBean.getFunctionName());
                }
            }

            if (deviceActionData.getStepLowDpProperty() != null) {
                if (deviceActionData.getStepLowDpProperty().getValue() != null && deviceActionData.getStepLowDpProperty().getValue().size() > 0) {
                    itemNames.add(getString(R.string.thing_scene_turn_down) + deviceActionDetailBean.getFunctionName());
                }
            }
        }

        new ThingCommonActionSheet.Builder(this)
                .setOptions(itemNames, (dialog, position, v) -> {
                    // Position 1 is step up when that option was added; otherwise positions 1
                    // and 2 are step down.
                    if (position == 0) {
                        showActionDialog(deviceActionDetailBean);
                    } else if (position == 1 && TextUtils.equals(itemNames.get(position), getString(R.string.thing_scene_turn_up) + deviceActionDetailBean.getFunctionName())) {
                        // The stored step preselects the matching level, or -1 for none. The list
                        // passed here is the same one constructChecked searched.
                        int currentPosition = constructChecked(deviceActionDetailBean, DeviceStepType.HIGH);
                        showStepValueListDialog(itemNames.get(position), deviceActionDetailBean.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue()
                                , currentPosition, DeviceStepType.HIGH, deviceActionDetailBean);
                    } else if (position == 1 || position == 2) {
                        // Reached for step down both at position 1, when no step-up option was
                        // added, and at position 2.
                        int currentPosition = constructChecked(deviceActionDetailBean, DeviceStepType.LOW);
                        showStepValueListDialog(itemNames.get(position), deviceActionDetailBean.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue()
                                , currentPosition, DeviceStepType.LOW, deviceActionDetailBean);
                    }
                })
                .setCancelButton(getString(R.string.thing_cancel), dialog -> {
                    // In edit mode, backing out of the sheet closes the screen.
                    if (actionIndex>-1){
                        finish();
                    }
                })
                .show();
    }

    /**
     * description：弹出设置步进范围的列表dialog
     */
    public void showStepValueListDialog(String title, List<Integer> stepPercentRangeList, int currentPosition, DeviceStepType deviceStepType, DeviceActionDetailBean deviceActionDetailBean) {
        // Each step value is shown as a percentage label; for example, [10, 20, 30] becomes "10%",
        // "20%" and "30%".
        List<String> items = new ArrayList<>();
        if (stepPercentRangeList != null && stepPercentRangeList.size() > 0) {
            for (Integer value : stepPercentRangeList) {
                items.add(value + "%");
            }
        }
        FamilyDialogUtils.showSingleChooseDialog(this, "", title, items.toArray(new String[0]),  currentPosition, this.getString(R.string.save), this.getString(R.string.thing_cancel), true, true, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object currentSelectedValue) {
                if (currentSelectedValue != null) {
                    // The chosen index picks the step value. For example, index 1 of [10, 20, 30]
                    // stores step 20 and shows the turn-up or turn-down text followed by "20%".
                    deviceActionDetailBean.getDeviceActionDataList().get(0).setStep(stepPercentRangeList.get(Integer.parseInt(currentSelectedValue.toString())));
                    if (deviceStepType == DeviceStepType.LOW) {
                        deviceActionDetailBean.getDeviceActionDataList().get(0).setType(DeviceStepType.LOW.getType());
                        deviceActionDetailBean.setCurrentValue(getString(R.string.thing_scene_turn_down) + items.get(Integer.parseInt(currentSelectedValue.toString())));
                    } else if (deviceStepType == DeviceStepType.HIGH) {
                        deviceActionDetailBean.getDeviceActionDataList().get(0).setType(DeviceStepType.HIGH.getType());
                        deviceActionDetailBean.setCurrentValue(getString(R.string.thing_scene_turn_up) + items.get(Integer.parseInt(currentSelectedValue.toString())));
                    }
                    // A step action's executor map always holds dpId, step and type, which
                    // isStepAction needs. It replaces any value map stored for the same dpId, so a
                    // datapoint cannot keep both a step and a plain value.
                    Map<String, Object> executorProperty = new HashMap<>();
                    executorProperty.put("dpId", deviceActionDetailBean.getDeviceActionDataList().get(0).getDpId());
                    executorProperty.put("step", deviceActionDetailBean.getDeviceActionDataList().get(0).getStep());
                    executorProperty.put("type", deviceActionDetailBean.getDeviceActionDataList().get(0).getType());
                    executorPropertyMap.put((long) deviceActionDetailBean.getDeviceActionDataList().get(0).getDpId(), executorProperty);
                    replaceActionDetail(deviceActionDetailBean);
                    // As with the value dialog, edit mode saves right away through onNextClick.
                    if(actionIndex>-1){
                        onNextClick();
                    }
                }
                return true;
            }

            @Override
            public boolean onCancel(Object currentSelectedValue) {
                if (actionIndex>-1){
                    finish();
                }
                return true;
            }

            @Override
            public void onChoose(Object currentSelectedValue) {

            }
        }).setOnDismissListener(dialog -> {
            if (actionIndex>-1){
                finish();
            }
        });
    }
}
