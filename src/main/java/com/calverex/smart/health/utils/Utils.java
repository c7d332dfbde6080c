package com.calverex.smart.health.utils;

import com.calverex.smart.android.ble.ThingBleManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the health data centre: which devices keep their data locally and how their data
 * points are named.
 */
public class Utils {

    /** Health categories: blood pressure, body scales, watches, jump ropes, oximeters, glucose meters. */
    public static final List<String> HEALTH_CATEGORIES = Arrays.asList("xyj", "tzc", "tzc1", "sb", "ts", "xyy", "xtj");

    private static final int API_VERSION = 1;

    public static int getApiVersion() {
        return API_VERSION;
    }

    public static ThingHomeSdk.DataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    public static ThingBleManager getBleManager() {
        return ThingBleManager.getInstance();
    }

    /** Data is kept locally for accounts of mainland China (phone code 86, or a CN locale without an account). */
    public static boolean isLocalCountry() {
        com.calverex.smart.android.user.bean.User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null && user.getPhoneCode() != null) return "86".equals(user.getPhoneCode());
        return "CN".equals(Locale.getDefault().getCountry());
    }

    /** A health category; once the cloud's list is known, one of the categories it lists. */
    public static boolean isLocalDataCategory(DeviceBean deviceBean) {
        String category = deviceBean == null ? null : deviceBean.getProductBean().getCategory();
        if (category == null || !HEALTH_CATEGORIES.contains(category)) return false;
        List<String> cloud = LocalCategoryUtils.getCategories();
        return cloud == null || cloud.contains(category);
    }

    public static boolean isLocalDataDevice(String devId) {
        return isLocalCountry() && isLocalDataCategory(getDataInstance().getDeviceBean(devId));
    }

    public static boolean isLocalDataDevice(String devId, HealthDataCenterTypeEnum type) {
        if (type == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_ALL_LOCAL) {
            DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
            return deviceBean != null && HEALTH_CATEGORIES.contains(deviceBean.getProductBean().getCategory());
        }
        return isLocalDataDevice(devId);
    }

    /** The dp code of a device's dp id from its schema; the id itself when the schema does not name it. */
    public static String getDpToDpCode(String devId, String dpId) {
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        ProductBean.SchemaInfo schema = deviceBean == null ? null : deviceBean.getProductBean().getSchemaInfo();
        SchemaBean bean = schema == null ? null : schema.getSchemaMap().get(dpId);
        return bean == null || bean.getCode() == null || bean.getCode().isEmpty() ? dpId : bean.getCode();
    }

    public static LocalConfigBean getLocalConfigBean(String productId) {
        return LocalCategoryUtils.getConfig(productId);
    }
}
