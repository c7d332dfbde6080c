/*
 * Converts SDK device and group beans into BaseDeviceBean list items and routes user actions on
 * them. Lists pass through bundleDeviceList or bundleGroupList, which call the single-item
 * converters, and sortDeviceList orders the result by home display order. A tap goes to
 * openDevicePanel, which picks the group panel, a camera route or openDevice; openDevice hands off
 * to the panel caller service or to a dual-camera activity. A toggle reads the switch state with
 * isOpen and publishes the inverse through switchDevice. Dual-camera member lists come from a JSON
 * object kept in shared preferences under the key smsxj.
 */
package com.solvivik.smart.tuya.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceUtils {

    /**
     * Copies the listed fields one by one, so any DeviceBean field not set here keeps the
     * BaseDeviceBean default.
     */
    public static BaseDeviceBean bundleDevice(DeviceBean deviceBean) {
        BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
        baseDeviceBean.setSkills(deviceBean.getSkills());
        baseDeviceBean.setName(deviceBean.getName());
        baseDeviceBean.setProductBean(deviceBean.getProductBean());
        baseDeviceBean.setDps(deviceBean.getDps());
        baseDeviceBean.setDisplayOrder(deviceBean.getDisplayOrder());
        baseDeviceBean.setLocalKey(deviceBean.getLocalKey());
        baseDeviceBean.setDeviceCategory(deviceBean.getDeviceCategory());
        baseDeviceBean.setProductId(deviceBean.getProductId());
        baseDeviceBean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
        baseDeviceBean.setIsOnline(deviceBean.getIsOnline());
        baseDeviceBean.setDevId(deviceBean.getDevId());
        baseDeviceBean.setIconUrl(deviceBean.getIconUrl());
        baseDeviceBean.setSwitchDp(deviceBean.getSwitchDp());
        baseDeviceBean.setIsShare(deviceBean.getIsShare());
        baseDeviceBean.setHgwBean(deviceBean.getHgwBean());
        baseDeviceBean.setParentId(deviceBean.getParentId());
        return baseDeviceBean;
    }

    /**
     * Returns a new list in input order; null or empty input gives an empty list rather than null,
     * so callers can iterate without checks.
     */
    public static List<BaseDeviceBean> bundleDeviceList(List<DeviceBean> data) {
        List<BaseDeviceBean> newData = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return newData;
        }

        for (DeviceBean deviceBean : data) {
            newData.add(bundleDevice(deviceBean));
        }
        return newData;
    }

    /**
     * Builds a list item for a group: the group id is used both as devId in string form and as
     * groupId, and isGroup is set so later routing and switching use the group APIs. Product,
     * skills and switch dp come from the first member, because the group itself supplies none of
     * them here.
     */
    public static BaseDeviceBean bundleGroupBean(GroupBean groupBean) {
        BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
        baseDeviceBean.setName(groupBean.getName());
        baseDeviceBean.setDps(groupBean.getDps());
        baseDeviceBean.setProductId(groupBean.getProductId());
        baseDeviceBean.setDisplayOrder(groupBean.getDisplayOrder());
        baseDeviceBean.setDevId(String.valueOf(groupBean.getId()));
        baseDeviceBean.setIconUrl(groupBean.getIconUrl());
        baseDeviceBean.setGroup(true);
        baseDeviceBean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
        baseDeviceBean.setIsShare(groupBean.isShare());
        baseDeviceBean.setGroupId(groupBean.getId());
        baseDeviceBean.setLocalKey(groupBean.getLocalKey());

        if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
            baseDeviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            baseDeviceBean.setSkills(groupBean.getDeviceBeans().get(0).getSkills());
            baseDeviceBean.setSwitchDp(groupBean.getDeviceBeans().get(0).getSwitchDp());
            // Merges member state: the item is marked online as soon as any member is online, and
            // deviceCategory ends as the last member's. Each member whose switch dp is true writes
            // true under that dp id into the group's dps map. Example: two members with switch dp
            // 1, one on and one off, leave dps holding 1 -> true.
            for (DeviceBean bean : groupBean.getDeviceBeans()) {
                String IdString = String.valueOf(bean.getSwitchDp());
                Object o = bean.getDps().get(IdString);
                if (bean.getIsOnline()) {
                    baseDeviceBean.setIsOnline(bean.getIsOnline());
                }
                baseDeviceBean.setDeviceCategory(bean.getDeviceCategory());
                if (o instanceof Boolean && (boolean) o) {
                    baseDeviceBean.getDps().put(String.valueOf(bean.getSwitchDp()), true);
                }
            }
        }
        return baseDeviceBean;
    }

    /**
     * Same contract as bundleDeviceList: empty input gives an empty list, otherwise one item per
     * group in order.
     */
    public static List<BaseDeviceBean> bundleGroupList(List<GroupBean> data) {
        List<BaseDeviceBean> newData = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return newData;
        }

        for (GroupBean groupBean : data) {
            newData.add(bundleGroupBean(groupBean));
        }
        return newData;
    }

    /**
     * 获取双目设备目标设备id
     */
    public static List<Map<String, Object>> getDoubleDeviceChildId(String devId) {
        // Each result map holds devId and isCanTurn, which is false when absent; entries with a
        // missing or empty devId are skipped. Example: a stored array
        // [{"devId":"a","isCanTurn":true},{"devId":""}] gives one map {devId=a, isCanTurn=true}.
        // When getDoubleDeviceJson returns an empty string the JSONArray constructor throws, the
        // exception is logged and the list comes back empty.
        List<Map<String, Object>> idList = new ArrayList<>();
        try {
            String jsArr = getDoubleDeviceJson(devId);
            JSONArray jsonArray = new JSONArray(jsArr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.optString("devId", "");
                    if (!TextUtils.isEmpty(id)) {
                        Map<String, Object> idMap = new HashMap<>();
                        idMap.put("devId", id);
                        boolean isCanTurn = jsonObject.optBoolean("isCanTurn", false);
                        idMap.put("isCanTurn", isCanTurn);
                        idList.add(idMap);
                    }
                }
            }
        } catch (Exception e) {
            LgUtil.logDebug("双目设备数据解析失败");
            e.printStackTrace();
        }
        return idList;
    }

    /**
     * Reads the stored JSON object, defaulting to "{}", and returns the array held under devId as
     * a string. A missing key or non-array value throws inside the try, and an empty array falls
     * through, so both give an empty string.
     */
    public static String getDoubleDeviceJson(String devId) {
        String doubleDeviceJson = SharedPreferenceUtil.getInstance().getString("smsxj", "{}");
        try {
            JSONArray jsonArray = new JSONObject(doubleDeviceJson).getJSONArray(devId);
            if (jsonArray.length() > 0) {
                return jsonArray.toString();
            }
        } catch (Exception e) {
            LgUtil.logDebug("双目设备数据解析失败");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取dp code所对应的dp值
     */
    public static String getValueByDPCode(DeviceBean bean, String dpCode) {
        // Returns an empty string for a null bean or blank code, and also when the schema is
        // blank, no entry matches, or parsing fails.
        if (bean == null || TextUtils.isEmpty(dpCode)) {
            return "";
        }

        String schema = bean.getSchema();
        if (!TextUtils.isEmpty(schema)) {
            try {
                // The schema is a JSON array of dp definitions; the first entry whose code matches
                // supplies the dp id used as the key into dps. Example: schema
                // [{"id":"1","code":"switch"}] with dps {1=true} and dpCode switch gives "true".
                JSONArray jsonArray = new JSONArray(schema);
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    String code = jsonObject.optString("code", "");
                    if (code.equals(dpCode)) {
                        String id = jsonObject.optString("id", "");
                        return bean.getDps().get(id).toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * True only when the value under the switch dp id is Boolean true and the device is online; an
     * offline device with its switch on counts as closed.
     */
    public static boolean isOpen(DeviceBean bean) {
        String dpsSwitchString = String.valueOf(bean.getSwitchDp());
        Object switchSetting = bean.getDps().get(dpsSwitchString);
        return switchSetting instanceof Boolean && (boolean) switchSetting && bean.getIsOnline();
    }

    public static void openDevice(Activity activity, String devId) {
        // All work is posted to the main thread, so the method returns before any panel opens.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            if (cameraUiService != null) {
                //优化连接
                cameraUiService.setConnectOptimizeEnabled(devId, true);
            }

            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // Devices in category smsxj open the dual-camera activity by class name with devId and
            // basePage 0 instead of the normal panel.
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDeviceCategory()) &&
                    "smsxj".equals(deviceBean.getDeviceCategory())) {
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), "com.example.module_multi_ipc.activity.DoubleIpcActivity");
                intent.putExtra("basePage", 0);
                activity.startActivity(intent.putExtras(bundle));
                return;
            }

            // Stores the looked-up bean in the shared manager before the panel opens; it is null
            // when the SDK cache has no such device.
            TuyaApiManager.getInstance().setDeviceBean(deviceBean);

            AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.getServiceManager()
                    .findServiceByInterface(AbsPanelCallerService.class.getName());
            service.goPanelWithCheckAndTip(activity, devId);
        });
    }

    /**
     * Routing order: non-camera groups go to the group panel, then products of category sp open
     * the camera activity with devId passed as both devId and camera uuid, and everything else
     * goes through openDevice. A group that the camera SDK reports as a camera skips the group
     * panel.
     */
    public static void openDevicePanel(Activity activity, BaseDeviceBean device) {
        boolean isIpc = false;
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        // When the camera SDK instance is unavailable, the device is treated as not a camera.
        if (cameraInstance != null) {
            isIpc = cameraInstance.isIPCDevice(device.devId);
        }

        if (device.isGroup() && !isIpc) {
            openGroupPanel(activity, device.getGroupId());
            return;
        }

        if (device.getProductBean() != null) {
            if (device.getProductBean().getCategory() != null && device.getProductBean().getCategory().equals("sp")) {
                ARouter.getInstance().build("/ipc/CameraActivity").withString("devId", device.getDevId())
                        .withString("extra_camera_uuid", device.getDevId())
                        .navigation();
                return;
            }
        }
        openDevice(activity, device.getDevId());
    }

    public static void openGroupPanel(Activity activity, long groupId) {
        // Admin rights are passed to the group panel only when the current home's bean is found
        // and reports admin; otherwise false is passed.
        boolean isManager = false;
        if (ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()) != null &&
                ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()).isAdmin()) {
            isManager = true;
        }
        AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsPanelCallerService.class.getName());
        service.goPanelWithCheckAndTip(activity, groupId, isManager);
    }

    /**
     * Opens the cloud playback panel through the URL router, with mediaId passed as the camera
     * uuid.
     */
    public static void openPlayBack(Activity activity, String mediaId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mediaId);
        UrlBuilder urlBuilder = new UrlBuilder(activity, "camera_cloud_panel").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    public static void sortDeviceList(List<BaseDeviceBean> data) {
        // Sorts in place, descending by home display order: orders 1, 5, 3 become 5, 3, 1.
        Collections.sort(data, (h1, h2) -> h2.getHomeDisplayOrder() - h1.getHomeDisplayOrder());
    }

    public static void sortDeviceRoomList(List<BaseDeviceBean> data) {
        // Uses the same descending home display order as sortDeviceList.
        Collections.sort(data, (h1, h2) -> h2.getHomeDisplayOrder() - h1.getHomeDisplayOrder());
    }

    /**
     * Publishes the inverse of isOpen for the switch dp. For example, a switch dp of 1 that is
     * currently on gives {"1":false}, and an offline device counts as off, so it is sent true.
     * BaseDeviceBean must be a DeviceBean for the isOpen call to compile. Groups publish through
     * the group instance by groupId and other devices through the device instance by devId, both
     * in auto publish mode with no result callback.
     */
    public static void switchDevice(BaseDeviceBean deviceBean) {
        boolean isOpen = isOpen(deviceBean);
        String switchDP = String.valueOf(deviceBean.getSwitchDp());
        Map<String, Boolean> mHashMap = new HashMap<>();
        mHashMap.put(switchDP, !isOpen);
        String json = JSON.toJSONString(mHashMap);
        if (deviceBean.isGroup()) {
            ThingHomeSdk.newGroupInstance(deviceBean.getGroupId())
                    .publishDps(json, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, null);
        } else {
            ThingHomeSdk.newDeviceInstance(deviceBean.getDevId())
                    .publishDps(json, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, null);
        }
    }
}
