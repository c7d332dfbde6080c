/*
 * Builds a user-activity report with request, media, app and device descriptors plus a list of
 * user actions, and posts it to "/user_activities/report". It returns an Observable of the
 * response data. Device fields come from NetworkUtils, GUIDHelper, OpenIdProvider and
 * InstalledAppsProvider. The IMEI source depends on the custom controller's phone-state setting.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.UserAction;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.network.ResponseBean;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.internal.utils.GUIDHelper;
import com.tapsdk.tapad.internal.utils.NetworkUtils;
import com.tapsdk.tapad.model.entities.UserActionResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActionReporter {

    /**
     * 上报用户行为
     */
    public Observable<UserActionResult> reportUserActions(UserAction[] userActions, TapAdConfig adRequestConfig) {
        HttpClient httpClient = TapAdSdk.getInstance().getHttpClient("TapAdSDK");
        JSONObject jsonObject = new JSONObject();
        try {
            // The API version is sent as the string "1", not a number.
            jsonObject.put("api_version", "1");
            JSONObject mediaObj = new JSONObject();
            mediaObj.put("media_id", adRequestConfig.mMediaId);
            // A fresh random UUID on every call, so resending the same actions produces a
            // different request_id.
            jsonObject.put("request_id", UUID.randomUUID());
            JSONObject appObj = new JSONObject();
            appObj.put("package_name", NetworkUtils.getPackageName(AppContext.context));
            appObj.put("app_version", NetworkUtils.getAppVersion(AppContext.context));
            // channel is added only when gameChannel is non-empty.
            if (adRequestConfig.gameChannel != null && adRequestConfig.gameChannel.length() > 0) {
                appObj.put("channel", adRequestConfig.gameChannel);
            }
            mediaObj.put("app", appObj);
            jsonObject.put("media", mediaObj);

            JSONObject deviceObj = new JSONObject();
            // os_type is fixed at 1 for every report built here.
            deviceObj.put("os_type", 1);
            deviceObj.put("os_version", NetworkUtils.getOsVersion());
            deviceObj.put("model", NetworkUtils.getModel());
            deviceObj.put("brand", NetworkUtils.getBrand());
            // Index 0 is written as width and index 1 as height.
            int[] screenSize = NetworkUtils.getScreenSize(AppContext.context);
            deviceObj.put("screen_width", screenSize[0]);
            deviceObj.put("screen_height", screenSize[1]);

            String imei = "";
            // If phone-state use is allowed, the device IMEI is read and always added, even when
            // empty. Otherwise the developer-supplied IMEI is added only when non-empty.
            if (adRequestConfig.mCustomController.isCanUsePhoneState()) {
                imei = NetworkUtils.getImei(AppContext.context);
                deviceObj.put("imei", imei);
            } else {
                imei = adRequestConfig.mCustomController.getDevImei();
                if(imei != null && imei.length() > 0) {
                    deviceObj.put("imei", imei);
                }

            }
            deviceObj.put("android_id", NetworkUtils.getAndroidId(AppContext.context, adRequestConfig));
            // oaid and taptap_id are sent as empty strings, and both system times as 0.
            deviceObj.put("oaid", "");
            deviceObj.put("device_id", GUIDHelper.INSTANCE.getUID());
            deviceObj.put("taptap_id", "");
            deviceObj.put("language", NetworkUtils.getLanguage());
            // device_type is 2 for a tablet and 1 otherwise.
            deviceObj.put("device_type", NetworkUtils.isTablet(AppContext.context) ? 2 : 1);
            deviceObj.put("country", NetworkUtils.getCountry());
            deviceObj.put("device_name", NetworkUtils.getDeviceName());
            deviceObj.put("physical_memory_byte", NetworkUtils.getPhysicalMemory());
            deviceObj.put("system_update_time", 0);
            deviceObj.put("system_boot_time", 0);
            // tap_open_id is added only when OpenIdProvider finds a non-empty openid.
            String openid = OpenIdProvider.getInstance().getOpenId();
            if (openid != null && openid.length() > 0) {
                deviceObj.put("tap_open_id", openid);
            }

            String[] packageNames = InstalledAppsProvider.getInstance().getPackageNamesArray();
            if (packageNames.length > 0) {
                // Arrays.toString makes one string, not a JSON array. For example,
                // {"com.a","com.b"} becomes "[com.a, com.b]".
                deviceObj.put("installed_package", Arrays.toString(packageNames));
            }

            jsonObject.put("device", deviceObj);

            JSONArray userActionObjs = new JSONArray();
            // Null entries are skipped, and an empty array sends an empty user_action list. A null
            // array throws NullPointerException, which the JSONException catch does not stop.
            for (int i = 0; i < userActions.length; i++) {
                UserAction userAction = userActions[i];
                if(userAction != null) {
                    JSONObject userActionJson = new JSONObject();
                    userActionJson.put("action_type", userAction.actionType);
                    userActionJson.put("action_time", userAction.actionTime);
                    userActionJson.put("amount", userAction.amount);
                    userActionJson.put("is_win", userAction.winStatus);
                    userActionObjs.put(userActionJson);
                }
            }
            jsonObject.put("user_action", userActionObjs);

        } catch (JSONException e) {
        }


        // Headers and URL parameters are sent as empty maps.
        Observable<ResponseBean<UserActionResult>> ob = httpClient.asyncRequestWithHeaders(new TypeToken<ResponseBean<UserActionResult>>(){}, "/user_activities/report", new HashMap<String, Object>(), new HashMap<String, Object>(), jsonObject);

        return ob.map(new Function<ResponseBean<UserActionResult>, UserActionResult>() {
            @Override
            public UserActionResult apply(ResponseBean<UserActionResult> userActionResultResponseBean) throws Exception {
                // In RxJava 2, a null data value here reaches subscribers as a
                // NullPointerException through onError.
                return userActionResultResponseBean.data;
            }
        });
    }

}
