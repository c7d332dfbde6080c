/*
 * Watches every activity to drive foreground tracking and the camera-page ad. When a camera panel
 * or mini-app page is created, it decides whether the current device may get an ad: an open cloud
 * plan stops it, and a SIM-card value starts the telecom countdown instead. Otherwise the per-day
 * and one-hour limits are checked before CloudStatusCallback queries the cloud status. Start and
 * stop events maintain App's activity counter and background flag, and destroying those pages
 * cancels the countdown.
 */
package com.solvivik.smart.mifei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.telecom.SingleNotAvailableBean;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用生命周期回调。
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * CloudStatusCallback and AdImageCallback reach this through their outer fields, for the
     * application context and for isSameDayAsToday.
     */
    public final App app;

    public AppLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LgUtil.logDebug("onActivityCreated activity = " + activity);
        if (activity instanceof WebViewActivity) {
            Intent intent = activity.getIntent();
            // Every WebViewActivity gets leftMenuId -1 and enableLeftArea true on its intent,
            // whatever the caller passed.
            intent.putExtra("leftMenuId", -1);
            intent.putExtra("enableLeftArea", true);
            activity.setIntent(intent);
        } else if (activity instanceof TRCTSmartCameraPanelActivity
                || activity instanceof GZLActivity) {
            // The device is read from TuyaApiManager at this moment. Without one, neither the ad
            // nor the countdown logic runs.
            DeviceBean deviceBean = TuyaApiManager.getInstance().getDeviceBean();
            if (null == deviceBean) {
                return;
            }
            boolean hasOpenCloudDevice = SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", false);
            LgUtil.logInfo("ipc ad ---> hasOpenCloudDevice = " + hasOpenCloudDevice);
            if (hasOpenCloudDevice) {
                return; // 已开通套餐
            }
            String reason = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
            // A non-empty "ipc_sim_num" value skips the ad path. A countdown of 300 starts on the
            // main thread and then runs routeByCardType with 2. A false result posts a
            // SingleNotAvailableBean with that value as its reason and closes the page.
            if (!TextUtils.isEmpty(reason)) { // 有物联网卡
                AppExecutors.getInstance().getMainThread().execute(() -> TelecomManager.getInstance()
                        .startCountDown(activity, 300, () -> TelecomManager.getInstance()
                                .routeByCardType(activity, deviceBean, 2, b -> {
                                    if (!b) {
                                        SingleNotAvailableBean bean = new SingleNotAvailableBean();
                                        bean.setAvailable(true);
                                        bean.setReason(reason);
                                        EventBus.getDefault().post(bean);
                                        activity.finish();
                                    }
                                })));
                return;
            }
            // Missing keys default to 0, which is never today and always more than an hour ago. A
            // device seen for the first time therefore passes both checks below.
            long lastShowTime = SharedPreferenceUtil.getInstance().get("ipc_ad_show_time_" + deviceBean.getDevId(), 0L);
            int oneDayShowTimes = SharedPreferenceUtil.getInstance().get("ipc_ad_one_day_show_time_" + deviceBean.getDevId(), 0);
            LgUtil.logInfo("ipc ad ---> lastShowTime = " + DateUtils.formatDateTime(lastShowTime));
            LgUtil.logInfo("ipc ad ---> oneDayShowTimes = " + oneDayShowTimes);
            // A stored count of 1 or more for this device today stops the ad here.
            if (isSameDayAsToday(lastShowTime) && oneDayShowTimes >= 1) {
                return;
            }
            // Reached only when the last show was on an earlier day or today's count is 0. For
            // example, a show at 23:30 still blocks a page opened at 00:10 the next day, because
            // only 40 minutes have passed.
            if (System.currentTimeMillis() - lastShowTime <= 60 * 60 * 1000) {
                return;
            }
            // A null cloud object or camera ends the attempt quietly. The callback receives the
            // values read here, so AdImageCallback can update the count without reading
            // preferences again.
            try {
                IThingIPCCloud cloud = ThingIPCSdk.getCloud();
                if (cloud == null) {
                    return;
                }
                IThingCloudCamera camera = cloud.createCloudCamera();
                if (camera == null) {
                    return;
                }
                camera.queryCloudServiceStatus(deviceBean.getDevId(), new CloudStatusCallback(this, deviceBean, lastShowTime, oneDayShowTimes, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity instanceof MessageContainerActivity) {
            // Finishes the earlier MessageContainerActivity instances tracked by AppManager before
            // this one is added to that list.
            AppManager.getInstance().finishActivitiesOfClass(MessageContainerActivity.class);
            AppManager.getInstance().addActivity((AppCompatActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity instanceof ChooseCityActivity) {
            StatusBarUtil.setFittedToolbarStatusBar(activity);
        }
        // 应用进入前台时
        app.activityCount++;
        // The count is 1 only for the first activity started after all were stopped. Together with
        // isBackground, this limits showAdOnForeground to a real return from the background.
        if (app.activityCount == 1 && app.isBackground) {
            // 应用从后台切换到前台
            LgUtil.logDebug("onActivityStarted: 应用进入前台");
            app.isBackground = false;
            app.showAdOnForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LgUtil.logDebug("onActivityResumed activity = " + activity);
        // Holds the resumed activity. The pause handler below clears it only if it still points to
        // the paused activity, so a reference already set by another activity is kept.
        app.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (app.currentActivity == activity) {
            app.currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // 应用进入后台时
        app.activityCount--;
        if (app.activityCount <= 0 && !app.isBackground) {
            // 应用进入后台
            LgUtil.logDebug("onActivityStarted: 应用进入后台");
            app.isBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Stops the countdown that was started for the camera panel or mini-app page.
        if (activity instanceof TRCTSmartCameraPanelActivity
                || activity instanceof GZLActivity) {
            TelecomManager.getInstance().cancelCountDown();
        }
    }

    /**
     * 判断是否与今天在同一天
     */
    public final boolean isSameDayAsToday(long date) {
        // Compares year and day of year in the device's default time zone. For example, 31 Dec and
        // 1 Jan are different days, and the same date a year apart fails on the year.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(date);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

}
