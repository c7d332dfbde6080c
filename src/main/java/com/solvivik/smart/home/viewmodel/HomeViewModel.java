/*
 * Backs the main home screen: it fetches the user's homes, picks and remembers the current one,
 * registers home SDK listeners on it and loads its detail. Each detail load runs through
 * applyHome, which splits the home's own and shared devices and groups into an "all devices" entry
 * plus one entry per room, and publishes them through LiveData with the home and, for homes that
 * have a location, weather data. The roomDevices map is shared state: classifyDevices and
 * classifyGroups fill it and applyHome reads it, so callers clear it before each pass. setContext
 * must run before any method that reads resources. The class also builds the bottom navigation and
 * room tabs, runs group operations and drives camera P2P previews through a per-camera cache.
 */
package com.solvivik.smart.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.FragmentGroupBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.device.fragment.DeviceFragment;
import com.solvivik.smart.home.fragment.HomeFragment;
import com.solvivik.smart.home.fragment.MultiFragment;
import com.solvivik.smart.home.fragment.UserFragment;
import com.solvivik.smart.home.view.SpecialTab;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.HomeDataManager;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.scene.fragment.SceneFragment;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;
import com.solvivik.smart.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three home SDK listener interfaces on itself; home add and remove events, device add
 * and remove events, group events and shared-list events all end in refreshHomes(0), while the
 * other callbacks do nothing here.
 */
public class HomeViewModel extends BaseViewModel implements IThingHomeStatusListener, IThingHomeChangeListener, IThingHomeDeviceStatusListener {
    /**
     * Receives the current home from applyHome and loadLocalHome through postValue, so observers
     * may get it after the room list is set.
     */
    private MutableLiveData<HomeBean> homeLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> displayTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BaseRoomBean>> roomListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<WeatherDataBean>> weatherDataLiveData = new MutableLiveData<>();
    private MutableLiveData<WeatherBean> weatherLiveData = new MutableLiveData<>();
    /**
     * Carries false when a home without usable coordinates is shown for the first time or after a
     * switch from the home menu, and true whenever a home with coordinates is loaded.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> tabIndexLiveData = new MutableLiveData<>();
    private MutableLiveData<List<GroupDeviceBean>> groupDeviceLiveData = new MutableLiveData<>();
    private MutableLiveData<String> groupNameLiveData = new MutableLiveData<>();
    /**
     * Filled by createPagerAdapter; setupNavigation uses its size as the offscreen page limit, so
     * all pages stay alive.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the id of the home that was current when the latest refresh started; registerListeners
     * compares it with the newly chosen home to decide whether per-home listeners must move.
     */
    private long currentHomeId;
    /**
     * Room id to the devices and groups in that room, as bundled BaseDeviceBean entries.
     * classifyDevices and classifyGroups only append to it, so it must be cleared before each
     * applyHome pass or entries would repeat.
     */
    private Map<Long, List<BaseDeviceBean>> roomDevices = new HashMap<>();
    /**
     * Read per room by applyHome, which falls back to an empty list when a room has no entry.
     */
    private Map<Long, List<GroupBean>> roomGroups = new HashMap<>();
    private MutableLiveData<GroupBean> selectedGroupLiveData = new MutableLiveData<>();
    /**
     * Set to true once on the next applyHome after setOfflineCallPush(true).
     */
    private MutableLiveData<Boolean> offlinePushLiveData = new MutableLiveData<>();
    private boolean offlineCallPush;

    private HomeBean currentHome;
    /**
     * Rebuilt on each successful refresh with the homes whose status is 2; showHomeMenu lists
     * exactly these.
     */
    private List<HomeBean> homeList = new ArrayList<>();
    private boolean ready;
    /**
     * Last shared device list delivered by onSharedDeviceList; syncSharedDevices compares the
     * home's shared list against it.
     */
    private List<DeviceBean> sharedDevices;
    /**
     * Used for string resources and, in setupNavigation, cast to AppCompatActivity, so it must be
     * an AppCompatActivity by then.
     */
    private Context context;
    /**
     * Stored by refreshHomes and read later by the asynchronous loadHomeDetail and applyHome;
     * loadLocalHome also runs with the last stored value.
     */
    private int refreshMode;
    private List<AppMenuBean> menuList;
    private long lastHomeId;
    /**
     * Room id to DeviceFragment cache, so buildRoomFragments hands the pager the same fragment
     * instance for a room across refreshes.
     */
    private Map<Long, Fragment> roomFragments = new HashMap<>();
    /**
     * Starts true so the first home shown without coordinates still posts loading false even if
     * its per-home preference was already cleared.
     */
    private boolean homeChanged = true;
    /**
     * Time of the first back press in handleBackPressed; a second press within 1000 ms of it
     * exits.
     */
    private long lastBackPressTime;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Refreshes only when the id differs from the last one seen. Example: onHomeAdded(5) twice
     * with lastHomeId 0 refreshes once; onHomeRemoved resets lastHomeId to 0 first, so a removal
     * refreshes unless the id is 0.
     */
    private void onHomeIdChanged(long homeId) {
        if (lastHomeId != homeId) {
            refreshHomes(0);
        }
        lastHomeId = homeId;
    }

    /**
     * Fetches the full home from the SDK; on success it rebuilds the room data and then decides
     * between the loading flag and a weather load; on failure it falls back to the local cache.
     */
    public void loadHomeDetail(HomeBean homeBean) {
        ThingHomeSdk.newHomeInstance(homeBean.getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // applyHome appends to roomDevices through buildDeviceList, so the map is emptied
                // first to keep one copy of each device per room.
                roomDevices.clear();
                applyHome(bean);
                // A home counts as having no location when either coordinate is 0 or -1; any other
                // pair goes to the weather branch.
                if (bean.getLat() == 0 || bean.getLon() == 0 || bean.getLat() == -1
                        || bean.getLon() == -1) {
                    // The per-home preference is keyed by the home id as a string and defaults to
                    // true, so loading false is posted the first time a home is shown or after
                    // homeChanged was set; both flags are then turned off so later refreshes of
                    // that home skip this.
                    if (SharedPreferenceUtil.getInstance().get(String.valueOf(homeBean.getHomeId()), true)
                            || homeChanged) {
                        loadingLiveData.setValue(false);
                        SharedPreferenceUtil.getInstance().put(String.valueOf(homeBean.getHomeId()), false);
                        homeChanged = false;
                    }
                } else {
                    loadingLiveData.setValue(true);
                    if (refreshMode == 1) {
                        return;
                    }
                    loadWeather(bean);
                }
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the cached copy of the stored home is applied, and the loading step
                // still runs.
                loadLocalHome();
                postLoadingSuccessAsync();
            }
        });
    }

    public void onLoadComplete() {

    }

    /**
     * Must run after roomDevices is cleared. It stores the home, reports shared-device changes,
     * posts the home, then builds the "all devices" entry and one entry per room and sets the room
     * list; for a non-zero home id outside refresh mode 1 it finally passes the user id to
     * onHomeDetail.
     */
    private void applyHome(HomeBean homeBean) {
        LgUtil.logDebug("wwwwwwwwwwwwwwwww    offlineCallPush==" + offlineCallPush);
        // One-shot flag: it is reset right after posting, so only the first applyHome after
        // setOfflineCallPush(true) sends the event.
        if (offlineCallPush) {
            offlinePushLiveData.postValue(true);
            offlineCallPush = false;
        }
        try {
            // Makes the home available to queryDevicesToAddGroup and createGroup, which read it
            // back from HomeDataManager.
            HomeDataManager.getInstance().setHomeBean(homeBean);
            syncSharedDevices(homeBean);
            homeLiveData.postValue(homeBean);
            List<BaseDeviceBean> deviceBeans = new ArrayList<>();
            // Besides filling deviceBeans, this call fills roomDevices, which the room loop below
            // reads, so it has to come first.
            buildDeviceList(homeBean, deviceBeans);
            List<RoomBean> roomBeans = homeBean.getRooms();
            List<BaseRoomBean> baseRoomBeans = new ArrayList<>();
            BaseRoomBean baseRoomBean = new BaseRoomBean();
            baseRoomBean.setName(context.getResources().getString(R.string.all_dev));
            baseRoomBean.setBaseDeviceBeanList(deviceBeans);
            // Groups for the "all devices" entry are filtered on a copy while the home's own list
            // is iterated, so removing during the loop is allowed. A group with no devices, or
            // whose first device's category is not "sp", is dropped; a group led by an "sp" device
            // stays.
            List<GroupBean> groupList = new ArrayList<>();
            groupList.addAll(homeBean.getGroupList());
            for (GroupBean groupBean : homeBean.getGroupList()) {
                if (groupBean.getDeviceBeans().size() == 0) {
                    groupList.remove(groupBean);
                    continue;
                }
                if (!"sp".equals(groupBean.getDeviceBeans().get(0).getDeviceCategory())) {
                    groupList.remove(groupBean);
                }
            }
            baseRoomBean.setGroupList(groupList);
            baseRoomBeans.add(baseRoomBean);
            if (roomBeans != null) {
                for (RoomBean roomBean : roomBeans) {
                    BaseRoomBean baseRoom = convertRoom(roomBean);
                    List<BaseDeviceBean> devices = roomDevices.get(roomBean.getRoomId());
                    List<BaseDeviceBean> deviceList = new ArrayList<>();
                    if (devices != null) {
                        List<BaseDeviceBean> shareDevices = new ArrayList<>();
                        for (BaseDeviceBean device : devices) {
                            if (device.isShare) {
                                shareDevices.add(device);
                            } else {
                                deviceList.add(device);
                            }
                        }
                        if (deviceList.size() > 0) {
                            deviceList.add(0, new BaseDeviceBean(true,
                                    context.getResources().getString(R.string.my_add_devices)));
                        }
                        if (shareDevices.size() > 0) {
                            deviceList.add(new BaseDeviceBean(true,
                                    context.getResources().getString(R.string.share_i_received)));
                        }
                        deviceList.addAll(shareDevices);
                    }
                    List<GroupBean> groups = roomGroups.get(roomBean.getRoomId());
                    if (groups == null) {
                        groups = new ArrayList<>();
                    }
                    baseRoom.setGroupList(groups);
                    baseRoom.setBaseDeviceBeanList(deviceList);
                    baseRoomBeans.add(baseRoom);
                }
            }
            // setValue, unlike the postValue calls above, must run on the main thread and delivers
            // the list to observers at once.
            roomListLiveData.setValue(baseRoomBeans);
            // Both checks test for home id 0; such a home stops here, as does refresh mode 1, so
            // onHomeDetail is not called.
            if (0 == homeBean.getHomeId() || "0".equals(String.valueOf(homeBean.getHomeId()))) {
                return;
            }
            if (refreshMode == 1) {
                return;
            }

            // The user id comes from the SDK's logged-in user, or from the stored uid preference
            // when the SDK has no user; it can be empty.
            User user = ThingHomeSdk.getUserInstance().getUser();
            String uid = "";
            if (user != null) {
                uid = user.getUid();
            } else {
                uid = SharedPreferenceUtil.getInstance().get(Constant.uidKey, "");
            }
            onHomeDetail(uid, homeBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies id, name, background, display order and selection state; devices and groups are set
     * by the caller.
     */
    private BaseRoomBean convertRoom(RoomBean roomBean) {
        BaseRoomBean baseRoomBean = new BaseRoomBean();
        baseRoomBean.setRoomId(roomBean.getRoomId());
        baseRoomBean.setName(roomBean.getName());
        baseRoomBean.setBackground(roomBean.getBackground());
        baseRoomBean.setDisplayOrder(roomBean.getDisplayOrder());
        baseRoomBean.setSel(roomBean.isSel());
        return baseRoomBean;
    }

    public void onDeviceEvent(String devId) {

    }

    public void onDeviceNotify(String devId) {

    }

    /**
     * Reports shared-device changes between the stored list and the home's list through
     * onDeviceBindingChanged, matching by devId. Example: stored 3, home 1, so the two stored ids
     * missing from the home report "unbindingNum"; stored 1, home 3, so the two new ids report
     * "bindingNum". Equal non-zero sizes report nothing even if the ids differ. The stored list is
     * not updated here.
     */
    private void syncSharedDevices(HomeBean homeBean) {
        List<DeviceBean> deviceBeans = homeBean.getSharedDeviceList();
        if ((deviceBeans == null || deviceBeans.isEmpty()) && (sharedDevices == null || sharedDevices.isEmpty())) {
            return;
        } else if ((deviceBeans == null || deviceBeans.isEmpty()) && (sharedDevices != null && !sharedDevices.isEmpty())) {
            notifyDevices(sharedDevices, "unbindingNum");
        } else if (sharedDevices != null && !sharedDevices.isEmpty()) {
            if (sharedDevices.size() > deviceBeans.size()) {
                List<DeviceBean> list = excludeDevices(sharedDevices, deviceBeans);
                notifyDevices(list, "unbindingNum");
            } else if (sharedDevices.size() != deviceBeans.size()) {
                List<DeviceBean> list = excludeDevices(deviceBeans, sharedDevices);
                notifyDevices(list, "bindingNum");
            }
        } else {
            notifyDevices(deviceBeans, "bindingNum");
        }
    }

    /**
     * Returns the entries of devices whose devId is not in excludedDevices, in the order of devices.
     */
    public List<DeviceBean> excludeDevices(List<DeviceBean> devices, List<DeviceBean> excludedDevices) {
        // Compares each device against every excluded one, so the cost grows with the product of
        // the two sizes; order and duplicates from devices are kept.
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean deviceBean : devices) {
            boolean add = true;
            for (DeviceBean bean : excludedDevices) {
                if (deviceBean.getDevId().equals(bean.getDevId())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                list.add(deviceBean);
            }
        }
        return list;
    }

    /**
     * Sends one onDeviceBindingChanged call per device with the same type label.
     */
    private void notifyDevices(List<DeviceBean> deviceBeans, String type) {
        for (DeviceBean deviceBean : deviceBeans) {
            onDeviceBindingChanged(deviceBean.getDevId(), type);
        }
    }

    /**
     * Receives a devId and the type label "bindingNum" or "unbindingNum" from syncSharedDevices,
     * onDeviceAdded and onDeviceRemoved.
     */
    public void onDeviceBindingChanged(String devId, String type) {

    }

    public void onNewDevice(String devId) {

    }

    /**
     * Groups must be classified after devices, because classifyGroups marks device entries already
     * in the buckets. Output order: own header, own devices and groups, then share header, shared
     * devices and groups. Example: two own devices and one shared group give [header, d1, d2,
     * header, g].
     */
    private void buildDeviceList(HomeBean homeBean, List<BaseDeviceBean> baseDeviceBeans) {
        Map<String, List<BaseDeviceBean>> map = new HashMap<>(2);
        map.put("share", new ArrayList<>());
        map.put("device", new ArrayList<>());
        classifyDevices(homeBean.getDeviceList(), map);
        classifyDevices(homeBean.getSharedDeviceList(), map);
        classifyGroups(homeBean.getGroupList(), map);
        classifyGroups(homeBean.getSharedGroupList(), map);
        if (map.get("device").size() > 0) {
            baseDeviceBeans.add(0, new BaseDeviceBean(true, context.getResources().getString(R.string.my_add_devices)));
        }
        baseDeviceBeans.addAll(map.get("device"));
        if (map.get("share").size() > 0) {
            // Adding at index size appends, so the share header sits after every own entry.
            baseDeviceBeans.add(baseDeviceBeans.size(), new BaseDeviceBean(true,
                    context.getResources().getString(R.string.i_received_the_share)));
        }
        baseDeviceBeans.addAll(map.get("share"));
        LgUtil.logDebug("wwwwwwww     baseDeviceBeans=" + baseDeviceBeans.size());

        //获取获取电信设备及卡信息
        if (!SharedPreferenceUtil.getInstance().get(Constant.KEY_SKIP_TELECOM, false)) {
            TelecomManager.getInstance().scheduleCardCaching(baseDeviceBeans);
            if (currentHome != null && !baseDeviceBeans.isEmpty()) {
                new Handler().postDelayed(() -> loadHomeDetail(currentHome), baseDeviceBeans.size() * 5000);
            }
        }


        // The camera cloud check looks only at the home's own devices, not shared ones.
        if (homeBean.getDeviceList() == null || homeBean.getDeviceList().isEmpty()) {
            return;
        }
        List<String> ipcDevices = new ArrayList<>();
        for (DeviceBean deviceBean : homeBean.getDeviceList()) {
            if (ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId)) {
                ipcDevices.add(deviceBean.devId);
            }
        }
        try {
            if (!ipcDevices.isEmpty()) {
                checkIpcCloud(ipcDevices, ipcDevices.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 依次查询摄像头设备的云存储开通状态，遇到已开通的设备即停止
    private void checkIpcCloud(List<String> ipcDevices, String currentDevId) throws Exception {
        // The chain moves on from callbacks: each query result starts the next one. The id after
        // the last camera is the empty string, which indexOf reports as -1 and so ends the chain.
        // Example: [a, b] where both report a status other than 10010 queries a, then b, then
        // stops with the preference left false.
        int index = ipcDevices.indexOf(currentDevId);
        if (index == -1) {
            return;
        }
        String nextDevId = ipcDevices.size() > index + 1 ? ipcDevices.get(index + 1) : "";
        LgUtil.logInfo("ipc ad check open cloud ---> currentDevId = " + currentDevId + ", size: " + ipcDevices.size() + ", index: " + index);
        IThingIPCCloud instance = ThingIPCSdk.getCloud();
        // With no cloud instance or camera object the chain stops silently and the preference
        // keeps whatever the previous device stored.
        if (instance == null) {
            return;
        }
        IThingCloudCamera thingCloudCamera = instance.createCloudCamera();
        if (thingCloudCamera == null) {
            return;
        }
        thingCloudCamera.queryCloudServiceStatus(currentDevId, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean cloudStatusBean) {
                LgUtil.logInfo("ipc ad check open cloud ---> queryCloudServiceStatus onSuccess, status = " + cloudStatusBean.getStatus());
                // A status of 10010 stores true and ends the chain; any other status or an error
                // stores false and moves to the next camera.
                if (cloudStatusBean.getStatus() == 10010) {
                    SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", true);
                    LgUtil.logInfo("ipc ad check open cloud ---> hasOpenCloudDevice = true");
                    return;
                }
                SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", false);
                LgUtil.logInfo("ipc ad check open cloud ---> hasOpenCloudDevice = false");
                try {
                    checkIpcCloud(ipcDevices, nextDevId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LgUtil.logError("ipc ad check open cloud ---> queryCloudServiceStatus onError, errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", false);
                try {
                    checkIpcCloud(ipcDevices, nextDevId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Bundles each device, adds it to its SDK room in roomDevices (devices without a room appear
     * only in the buckets) and puts it in the share or device bucket by the bundled isShare flag;
     * own devices are also passed to the device service's update.
     */
    private void classifyDevices(List<DeviceBean> deviceBeans, Map<String, List<BaseDeviceBean>> map) {
        if (deviceBeans == null) {
            return;
        }
        for (DeviceBean deviceBean : deviceBeans) {
            // For an "smsxj" device, the "sp" devices in the same list whose parentId equals its
            // devId are saved under its devId in the "smsxj" preference JSON, each with devId and
            // whether its PTZ instance supports "ptz_control". Other keys in the stored object are
            // kept; this device's array is replaced. A failure is logged and classification
            // continues.
            if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                try {
                    String data = SharedPreferenceUtil.getInstance().get("smsxj", "{}");
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray array = new JSONArray();
                    for (DeviceBean device : deviceBeans) {
                        if (!TextUtils.isEmpty(device.getParentId()) && deviceBean.getDevId().equals(device.getParentId())
                                && "sp".equals(device.getDeviceCategory())) {
                            JSONObject obj = new JSONObject();
                            obj.put("devId", device.getDevId());
                            IThingIPCPTZ instance = ThingIPCSdk.getPTZInstance(device.getDevId());
                            boolean isCanTurn = instance != null && instance.querySupportByDPCode("ptz_control");
                            obj.put("isCanTurn", isCanTurn);
                            array.put(obj);
                        }
                    }
                    jsonObject.put(deviceBean.getDevId(), array);
                    SharedPreferenceUtil.getInstance().put("smsxj", jsonObject.toString());
                } catch (Exception e) {
                    LgUtil.logError("双目设备存储子设备ID失败");
                    e.printStackTrace();
                }
            }
            DeviceBean bundleDevice = DeviceUtils.bundleDevice(deviceBean);
            RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
            if (roomBean != null) {
                if (roomDevices.containsKey(roomBean.getRoomId())) {
                    ((List) roomDevices.get(roomBean.getRoomId())).add(bundleDevice);
                } else {
                    List devices = new ArrayList<>();
                    devices.add(bundleDevice);
                    roomDevices.put(roomBean.getRoomId(), devices);
                }
            }
            if (bundleDevice.isShare) {
                ((List) map.get("share")).add(bundleDevice);
            } else {
                ((List) map.get("device")).add(bundleDevice);
                ((AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName())).update(deviceBean);
            }
        }
    }

    /**
     * Marks every bucketed entry that belongs to a group with existGroup, the group id and the
     * member's category; an entry in several groups ends with the last group's values. The group's
     * own bundled entry then goes to its SDK room and to the share or device bucket.
     */
    private void classifyGroups(List<GroupBean> groupBeans, Map<String, List<BaseDeviceBean>> map) {
        if (groupBeans == null) {
            return;
        }
        for (GroupBean groupBean : groupBeans) {
            DeviceBean bundleGroup = DeviceUtils.bundleGroupBean(groupBean);
            for (BaseDeviceBean deviceBean : map.get("device")) {
                for (DeviceBean bean : groupBean.getDeviceBeans()) {
                    if (deviceBean.devId.equals(bean.getDevId())) {
                        deviceBean.setExistGroup(true);
                        deviceBean.setGroupId(groupBean.getId());
                        deviceBean.setDeviceCategory(bean.getDeviceCategory());
                    }
                }
            }
            for (BaseDeviceBean deviceBean : map.get("share")) {
                for (DeviceBean bean : groupBean.getDeviceBeans()) {
                    if (deviceBean.devId.equals(bean.getDevId())) {
                        deviceBean.setExistGroup(true);
                        deviceBean.setGroupId(groupBean.getId());
                        deviceBean.setDeviceCategory(bean.getDeviceCategory());
                    }
                }
            }
            RoomBean roomBean = ThingHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
            if (roomBean != null) {
                if (roomDevices.containsKey(roomBean.getRoomId())) {
                    ((List) roomDevices.get(roomBean.getRoomId())).add(bundleGroup);
                } else {
                    List devices = new ArrayList<>();
                    devices.add(bundleGroup);
                    roomDevices.put(roomBean.getRoomId(), devices);
                }
            }
            if (bundleGroup.isShare) {
                ((List) map.get("share")).add(bundleGroup);
            } else {
                ((List) map.get("device")).add(bundleGroup);
            }
        }
    }

    /**
     * Fallback used when creating a default home or reading the local cache fails: the room list
     * gets one empty "all devices" entry.
     */
    private void showAllRoom() {
        List<BaseRoomBean> roomList = new ArrayList<>();
        BaseRoomBean baseRoomBean = new BaseRoomBean();
        baseRoomBean.setName(context.getResources().getString(R.string.all_dev));
        baseRoomBean.setBaseDeviceBeanList(new ArrayList<>());
        roomList.add(baseRoomBean);
        roomListLiveData.setValue(roomList);
    }

    /**
     * Device info, data point and connection status updates are not acted on here; only the add
     * and remove callbacks below trigger a refresh.
     */
    @Override
    public void onDeviceInfoUpdate(String devId) {

    }

    @Override
    public void onDeviceDpUpdate(String devId, String json) {
    }

    @Override
    public void onServerConnectSuccess() {

    }

    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {

    }

    /**
     * Persists the choice under "display_type" before publishing it, so later sessions can read
     * the same value.
     */
    public void setDisplayType(int displayType) {
        SharedPreferenceUtil.getInstance().put("display_type", displayType);
        displayTypeLiveData.setValue(displayType);
    }

    /**
     * Only the push unregistering, bundle logout and SDK logout run on the network executor; the
     * notification clearing, the reset cached values, the home_id preference set to -1, the
     * cleared password, push and doorbell teardown, user removal and navigation to the splash
     * screen run right away on the calling thread without waiting for the logout result.
     */
    public void logout(Activity activity) {
        AppExecutors.getInstance().getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                PushHelper.unregisterPush(BaseApplication.getInstance());
                BizBundleInitializer.onLogout(activity.getApplicationContext());
                ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }
        });
        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Constants.cachedValueB = "";
        Constants.cachedValueA = "";
        SharedPreferenceUtil.getInstance().put("home_id", -1L);
        SharedPreferenceUtil.getInstance().put("AccountPassword", "");
        ThingHomeSdk.getPushInstance().onDestroy();
        IPCDoorBellManager.getInstance().unregisterObserver();
        ThingHomeSdk.getUserInstance().removeUser();
        AppManager.getInstance().finishAllActivities();
        NavigationUtil.goToFlashActivity();
    }

    /**
     * Maps the home's own devices, not shared ones, to DeviceVo entries in list order; a null home
     * gives an empty array. The active time is the empty string when the device time is 0, else
     * its decimal text.
     */
    private DeviceVo[] toDeviceVos(HomeBean homeBean) {
        List<DeviceVo> list = new ArrayList<>();
        if (homeBean == null) {
            return new DeviceVo[list.size()];
        }
        for (DeviceBean deviceBean : homeBean.getDeviceList()) {
            DeviceVo deviceVo = new DeviceVo();
            deviceVo.setDevId(deviceBean.getDevId());
            deviceVo.setDevName(deviceBean.getName());
            deviceVo.setProductKey(deviceBean.getProductId());
            deviceVo.setProductName(deviceBean.getDeviceCategory());
            deviceVo.setCategoryId(deviceBean.getCategoryCode());
            deviceVo.setCategoryName(deviceBean.getDeviceCategory());
            deviceVo.setIotPlatform("tuya");
            deviceVo.setOnline(deviceBean.getIsOnline());
            deviceVo.setLat(deviceBean.getLat());
            deviceVo.setLnt(deviceBean.getLon());
            deviceVo.setActiveTime(deviceBean.getTime() == 0 ? "" : String.valueOf(deviceBean.getTime()));
            deviceVo.setBv(deviceBean.getBv());
            deviceVo.setMac(deviceBean.getMac());
            deviceVo.setIp(deviceBean.getIp());
            deviceVo.setHomeId(String.valueOf(homeBean.getHomeId()));
            list.add(deviceVo);
        }
        DeviceVo[] devices = new DeviceVo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            devices[i] = list.get(i);
        }

        return devices;
    }

    /**
     * Sends two independent requests: city weather for the home's latitude and longitude, posted
     * as a WeatherBean, and up to 10 dashboard entries for the home id in the stored temperature
     * unit (Celsius type by default), posted as a list. Empty results are ignored and errors are
     * only logged.
     */
    public void loadWeather(HomeBean homeBean) {
        HashMap<String, Object> postData = new HashMap<>(2);
        postData.put("lat", homeBean.getLat());
        postData.put("lon", homeBean.getLon());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.p.weather.city.aggregate", "2.0", postData, String.class,
                new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LgUtil.logError(result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        weatherLiveData.postValue(JSON.parseObject(result, WeatherBean.class));
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        LogUtils.d("onResponseException" + error);
                    }
                });

        HashMap<String, Object> restPostData = new HashMap<>(3);
        restPostData.put("gid", homeBean.getHomeId());
        restPostData.put("limit", 10);
        HashMap<String, Object> map = new HashMap<>(1);
        int tempUint = SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType());
        map.put("tempUnit", tempUint);
        restPostData.put("options", map);
        LgUtil.logError(ThingHomeSdk.getUserInstance().getUser());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.dashboard.list", "2.0", restPostData, String.class,
                new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LgUtil.logError(result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        weatherDataLiveData.postValue(JSON.parseArray(result,
                                WeatherDataBean.class));
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        LogUtils.d("onResponseException" + error);
                    }
                });
    }

    /**
     * The getters return the mutable LiveData objects themselves, so observers in screens can also
     * push values into them.
     */
    public MutableLiveData<HomeBean> getHomeLiveData() {
        return homeLiveData;
    }

    public MutableLiveData<List<WeatherDataBean>> getWeatherDataLiveData() {
        return weatherDataLiveData;
    }

    public MutableLiveData<WeatherBean> getWeatherLiveData() {
        return weatherLiveData;
    }

    public MutableLiveData<List<BaseRoomBean>> getRoomListLiveData() {
        return roomListLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Integer> getTabIndexLiveData() {
        return tabIndexLiveData;
    }

    public MutableLiveData<Integer> getDisplayTypeLiveData() {
        return displayTypeLiveData;
    }

    public MutableLiveData<List<GroupDeviceBean>> getGroupDeviceLiveData() {
        return groupDeviceLiveData;
    }

    public MutableLiveData<String> getGroupNameLiveData() {
        return groupNameLiveData;
    }

    /**
     * tuyaApi's home is changed first, so the refresh that follows finds that id in the fetched
     * list and makes it current; if no room-list observer is active the refresh does nothing.
     */
    public void switchHome(HomeBean homeBean) {
        tuyaApi.changeHome(homeBean);
        refreshHomes(0);
    }

    /**
     * Creates a home with the default name and a single room named "home". On success its id is
     * stored under "home_id" and it becomes current, with listeners registered and detail loaded;
     * on failure the empty "all devices" fallback is shown.
     */
    private void createDefaultHome() {
        ThingHomeSdk.getHomeManagerInstance().createHome(getString(R.string.thing_home_default_home_name), -1, -1d, "", new ArrayList<String>() {{
            add("home");
        }}, new IThingHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                showAllRoom();
            }

            @Override
            public void onSuccess(HomeBean bean) {
                SharedPreferenceUtil.getInstance().put("home_id", bean.getHomeId());
                currentHome = bean;
                registerListeners();
                tuyaApi.changeHome(currentHome);
                loadHomeDetail(bean);
            }
        });

    }

    /**
     * Creates new fragments on each call, in home, scene, user order, which setupNavigation relies
     * on to pair tabs with pages.
     */
    public BaseViewPagerAdapter createPagerAdapter(AppCompatActivity activity) {
        fragments.clear();
        fragments.add(new HomeFragment());
        fragments.add(new SceneFragment());
        fragments.add(new UserFragment());
        return new BaseViewPagerAdapter(activity.getSupportFragmentManager(), fragments);
    }

    /**
     * Ignored until a refresh or default-home creation has set a current home.
     */
    public void startDeviceActivation(AppCompatActivity activity) {
        if (currentHome == null) {
            return;
        }
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(activity);
    }

    /**
     * Like all field initializers, this runs before the constructor body despite its position
     * after the constructor.
     */
    private final TuyaApiManager tuyaApi = TuyaApiManager.getInstance();

    /**
     * Does nothing while the room list has no active observer, so SDK events that arrive in the
     * background are dropped, not queued. refreshMode is stored for the later loadHomeDetail and
     * applyHome calls. Mode 1 skips the weather request, the onHomeDetail step and, in
     * loadHomeDetail, the postLoadingSuccessAsync call for homes that have a location.
     */
    public void refreshHomes(int refreshMode) {
        if (!roomListLiveData.hasActiveObservers()) {
            return;
        }
        this.refreshMode = refreshMode;
        tuyaApi.getHomeList(new RequestListener<List<HomeBean>>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onSuccess(List<HomeBean> homeBeans) {
                // homeList is reset before the empty check, so with no homes the menu list stays
                // empty while a default home is created.
                homeList = new ArrayList<>();
                // Remembers the previous current home's id so registerListeners can move per-home
                // listeners off it.
                if (currentHome != null) {
                    currentHomeId = currentHome.getHomeId();
                }
                if (homeBeans == null || homeBeans.isEmpty()) {
                    createDefaultHome();
                    return;
                }
                for (HomeBean homeBean : homeBeans) {
                    // The status filter affects only the menu list and the member queries; the
                    // current home is chosen from the full list below.
                    if (homeBean.getHomeStatus() == 2) {
                        homeList.add(homeBean);
                        queryMembers(homeBean.getHomeId());
                    }
                }
                boolean has = false;
                // The current home is the one whose id matches tuyaApi's stored id, or the first
                // in the list. Example: stored id 7 with homes [3, 5] selects home 3.
                for (HomeBean homeBean : homeBeans) {
                    if (tuyaApi.getHomeId() == homeBean.getHomeId()) {
                        has = true;
                        currentHome = homeBean;
                        break;
                    }
                }
                if (currentHome == null || !has) {
                    currentHome = homeBeans.get(0);
                }
                registerListeners();
                tuyaApi.changeHome(currentHome);
                loadHomeDetail(currentHome);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On a failed fetch the locally cached home is applied instead.
                loadLocalHome();
            }
        });
    }

    /**
     * Caches each home's members through AppUtil.putMembers; a null list or an error stores an
     * empty list.
     */
    private void queryMembers(long homeId) {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                if (memberBeans == null) {
                    AppUtil.putMembers(homeId, new ArrayList<>());
                    return;
                }
                AppUtil.putMembers(homeId, memberBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                AppUtil.putMembers(homeId, new ArrayList<>());
            }
        });
    }

    /**
     * Receives the user id and home from the end of applyHome, outside refresh mode 1 and for
     * non-zero home ids.
     */
    public void onHomeDetail(String uid, HomeBean homeBean) {

    }

    /**
     * Per-home listeners are moved only when the chosen home differs from currentHomeId; an id of
     * 0 means none were registered, so nothing is unregistered. The home change listener is
     * unregistered before being registered so repeated calls do not add it twice.
     */
    private void registerListeners() {
        if (currentHome != null && currentHomeId != currentHome.getHomeId()) {
            if (currentHomeId != 0) {
                ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeStatusListener(this);
                ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeDeviceStatusListener(this);
            }
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeStatusListener(this);
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeDeviceStatusListener(this);
        }
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(this);
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(this);
    }

    /**
     * 创建TAB
     *
     * @param context           上下文
     * @param defaultResourceId 初始状态的图片资源ID
     * @param selectResourceId  选中状态的图片资源ID
     * @param title             标题
     * @return Tab
     */
    private SpecialTab createTab(Context context, int defaultResourceId, int selectResourceId, String title) {
        SpecialTab tab = new SpecialTab(context);
        tab.setTextCheckedColor(context.getResources().getColor(R.color.main_theme_color));
        tab.setTextDefaultColor(context.getResources().getColor(R.color.c_4c333333));
        tab.setDrawables(defaultResourceId, selectResourceId, title);
        return tab;
    }

    public List<AppMenuBean> getMenuList() {
        return menuList;
    }

    /**
     * Reads the menu from the stored JSON, or the app defaults when that parses to nothing, keeps
     * only the enabled "home_page", "scene" and "mine" entries and sets each one's title and icons
     * before building tabs from it.
     */
    public NavigationController setupNavigation(PageNavigationView pageNavigationView, CustomViewPager viewPager) {
        String menus = SharedPreferenceUtil.getInstance().get(Constant.KEY_APP_MENU, "");
        menuList = JSON.parseArray(menus, AppMenuBean.class);
        if (menuList == null || menuList.isEmpty()) {
            menuList = AppUtil.getAppMenus(context);
        }
        for (int i = 0; i < menuList.size(); i++) {
            AppMenuBean menuBean = menuList.get(i);
            String code = menuBean.getMenuCode();
            // An entry is dropped when its code is not one of the three or its status is 0; i is
            // stepped back so the entry moved into slot i is checked next. Example: [home_page,
            // store, mine] removes store at i=1, i returns to 1, and mine is checked.
            if (!(TextUtils.equals(code, "home_page") || TextUtils.equals(code, "scene") || TextUtils.equals(code, "mine"))
                    || menuBean.getStatus() == 0) {
                menuList.remove(i--);
                continue;
            }
            // Home title and icons are set as defaults; each kept code then matches one branch
            // below and overrides them.
            String title = getString(R.string.title_home);
            int normalIcon = R.drawable.home_tab_mifei_normal;
            menuBean.setNormalIcon(normalIcon);
            int selectIcon = R.drawable.home_tab_mifei_select;
            menuBean.setSelectIcon(selectIcon);
            if (TextUtils.equals(menuBean.getMenuCode(), "home_page")) {
                title = getString(R.string.title_home);
                menuBean.setNormalIcon(R.drawable.home_tab_mifei_normal);
                menuBean.setSelectIcon(R.drawable.home_tab_mifei_select);
            } else if (TextUtils.equals(menuBean.getMenuCode(), "scene")) {
                title = getString(R.string.thing_home_nav_scene);
                menuBean.setNormalIcon(R.drawable.tabbar_scene_normal);
                menuBean.setSelectIcon(R.drawable.tabbar_scene_select);

            } else if (TextUtils.equals(menuBean.getMenuCode(), "mine")) {
                title = getString(R.string.title_mine);
                menuBean.setNormalIcon(R.drawable.tabbar_profile_normal);
                menuBean.setSelectIcon(R.drawable.tabbar_profile_select);
            }
            menuBean.setMenuName(title);
        }
        PageNavigationView.CustomBuilder builder = pageNavigationView.custom();
        // Tabs are built for the menuList entries the loop above kept (it removes the others, so
        // MainActivity reads the same list), and are paired with pager pages by position. The
        // pager always holds the three fragments from createPagerAdapter in home, scene, user order.
        for (AppMenuBean menuBean : menuList) {
            SpecialTab specialTab = createTab(context, menuBean.getNormalIcon(), menuBean.getSelectIcon(), menuBean.getMenuName());
            builder.addItem(specialTab);
        }
        NavigationController navigationController = builder.build();
        navigationController.setupWithViewPager(viewPager);
        // context must be the hosting AppCompatActivity for this cast.
        viewPager.setAdapter(createPagerAdapter((AppCompatActivity) context));
        viewPager.setOffscreenPageLimit(fragments.size());
        return navigationController;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Parses the result as an array of objects whose values are arrays of entries with
     * "schemeItems", and logs the category of the first item of each entry; no state is changed.
     */
    public void loadSchemeInfo() {
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.category.scheme.info.list", "1.0", null, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONArray array = JSON.parseArray(result);
                for (int i = 0; i < array.size(); i++) {
                    com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(i);
                    Set<String> keys = jsonObject.keySet();
                    for (String key : keys) {
                        com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) jsonObject.get(key);
                        for (int k = 0; k < jsonArray.size(); k++) {
                            com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(k);
                            com.alibaba.fastjson.JSONArray jsonArray1 = (com.alibaba.fastjson.JSONArray) object.get("schemeItems");
                            if (jsonArray1.size() > 0) {
                                com.alibaba.fastjson.JSONObject obj = jsonArray1.getJSONObject(0);
                                String str = obj.getString("category");
                                Log.e("tw33", "str==" + str);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The popup lists every home in homeList followed by a "home manager" entry, so the last
     * position opens the home manager screen in a new task. The icon array has one slot per home
     * plus one, and the current home gets the selected icon.
     */
    public void showHomeMenu(Activity activity, View view) {
        List<HomeBean> list = getHomeList();
        List<String> menus = new ArrayList<>();
        int[] drawables = new int[list.size() + 1];
        int i = 0;
        for (HomeBean bean : list) {
            menus.add(bean.getName());
            drawables[i] = getHomeId() == bean.getHomeId() ? R.drawable.icon_home_selected : 0;
            i++;
        }
        menus.add(context.getResources().getString(R.string.home_manager));
        drawables[i] = R.drawable.icon_list_setting;
        new XPopup.Builder(activity).maxHeight(DpUtils.dpToPx(300f)).maxWidth(DpUtils.dpToPx(200f)).atView(view).asAttachList(menus.toArray(new String[0]), drawables, (position, text) -> {
            if (position == menus.size() - 1) {
                ARouter.getInstance().build("/homeManager/HomeManagerActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                ).navigation();
            } else {
                // view must be a TextView, since its text is replaced with the chosen home name.
                // Choosing the current home stops here; any other sets homeChanged so its loading
                // flag is posted again, then switches.
                HomeBean homeBean = list.get(position);
                ((TextView) view).setText(text);
                if (currentHome != null && homeBean != null && currentHome.getHomeId() == homeBean.getHomeId()) {
                    return;
                }
                homeChanged = true;
                switchHome(homeBean);
            }
        }).show();
    }


    /**
     * func 1, 2 and 3 open the cloud, message and "more" camera panels with the camera id in
     * extras. Any other value opens the album: an "smsxj" device lists paths for each child id and
     * returns, other devices open the local video and photo screen. Only the three panel cases
     * reach UrlRouter.execute.
     */
    public void openCameraPanel(Context context, String devId, int func) {
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_camera_uuid", devId);
        UrlBuilder urlBuilder = null;
        switch (func) {
            case 1:
                urlBuilder = new UrlBuilder(context, "camera_cloud_panel").putExtras(mBundle);
                break;
            case 2:
                urlBuilder = new UrlBuilder(context, "camera_message_panel").putExtras(mBundle);
                break;
            case 3:
                urlBuilder = new UrlBuilder(context, "camera_panel_more").putExtras(mBundle);
                break;
            default:
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && "smsxj".equals(deviceBean.getDeviceCategory())) {
                    List<Map<String, Object>> list = DeviceUtils.getDoubleDeviceChildId(devId);
                    ArrayList<String> absoluteFilePathList = new ArrayList<>();
                    ArrayList<String> albumNameList = new ArrayList<>();

                    // When saving to DCIM each child adds one path and an album name; otherwise it
                    // adds two paths, snapshot then record, and no name.
                    for (Map<String, Object> m : list) {
                        String id = String.valueOf(m.get("devId"));
                        if (MediaScannerUtils.whetherToSaveInDCIM()) {
                            String albumDevicePath = IPCCameraUtils.recordPathSupportQ(id);
                            absoluteFilePathList.add(albumDevicePath);
                            albumNameList.add(id);
                        } else {
                            String localPath = IPCCameraUtils.recordSnapshotPath(id);
                            absoluteFilePathList.add(localPath);
                            String albumTmp = IPCCameraUtils.recordPath(id);
                            absoluteFilePathList.add(albumTmp);
                        }
                    }
                    int theme = CameraUIThemeUtils.getCurrentThemeId();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("extra_absolute_paths", absoluteFilePathList);
                    bundle.putStringArrayList("extra_album_names", albumNameList);
                    UrlRouterUtils.gotoActivity(context, theme, bundle, "ipc_album_panel");
                    return;
                } else {
                    UrlRouterUtils.gotoLocalVideoPhoto(context, devId);
                }
                break;
        }
        if (urlBuilder != null) {
            UrlRouter.execute(urlBuilder);
        }
    }

    public void onAttached(Context context) {

    }

    /**
     * Must be called before applyHome, buildDeviceList, showAllRoom, setupNavigation, showHomeMenu
     * or handleBackPressed, which all read resources through it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A back press with repeat count 0 is always consumed: within 1000 ms of the last recorded
     * press it exits, otherwise it shows the hint and records the time. Example: presses at 0 ms
     * and 800 ms exit; presses at 0 ms and 1500 ms show the hint twice. Held-key repeats return
     * false.
     */
    public boolean handleBackPressed(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                AppManager.getInstance().exitApp();
            } else {
                ToastUtil.showToast(context.getResources().getString(R.string.action_tips_exit_hint));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return false;
    }

    public List<HomeBean> getHomeList() {
        return homeList;
    }

    /**
     * Reuses or creates one fragment per room id and sets its room, then removes cached fragments
     * whose id is no longer in the list. Two entries with the same id share one fragment, and the
     * last setCurrentRoom wins.
     */
    public List<Fragment> buildRoomFragments(List<BaseRoomBean> roomBeans) {
        List<Fragment> list = new ArrayList<>();
        for (BaseRoomBean bean : roomBeans) {
            DeviceFragment deviceFragment;
            if (roomFragments.containsKey(bean.getRoomId())) {
                deviceFragment = (DeviceFragment) roomFragments.get(bean.getRoomId());
            } else {
                deviceFragment = new DeviceFragment();
                roomFragments.put(bean.getRoomId(), deviceFragment);
            }
            deviceFragment.setCurrentRoom(bean);
            list.add(deviceFragment);
        }
        Iterator<Map.Entry<Long, Fragment>> iterator = roomFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Fragment> next = iterator.next();
            boolean flag = true;
            for (int i = 0; i < roomBeans.size(); i++) {
                if (next.getKey() == roomBeans.get(i).getRoomId()) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                iterator.remove();
            }
        }

        return list;
    }


    /**
     * Returns a filtered copy and leaves the input unchanged. Kept: entries with no parent that
     * are neither groups nor headers and whose category is null, "sp" or "smsxj".
     */
    public List<BaseDeviceBean> removeNonSubDevices(List<BaseDeviceBean> list) {
        List<BaseDeviceBean> beans = new ArrayList<>();
        beans.addAll(list);
        Iterator<BaseDeviceBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            BaseDeviceBean bean = iterator.next();
            if (!TextUtils.isEmpty(bean.getParentId())) {
                iterator.remove();
            } else {
                boolean isCat = false;
                if (bean.getDeviceCategory() != null) {
                    isCat = !bean.getDeviceCategory().equals("sp") && !bean.getDeviceCategory().equals("smsxj");
                }
                if (bean.isGroup() || bean.isHeader() || isCat) {
                    iterator.remove();
                }
            }
        }
        return beans;
    }

    /**
     * Keeps entries with no parent that are neither groups nor headers and whose category is
     * neither "sp" nor "smsxj". A null category passes, so such an entry also passes
     * removeNonSubDevices.
     */
    public List<BaseDeviceBean> selectSubDevices(List<BaseDeviceBean> list) {
        List<BaseDeviceBean> beans = new ArrayList<>();
        for (BaseDeviceBean bean : list) {
            if (!TextUtils.isEmpty(bean.getParentId())) {
                continue;
            }
            boolean isCat = false;
            if (bean.getDeviceCategory() != null) {
                isCat = bean.getDeviceCategory().equals("sp") || bean.getDeviceCategory().equals("smsxj");
            }
            if (bean.isGroup()) {
                continue;
            }
            if (bean.isHeader()) {
                continue;
            }
            if (!isCat) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * ready is only read and written through this getter and setter.
     */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * The nickname comes from the SDK user's nickname, else the stored nickname preference, else
     * the user's email; the mobile field holds the email when present, else the phone number. The
     * bean is saved only when an SDK user exists, otherwise an empty bean is returned.
     */
    private UserBean buildUserBean() {
        UserBean userBean = new UserBean();
        String nickName = SharedPreferenceUtil.getInstance().get(Constant.userNickNameKey, "");
        User user = getThingUser();
        if (user != null) {
            userBean.setSex(0);
            if (TextUtils.isEmpty(user.getNickName())) {
                if (TextUtils.isEmpty(nickName)) {
                    nickName = user.getEmail();
                }
            } else {
                nickName = user.getNickName();
            }
            userBean.setNickName(nickName);
            userBean.setBirthday("");
            userBean.setTyUid(user.getUid());
            userBean.setMobile(!TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getMobile());
            userBean.setRegionCode(user.getPhoneCode());
            SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, userBean);
        }
        return userBean;
    }

    /**
     * Creates one MultiFragment per group with its position, in list order.
     */
    public List<Fragment> buildMultiFragments(List<GroupBean> groupBeans) {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < groupBeans.size(); i++) {
            GroupBean bean = groupBeans.get(i);
            list.add(MultiFragment.newInstance(new FragmentGroupBean(bean), i));
        }
        return list;
    }

    /**
     * After confirmation the group is dismissed; on success the calling screen is finished unless
     * its exact class is MainActivity, and on error the SDK message is shown.
     */
    public void confirmDismissGroup(Activity activity, Long groupId) {
        DialogUtil.showSimpleConfirmDialog((AppCompatActivity) activity, "", getString(R.string.is_remove_group), new DialogOnListener() {
            @Override
            public void onConfirm() {
                ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        if (activity.getClass().equals(MainActivity.class)) {
                            return;
                        }
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void setSelectedGroup(GroupBean bean) {
        selectedGroupLiveData.setValue(bean);
    }

    public MutableLiveData<GroupBean> getSelectedGroupLiveData() {
        return selectedGroupLiveData;
    }

    /**
     * The group id comes from the activity intent's "group_id" extra, defaulting to 0; the
     * activity is finished only after a successful dismiss.
     */
    public void confirmRemoveGroup(Activity activity) {
        DialogUtil.showSimpleConfirmDialog((AppCompatActivity) activity, "", getString(R.string.is_remove_group), new DialogOnListener() {
            @Override
            public void onConfirm() {
                long groupId = activity.getIntent().getLongExtra("group_id", 0);
                ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The new name is published only after the SDK confirms the rename; errors show the SDK
     * message.
     */
    public void renameGroup(long groupId, String name) {
        ThingHomeSdk.newGroupInstance(groupId).renameGroup(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                groupNameLiveData.setValue(name);
            }
        });
    }

    /**
     * Sends the full list of device ids for the group named by the intent's "group_id" extra and
     * finishes the screen on success.
     */
    public void updateGroupDevices(Activity activity, List<String> devices) {
        long groupId = activity.getIntent().getLongExtra("group_id", 0);
        ThingHomeSdk.newGroupInstance(groupId).updateDeviceList(devices, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                activity.finish();
            }
        });
    }

    /**
     * The result is only logged; no local state changes either way.
     */
    public void updateNickName(String nickName) {
        ThingHomeSdk.getUserInstance().updateNickName(nickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("涂鸦用户昵称同步成功");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtils.d("涂鸦用户昵称同步失败：" + "s==" + s + "  s1==" + s1);
            }
        });
    }

    /**
     * Needs applyHome to have stored a home; without one the query is skipped silently and no
     * value is published.
     */
    public void queryDevicesToAddGroup(String pid, long groupId) {
        if (HomeDataManager.getInstance().getHomeBean() == null) {
            return;
        }
        long homeId = HomeDataManager.getInstance().getHomeBean().getHomeId();
        ThingHomeSdk.newHomeInstance(homeId).queryDeviceListToAddGroup(groupId, pid, new IThingResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> groupDeviceBeans) {
                groupDeviceLiveData.setValue(groupDeviceBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Returns the positions of checked entries in order. Example: checked flags [false, true,
     * true] give [1, 2].
     */
    public List<Integer> getCheckedIndexes(List<GroupDeviceBean> groupDeviceList) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).isChecked()) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Needs a home stored by applyHome, since its id is read without a null check; the name and
     * product id come from the intent's "group_name" and "product_id" extras.
     */
    public void createGroup(Activity activity, List<String> devices) {
        HomeBean homeBean = HomeDataManager.getInstance().getHomeBean();
        String name = activity.getIntent().getStringExtra("group_name");
        String productId = activity.getIntent().getStringExtra("product_id");
        ThingHomeSdk.newHomeInstance(homeBean.getHomeId()).createGroup(productId, name, devices, new IThingResultCallback<Long>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("TAG", "onError: ");
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public void onSuccess(Long aLong) {
                ToastUtil.showToast(getString(R.string.create_success));
                activity.finish();
            }
        });
    }

    public void connectCamera(ThingCameraView cameraView) {
        // The view's tag must hold the camera id as a String; it keys the P2P cache.
        String camId = (String) cameraView.getTag();
        IThingSmartCameraP2P cameraP2P = null;
        if (cameraP2pMap.containsKey(camId)) {
            cameraP2P = cameraP2pMap.get(camId);
        } else {
            // 1. 创建P2P通道信令交互
            IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
            if (ipcCore != null) {
                cameraP2P = ipcCore.createCameraP2P(camId);
            }
        }
        IThingSmartCameraP2P finalCameraP2P = cameraP2P;
        cameraView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                // 2. 创建P2P设备会话通道
                if (finalCameraP2P != null) {
                    finalCameraP2P.generateCameraView(view);
                }
            }
        });
        // 3. 视频的渲染
        cameraView.createVideoView(camId);
        // 4. 注册p2p回调
        if (cameraP2P != null && !cameraP2pMap.containsKey(camId)) {
            cameraP2P.registerP2PCameraListener(new AbsP2pCameraListener() {

                @Override
                public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
                    super.onSessionStatusChanged(camera, sessionId, sessionStatus);
                }
            });
            cameraP2pMap.put(camId, cameraP2P);
        }
        // 5. 建立P2P会话链接并且开始预览视频
        if (cameraP2P == null) {
            return;
        }
        // connect runs on every call, including for cached cameras, and preview starts only after
        // a successful connection.
        cameraP2P.connect(camId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // p2p连接成功
                finalCameraP2P.startPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // 渲染成功
                        Log.e("play", "onSuccess: ");
                    }

                    @Override
                    public void onFailure(int bizCode, int ipcErrCode, int errorCode) {
                        // 渲染失败
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // p2p连接失败
                Log.e("connect", "onFailure: ");
                ToastUtil.showToast(getString(R.string.connect_failure));
            }
        });
    }

    /**
     * Only cameras already in the cache are stopped; their P2P objects stay cached until onCleared
     * destroys them.
     */
    public void stopCameraPreview(ThingCameraView cameraView) {
        String camId = (String) cameraView.getTag();
        if (cameraP2pMap != null && cameraP2pMap.containsKey(camId)) {
            cameraP2pMap.get(camId).stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // 停止预览成功
                    Log.e("play", "onSuccess: ");
                }

                @Override
                public void onFailure(int bizCode, int ipcErrCode, int errorCode) {
                    // 停止预览失败
                    Log.e("play", "onFailure: ");
                }
            });
        }

    }

    /**
     * Camera id to P2P object, filled by connectCamera and emptied in onCleared after each entry
     * is destroyed.
     */
    private HashMap<String, IThingSmartCameraP2P> cameraP2pMap = new HashMap<>();

    public MutableLiveData<Boolean> getOfflinePushLiveData() {
        return offlinePushLiveData;
    }

    public void setOfflineCallPush(boolean offlineCallPush) {
        this.offlineCallPush = offlineCallPush;
    }

    /**
     * The adapter reads the given roomList on demand, so count and titles follow later changes to
     * that same list. Clicking title i moves the pager to page i, and themeType 5 picks c_A0D9F6
     * for the indicator while any other value picks c_ff009cc5.
     */
    public CommonNavigator createTabNavigator(ViewPager viewPager, List<BaseRoomBean> roomList) {
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return roomList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dpToPx(12));
                indicator.setPadding(0, 0, 0, DpUtils.dpToPx(4));
                if (Constants.themeType == 5) {
                    indicator.setColors(getColor(R.color.c_A0D9F6));
                } else {
                    indicator.setColors(getColor(R.color.c_ff009cc5));
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                titleView.setNormalColor(getColor(R.color.c_999999));
                titleView.setSelectedColor(getColor(R.color.titleColor));
                titleView.setText(roomList.get(i).getName());
                titleView.setNormalTextSize(15);
                titleView.setSelectedSize(16);
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(i));
                return titleView;
            }

        });
        return navigator;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Every cached camera session is destroyed whether or not a home was loaded.
        for (IThingSmartCameraP2P p2p : cameraP2pMap.values()) {
            p2p.destroyP2P();
        }
        cameraP2pMap.clear();
        // Home teardown runs only when a current home with a non-zero id exists; otherwise no
        // home listener or SDK state is released.
        if (currentHome != null && currentHome.getHomeId() != 0) {
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeStatusListener(this);
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeDeviceStatusListener(this);
            ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(this);
            ThingHomeSdk.onDestroy();
            TuyaApiManager.getInstance().onDestroy();
            fragments.clear();
            // Cached room fragments get onDestroy called directly before the cache is emptied.
            for (Fragment fragment : roomFragments.values()) {
                fragment.onDestroy();
            }
            roomFragments.clear();
        }
    }

    @Override
    public void onHomeInfoChanged(long homeId) {

    }

    @Override
    public void onHomeAdded(long homeId) {
        onHomeIdChanged(homeId);
    }

    @Override
    public void onHomeRemoved(long homeId) {
        // Resetting lastHomeId makes the next check treat any non-zero removed id as a change.
        // Example: removing home 5 while lastHomeId is 5 still refreshes.
        lastHomeId = 0;
        onHomeIdChanged(homeId);
    }

    @Override
    public void onHomeInvite(long homeId, String homeName) {

    }

    @Override
    public void onDeviceAdded(String devId) {
        // The refresh comes first; the binding report and new-device call follow with the same id
        // and do not wait for the refresh.
        refreshHomes(0);
        onDeviceBindingChanged(devId, "bindingNum");
        onNewDevice(devId);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        refreshHomes(0);
        onDeviceBindingChanged(devId, "unbindingNum");
    }

    @Override
    public void onGroupAdded(long groupId) {
        refreshHomes(0);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        refreshHomes(0);
    }

    @Override
    public void onMeshAdded(String meshId) {

    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        // Stored before the refresh so the next applyHome compares the home's shared list with
        // this one.
        this.sharedDevices = sharedDeviceList;
        refreshHomes(0);
    }

    @Override
    public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        refreshHomes(0);
    }

    /**
     * Hands the stored push token to the SDK again under the push service that issued it.
     */
    public void onGroupChanged(String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken)) {
            PushHelper.registerPushToken(deviceToken, PushHelper.pushService);
        }
    }

    /**
     * Applies the SDK's cached copy of tuyaApi's stored home, with the same refresh mode as the
     * last refreshHomes; a stored id of 0 does nothing, and a cache error shows the empty
     * fallback.
     */
    public void loadLocalHome() {
        if (tuyaApi.getHomeId() == 0) {
            return;
        }
        ThingHomeSdk.newHomeInstance(tuyaApi.getHomeId()).getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                showAllRoom();
            }

            @Override
            public void onSuccess(HomeBean bean) {
                currentHome = bean;
                tuyaApi.changeHome(currentHome);
                // The home is posted here and again inside applyHome, so observers may see it
                // twice.
                homeLiveData.postValue(bean);
                roomDevices.clear();
                applyHome(bean);
            }
        });
    }
}
