/*
 * Holds one shared instance that tracks the app's current home and selected device, and serves the
 * app's IApiManager calls through the home SDK. changeHome saves the chosen home id under
 * "home_id" in shared preferences, and getHomeId reads it back, so the id survives restarts while
 * currentHome is kept only in memory. Registered observers are notified in registration order each
 * time changeDataSuccess is called, and onDestroy drops all of them. The home list is fetched
 * asynchronously and handed straight to the caller's listener.
 */
package com.solvivik.smart.tuya.manager;

import android.app.Activity;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.IApiManager;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TuyaApiManager implements IApiManager<HomeBean> {

    /**
     * Cached home id, where -1 means none has been chosen; each getHomeId call overwrites it.
     */
    private long homeId = -1;
    private final static TuyaApiManager instance = new TuyaApiManager();

    /**
     * Not deduplicated: an observer added twice is notified twice per change.
     */
    private final List<OnDataChangeObserver> onDataChangeObservers = new ArrayList<>();

    public static TuyaApiManager getInstance() {
        return instance;
    }

    private HomeBean currentHome;
    private DeviceBean deviceBean;

    public void setOnDataChangeObserver(OnDataChangeObserver onDataChangeObserver) {
        onDataChangeObservers.add(onDataChangeObserver);
    }

    public void removeListener(OnDataChangeObserver onDataChangeObserver) {
        if (onDataChangeObserver == null) return;
        onDataChangeObservers.remove(onDataChangeObserver);
    }

    /**
     * Iterates the live list, so observers must not add or remove observers from inside
     * onDataChanged.
     */
    public void changeDataSuccess() {
        for (OnDataChangeObserver onDataChangeObserver : onDataChangeObservers) {
            onDataChangeObserver.onDataChanged();
        }
    }

    public HomeBean getCurrentHome() {
        return currentHome;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public void onDestroy() {
        onDataChangeObservers.clear();
    }

    @Override
    public long getHomeId() {
        // Re-reads preferences on every call instead of trusting the field, so an id saved by
        // changeHome in an earlier session is returned; -1 when nothing is stored.
        homeId = SharedPreferenceUtil.getInstance().getLong("home_id", -1L);
        return homeId;
    }

    @Override
    public void startConfigWifi(Activity activity) {

    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    @Override
    public void changeHome(HomeBean homeBean) {
        // A null home is ignored, and the current home and stored id stay as they were.
        if (homeBean == null) return;
        this.homeId = homeBean.getHomeId();
        this.currentHome = homeBean;
        // Saved before the family service is told about the switch.
        SharedPreferenceUtil.getInstance().putLong("home_id", homeId);
        // Looks up the family service by its interface class name and makes the given home current
        // there by id and name.
        AbsBizBundleFamilyService mFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        mFamilyService.shiftCurrentFamily(homeBean.getHomeId(), homeBean.getName());
    }

    @Override
    public void getHomeList(RequestListener requestListener) {
        // Both outcomes are forwarded unchanged to the caller's listener; currentHome is not
        // updated here.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                requestListener.onSuccess(homeBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                requestListener.onError(errorCode, errorMessage);
            }
        });

    }

    @Override
    public void getMemberList(RequestListener requestListener) {

    }


}
