/*
 * Drives the scene screens of a smart-home app by wrapping asynchronous scene, condition and
 * device calls on ThingHomeSdk and publishing each outcome to a MutableLiveData that the UI
 * observes. Most requests are scoped to the home id read from TuyaApiManager at the moment of the
 * call, and every callback writes with postValue, so it can run off the main thread. Failures
 * mostly post null or false, several after a toast that shows the server message. Scene lists pass
 * through classifyScenes into sticky, condition and no-condition lists, while device pickers are
 * grouped by room with an "all devices" entry first. Some LiveData are fed by more than one
 * loader, so whichever response arrives last is what observers see.
 */
package com.solvivik.smart.scene.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.RoomData;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SceneViewModel extends BaseViewModel {

    /**
     * Filled only by classifyScenes; a scene here also appears in exactly one of the two lists
     * below.
     */
    public final MutableLiveData<List<NormalScene>> stickyScenes = new MutableLiveData<>();

    public final MutableLiveData<List<NormalScene>> noConditionScenes = new MutableLiveData<>();
    public final MutableLiveData<List<NormalScene>> conditionScenes = new MutableLiveData<>();
    /**
     * Written only by toggleDisplayMode. readDisplayMode reads preferences directly, so this
     * LiveData has no value until the first toggle.
     */
    public final MutableLiveData<Integer> displayMode = new MutableLiveData<>();
    /**
     * Fed by deleteScene, while delete writes deleteResult instead, so an observer must watch the
     * LiveData that matches the method the screen calls.
     */
    public final MutableLiveData<Boolean> deleteSceneResult = new MutableLiveData<>();
    public final MutableLiveData<NormalScene> sceneDetail = new MutableLiveData<>();

    public final MutableLiveData<ConditionItemList> conditionList = new MutableLiveData<>();
    public final MutableLiveData<LocationCity> location = new MutableLiveData<>();
    public final MutableLiveData<SceneStyle> sceneStyle = new MutableLiveData<>();
    /**
     * Receives the scene returned by either the modify or the create path of saveScene; null means
     * that request failed.
     */
    public final MutableLiveData<NormalScene> savedScene = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableResult = new MutableLiveData<>();

    public final MutableLiveData<List<NormalScene>> simpleScenes = new MutableLiveData<>();

    /**
     * Written by both loadActionDeviceGroups and loadConditionDeviceGroups, so the last map posted
     * replaces the other; null means the request failed.
     */
    public final MutableLiveData<Map<RoomData, List<DeviceChooseItem>>> deviceGroups = new MutableLiveData<>();

    public final MutableLiveData<List<ConditionItemDetail>> conditionDevices = new MutableLiveData<>();

    /**
     * Shared by the single-device and group data-point loaders, so a posted value does not say
     * which of the two requests produced it.
     */
    public final MutableLiveData<List<ActionDeviceDataPointList>> actionDataPoints = new MutableLiveData<>();


    public SceneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the style on success and null on any error, so observers must handle a null style.
     */
    public void loadSceneStyle() {
        ThingHomeSdk.getSceneServiceInstance().extService().getSceneStyle(new IResultCallback<SceneStyle>() {
            @Override
            public void onSuccess(SceneStyle result) {
                sceneStyle.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                sceneStyle.postValue(null);
            }
        });
    }
    /**
     * Splits scenes into three lists and posts all of them. Sticky status does not affect the
     * other split, so a sticky scene also appears in either the condition list or the no-condition
     * list. A null or empty condition list counts as "no condition".
     */
    public final void classifyScenes(List<NormalScene> scenes) {
        // Fresh lists on every call, so values posted earlier are never changed afterwards.
        List<NormalScene> stickyList = new ArrayList<>();
        List<NormalScene> conditionList = new ArrayList<>();
        List<NormalScene> noConditionList = new ArrayList<>();

        // Example: a sticky scene with two conditions goes into stickyList and conditionList; a
        // non-sticky scene whose condition list is null or empty goes only into noConditionList.
        for (NormalScene scene : scenes) {
            if (scene.isStickyOnTop()) stickyList.add(scene);
            if (scene.getConditions() == null || scene.getConditions().isEmpty()) {
                noConditionList.add(scene);
            } else {
                conditionList.add(scene);
            }
        }
        // 更新数据

        noConditionScenes.postValue(noConditionList);
        // postValue lets this run on the SDK callback thread; LiveData delivers each value on the
        // main thread.
        this.conditionScenes.postValue(conditionList);
        stickyScenes.postValue(stickyList);
    }

    /**
     * Without a positive home id no request is made and all three lists are posted empty. A failed
     * request does the same, so the screen is cleared rather than left showing stale scenes.
     */
    public void loadScenes() {
        if (TuyaApiManager.getInstance().getHomeId() > 0) {
            ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<List<NormalScene>>() {
                @Override
                public void onSuccess(List<NormalScene> result) {
                    classifyScenes(result);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String message) {
                    classifyScenes(new ArrayList<>());
                }
            });
        } else {
            classifyScenes(new ArrayList<>());
        }
    }




    /**
     * Posts true on any successful response without checking the returned Boolean; on failure it
     * posts false and logs both code and message.
     */
    public void deleteScene(String id) {
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(TuyaApiManager.getInstance().getHomeId(), id, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                deleteSceneResult.postValue(true);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                deleteSceneResult.postValue(false);
                LogUtils.d("删除场景：error==" + message + " code== " + code);
            }
        });
    }

    /**
     * The scene's current enabled flag picks the call: an enabled scene is disabled, a disabled
     * one is enabled. The callback receives the SDK's Boolean on success and only the error code
     * on failure, since the message is dropped. The scene object itself is not updated here, so
     * the caller must refresh or flip it after success.
     */
    public void toggleAutomation(NormalScene scene, BaseCallBack<Boolean> callBack) {
        if (scene.isEnabled()) {
            ThingHomeSdk.getSceneServiceInstance().baseService().disableAutomation(scene.getId(), new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String message) {
                    callBack.onFailure(code);
                }
            });
        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(scene.getId(), new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String message) {
                    callBack.onFailure(code);
                }
            });
        }
    }

    public void editScene(Activity activity, long homeSceneId, NormalScene normalScene) {
        // The business service is looked up by its interface name through MicroContext and cast;
        // the last argument 0 is passed through unchanged.
        IThingSceneBusinessService sceneBusinessService = (IThingSceneBusinessService) MicroContext.findServiceByInterface(IThingSceneBusinessService.class.getName());
        sceneBusinessService.editSceneBean(activity, homeSceneId, normalScene, 0);
    }

    /**
     * Deletion runs only when the dialog is confirmed and goes through deleteScene, so the result
     * arrives on deleteSceneResult; cancelling does nothing.
     */
    public void confirmDeleteScene(AppCompatActivity activity, String id) {
        DialogUtil.showSimpleConfirmDialog(activity, activity.getResources().getString(R.string.tip), activity.getResources().getString(R.string.delete_scene), new DialogOnListener() {
            @Override
            public void onConfirm() {
                deleteScene(id);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void executeOrEditScene(Activity activity, NormalScene normalScene) {
        // Runs the scene only when it has actions and is enabled; anything else opens the editor.
        // The success toast appears only after the execute request succeeds; errors show the
        // returned message.
        if (normalScene.getActions() != null && normalScene.isEnabled()) {
            // An action list that is empty but not null still takes this branch, so such an
            // enabled scene is executed rather than opened in the editor.
            ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(normalScene, new com.calverex.smart.sdk.api.IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showInfoToast(error);
                }

                @Override
                public void onSuccess() {
                    ToastUtil.showInfoToast(activity.getString(R.string.successful_implementation));
                }
            });
        } else {
            // The editor is opened for the home id current at this moment.
            editScene(activity, TuyaApiManager.getInstance().getHomeId(), normalScene);
        }
    }

    /**
     * The adapter reads titles live in getCount and getTitleView instead of copying them, so the
     * list passed in determines both the tab count and each tab's text.
     */
    public CommonNavigator createNavigator(ViewPager pager, List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(pager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // MODE_EXACTLY draws the line at the fixed width set next, 12 dp converted to
                // pixels, instead of the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dpToPx(12.0F));

                // Constants.COUNTER_START picks the indicator colour: 6 uses c_ff009cc5 and every
                // other value uses white.
                if (Constants.COUNTER_START == 6) {
                    indicator.setColors(getColor(R.color.c_ff009cc5));
                } else {
                    indicator.setColors(getColor(R.color.white));
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ChangeSizePagerTitleView simplePagerTitleView = new ChangeSizePagerTitleView(context);

                // Three colour schemes chosen by Constants.COUNTER_START: 6, 7, and every other
                // value; each sets the selected and the normal title colour.
                if (Constants.COUNTER_START == 6) {
                    simplePagerTitleView.setSelectedColor(getColor(R.color.scene_tab_color));
                    simplePagerTitleView.setNormalColor(getColor(R.color.c_88333333));
                } else if (Constants.COUNTER_START == 7) {
                    simplePagerTitleView.setSelectedColor(getColor(R.color.white));
                    simplePagerTitleView.setNormalColor(getColor(R.color.white_50));
                } else {
                    simplePagerTitleView.setSelectedColor(getColor(R.color.white));
                    simplePagerTitleView.setNormalColor(getColor(R.color.scene_tab_color));
                }
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalTextSize(17);
                simplePagerTitleView.setSelectedSize(17f);
                // Tapping a title moves the pager captured above to that tab's index, keeping the
                // strip and the pages in step.
                simplePagerTitleView.setOnClickListener(v -> pager.setCurrentItem(index));

                return simplePagerTitleView;
            }

        });

        return commonNavigator;
    }


    public MutableLiveData<List<NormalScene>> getNoConditionScenes() {
        return noConditionScenes;
    }

    public MutableLiveData<List<NormalScene>> getConditionScenes() {
        return conditionScenes;
    }

    public int readDisplayMode() {
        // Stored under "scene_display" with a default of 1, so a user who has never toggled reads
        // mode 1.
        return SharedPreferenceUtil.getInstance().getInt("scene_display", 1);
    }

    /**
     * Flips the stored mode between 1 (the default) and 0.
     */
    public void toggleDisplayMode() {
        // 切换显示模式
        int newMode = readDisplayMode() ^ 1;
        // Worked values: 1 becomes 0 and 0 becomes 1; any other stored value v becomes v XOR 1, so
        // 2 becomes 3. The value is stored before posting, so a readDisplayMode triggered by the
        // observer already returns the new mode.
        SharedPreferenceUtil.getInstance().putInt("scene_display", newMode);
        displayMode.postValue(newMode);
    }

    public MutableLiveData<Integer> getDisplayMode() {
        return displayMode;
    }

    public MutableLiveData<Boolean> getDeleteSceneResult() {
        return deleteSceneResult;
    }

    public void loadSceneDetail(String id) {
        ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(TuyaApiManager.getInstance().getHomeId(), id, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
                // A scene with a null or empty condition list gets one new SceneCondition with
                // entity type 99 before it is posted, so on success observers never see an empty
                // condition list; errors post null.
                if (result.getConditions() == null || result.getConditions().size() == 0) {
                    SceneCondition condition = new SceneCondition();
                    condition.setEntityType(99);
                    List<SceneCondition> conds = new ArrayList<>();
                    conds.add(condition);
                    result.setConditions(conds);
                }
                sceneDetail.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                sceneDetail.postValue(null);
            }
        });
    }

    public MutableLiveData<NormalScene> getSceneDetail() {
        return sceneDetail;
    }

    public void loadConditions() {
        // The true flag and the empty string are passed through as they are. On error the message
        // is toasted and null is posted, so observers must handle null.
        ThingHomeSdk.getSceneServiceInstance().conditionService()
                .getConditionAll(TuyaApiManager.getInstance().getHomeId(), true, "", new IResultCallback<ConditionItemList>() {
                    @Override
                    public void onSuccess(ConditionItemList result) {
                        conditionList.postValue(result);
                    }

                    @Override
                    public void onError(@Nullable String code, @Nullable String message) {
                        ToastUtil.showInfoToast(message);
                        conditionList.postValue(null);
                    }
                });
    }

    public MutableLiveData<ConditionItemList> getConditionList() {
        return conditionList;
    }

    public void loadLocationByCityId(long cityId) {
        // Both location loaders write the same LiveData, so when both are in flight the response
        // that arrives last wins, whatever the call order.
        ThingHomeSdk.getSceneServiceInstance().conditionService().getLocalByCityId(cityId, new IResultCallback<LocationCity>() {
            @Override
            public void onSuccess(LocationCity result) {
                location.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                location.postValue(null);
            }
        });
    }

    public void loadLocationByCoordinate(String latitude, String longitude) {
        // Latitude and longitude are passed as strings without parsing or checks; errors post
        // null.
        ThingHomeSdk.getSceneServiceInstance().conditionService().getLocalByCoordinate(latitude, longitude, new IResultCallback<LocationCity>() {
            @Override
            public void onSuccess(LocationCity result) {
                location.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                location.postValue(null);
            }
        });
    }

    public MutableLiveData<LocationCity> getLocation() {
        return location;
    }

    public MutableLiveData<NormalScene> getSavedScene() {
        return savedScene;
    }

    public void saveScene(NormalScene sceneBean) {
        // A non-empty id means the scene already exists and is modified under that id; a null or
        // empty id creates it under the current home. Both paths post the scene the SDK returns,
        // or null after a toast when the request fails.
        if (!TextUtils.isEmpty(sceneBean.getId())) {
            ThingHomeSdk.getSceneServiceInstance().baseService().modifyScene(sceneBean.getId(), sceneBean, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    savedScene.postValue(result);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String message) {
                    ToastUtil.showInfoToast(message);
                    savedScene.postValue(null);
                }
            });
        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(TuyaApiManager.getInstance().getHomeId(), sceneBean, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    savedScene.postValue(result);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String message) {
                    ToastUtil.showInfoToast(message);
                    savedScene.postValue(null);
                }
            });
        }
    }

    public void delete(String id) {
        // Unlike deleteScene, this posts the server's own Boolean and shows a toast before posting
        // false on failure.
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(TuyaApiManager.getInstance().getHomeId(), id, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                deleteResult.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                deleteResult.postValue(false);
            }
        });
    }

    public MutableLiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<Boolean> getEnableResult() {
        return enableResult;
    }

    public MutableLiveData<SceneStyle> getSceneStyle() {
        return sceneStyle;
    }

    public void switchEnable(String id) {
        // Only ever enables, whatever the scene's current state; posts the SDK's Boolean, or false
        // on error.
        ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(id, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                enableResult.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                enableResult.postValue(false);
            }
        });
    }

    public MutableLiveData<List<NormalScene>> getSimpleScenes() {
        return simpleScenes;
    }

    public void fetchSimpleScenes() {
        // Same query as loadScenes, but with no positive home id check and no classification: the
        // raw list goes to simpleScenes, and null is posted after a toast on error.
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                simpleScenes.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                simpleScenes.postValue(null);
            }
        });
    }

    public MutableLiveData<Map<RoomData, List<DeviceChooseItem>>> getDeviceGroups() {
        return deviceGroups;
    }

    public void loadActionDeviceGroups() {
        // Builds the action device picker: known groups and devices become DeviceChooseItem
        // entries, under collects every id a room may match, and each room of the home gets the
        // items found in it. Groups are added to mItems before devices, so the all-devices list
        // shows groups first.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionDeviceIdAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<ActionDeviceGroupId>() {
            @Override
            public void onSuccess(ActionDeviceGroupId result) {
                if (result != null) {
                    List<DeviceChooseItem> mItems = new ArrayList<>();

                    // 设备 id 列表可能为空，防止 NPE
                    List<String> under = result.getDeviceIds() == null ? new ArrayList<>() : new ArrayList<>(result.getDeviceIds());

                    // 处理分组
                    if (result.getGroupIds() != null && result.getGroupIds().size() > 0) {
                        // Each group id that DeviceUtil resolves is appended to under as a decimal
                        // string and gets an item; unresolved or null group ids are skipped
                        // completely.
                        for (Long groupId : result.getGroupIds()) {
                            if (groupId != null) {
                                GroupBean groupBean = DeviceUtil.INSTANCE.getGroupDevice(groupId);
                                if (groupBean != null) {
                                    under.add(String.valueOf(groupId));
                                    mItems.add(new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, TextUtils.isEmpty(groupBean.getName()) ? "" : groupBean.getName(), String.valueOf(groupBean.getId()), TextUtils.isEmpty(groupBean.getIconUrl()) ? "" : groupBean.getIconUrl(), DeviceType.GROUP_DEVICE));
                                }
                            }
                        }
                    }

                    // 处理单个设备
                    if (result.getDeviceIds() != null && result.getDeviceIds().size() > 0) {
                        // Items are made only for device ids DeviceUtil resolves; an unresolved id
                        // stays in under but never matches an item, so it shows up in no room.
                        for (String deviceId : result.getDeviceIds()) {
                            if (!TextUtils.isEmpty(deviceId)) {
                                DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(deviceId);
                                if (deviceBean != null) {
                                    mItems.add(new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, TextUtils.isEmpty(deviceBean.getName()) ? "" : deviceBean.getName(), TextUtils.isEmpty(deviceBean.getDevId()) ? "" : deviceBean.getDevId(), TextUtils.isEmpty(deviceBean.getIconUrl()) ? "" : deviceBean.getIconUrl(), DeviceType.COMMON_DEVICE));
                                }
                            }
                        }
                    }

                    // The room list is fetched for every response, and an entry with room id -1 is
                    // inserted at index 0 so the all-devices group comes first in the
                    // LinkedHashMap.
                    List<RoomBean> roomBeanList = ThingHomeSdk.getDataInstance().getHomeRoomList(TuyaApiManager.getInstance().getHomeId());
                    RoomBean allRoomBean = new RoomBean();
                    allRoomBean.setRoomId(-1);
                    allRoomBean.setName(getString(R.string.thing_all_device));
                    // 插入到第0位
                    roomBeanList.add(0, allRoomBean);
                    // 按房间整理设备到 Map<RoomData, List<DeviceChooseItem>>
                    Map<RoomData, List<DeviceChooseItem>> deviceDataMap = new LinkedHashMap<>();
                    // Trace: a room holding device A and group 7, with both resolved, gets [item
                    // A, item 7], devices before groups; the entry with id -1 gets every item
                    // instead.
                    for (RoomBean roomBean : roomBeanList) {
                        if (roomBean.getRoomId() != -1) {
                            List<DeviceChooseItem> rDevices = new ArrayList<>();
                            // 处理房间设备
                            for (DeviceBean device : roomBean.getDeviceList()) {
                                // contains scans the whole list, and the inner loop stops at the
                                // first item with the same id, so a device is added to a room at
                                // most once per occurrence in that room's device list.
                                if (under.contains(device.getDevId())) {
                                    for (DeviceChooseItem item : mItems) {
                                        if (device.getDevId().equals(item.getDeviceId())) {
                                            rDevices.add(item);
                                            break;
                                        }
                                    }
                                }
                            }
                            // 处理房间分组
                            for (GroupBean group : roomBean.getGroupList()) {
                                // Groups match by the decimal string of their id, the same form
                                // used when filling under and mItems.
                                if (under.contains(String.valueOf(group.getId()))) {
                                    for (DeviceChooseItem item : mItems) {
                                        if (String.valueOf(group.getId()).equals(item.getDeviceId())) {
                                            rDevices.add(item);
                                            break;
                                        }
                                    }
                                }
                            }
                            deviceDataMap.put(new RoomData(roomBean.getRoomId(), roomBean.getName()), rDevices);
                        } else {
                            // The all-devices entry holds the mItems list itself, so it contains
                            // every resolved group and device, including those not assigned to any
                            // room.
                            deviceDataMap.put(new RoomData(roomBean.getRoomId(), roomBean.getName()), mItems);
                        }
                    }
                    // Posted only for a non-null result; a successful response with a null result
                    // posts nothing and leaves the earlier value in place.
                    deviceGroups.postValue(deviceDataMap);
                }
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                deviceGroups.postValue(null);
            }
        });
    }

    public void loadConditionDeviceGroups(int type) {
        // Only type 1 builds and posts a map; any other type posts nothing on success, while an
        // error posts null whatever the type.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getConditionDeviceIdAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                if (type == 1) {
                    Map<RoomData, List<DeviceChooseItem>> deviceDataMap = buildRoomDeviceMap(result);
                    deviceGroups.postValue(deviceDataMap);
                }
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                deviceGroups.postValue(null);
            }
        });
    }

    /**
     * Condition variant of the room grouping: it takes device ids only, with no groups. Items keep
     * the order of under and skip ids DeviceUtil does not resolve. A duplicated id in under yields
     * two items in the all-devices list, but only one in its room, because the room loop stops at
     * the first match.
     */
    public final Map<RoomData, List<DeviceChooseItem>> buildRoomDeviceMap(List<String> under) {
        List<DeviceChooseItem> mItems = new ArrayList<>();
        List<DeviceBean> deviceBeanList = new ArrayList<>();
        for (String devId : under) {
            DeviceBean found = DeviceUtil.INSTANCE.getDevice(devId);
            if (found != null) {
                deviceBeanList.add(found);
            }
        }
        for (DeviceBean deviceBean : deviceBeanList) {
            mItems.add(new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_CONDITION, TextUtils.isEmpty(deviceBean.getName()) ? "" : deviceBean.getName(), TextUtils.isEmpty(deviceBean.getDevId()) ? "" : deviceBean.getDevId(), TextUtils.isEmpty(deviceBean.getIconUrl()) ? "" : deviceBean.getIconUrl(), DeviceType.COMMON_DEVICE));
        }
        List<RoomBean> roomBeanList = ThingHomeSdk.getDataInstance().getHomeRoomList(TuyaApiManager.getInstance().getHomeId());
        RoomBean allRoomBean = new RoomBean();
        allRoomBean.setRoomId(-1);
        allRoomBean.setName(getString(R.string.thing_all_device));
        // 插入到第0位
        roomBeanList.add(0, allRoomBean);
        // 按房间整理设备到 Map<RoomData, List<DeviceChooseItem>>
        Map<RoomData, List<DeviceChooseItem>> deviceDataMap = new LinkedHashMap<>();
        for (RoomBean roomBean : roomBeanList) {
            if (roomBean.getRoomId() != -1) {
                List<DeviceChooseItem> rDevices = new ArrayList<>();
                for (DeviceBean device : roomBean.getDeviceList()) {
                    // A room device counts only if its id is in under and an item with that id
                    // exists, so resolved devices missing from the room lists appear only in the
                    // all-devices entry.
                    if (under.contains(device.getDevId())) {
                        for (DeviceChooseItem item : mItems) {
                            if (device.getDevId().equals(item.getDeviceId())) {
                                rDevices.add(item);
                                break;
                            }
                        }
                    }
                }
                deviceDataMap.put(new RoomData(roomBean.getRoomId(), roomBean.getName()), rDevices);
            } else {
                // As in the action version, the all-devices entry holds the mItems list itself.
                deviceDataMap.put(new RoomData(roomBean.getRoomId(), roomBean.getName()), mItems);
            }
        }
        return deviceDataMap;
    }

    public void loadConditionDevices(String id) {
        // The id is passed through unchanged; observers get the data-point list, or null after a
        // toast on error.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getConditionDeviceDpAll(id, new IResultCallback<List<ConditionItemDetail>>() {
            @Override
            public void onSuccess(List<ConditionItemDetail> result) {
                conditionDevices.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                conditionDevices.postValue(null);
            }
        });
    }

    public MutableLiveData<List<ConditionItemDetail>> getConditionDevices() {
        return conditionDevices;
    }

    public void loadActionDeviceDps(String deviceId) {
        // Posts to actionDataPoints, the same LiveData used by the group loader below.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionDeviceDpAll(deviceId, new IResultCallback<List<ActionDeviceDataPointList>>() {
            @Override
            public void onSuccess(List<ActionDeviceDataPointList> result) {
                actionDataPoints.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                actionDataPoints.postValue(null);
            }
        });
    }

    public void loadActionGroupDeviceDps(String bizCode) {
        // Group counterpart of loadActionDeviceDps, keyed by bizCode instead of a device id; it
        // writes the same LiveData, so a late response from either request replaces the other's
        // data.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionGroupDeviceDpAll(bizCode, new IResultCallback<List<ActionDeviceDataPointList>>() {
            @Override
            public void onSuccess(List<ActionDeviceDataPointList> result) {
                // 分组设备Dp数据回调
                actionDataPoints.postValue(result);
            }

            @Override
            public void onError(@Nullable String code, @Nullable String message) {
                ToastUtil.showInfoToast(message);
                actionDataPoints.postValue(null);
            }
        });
    }

    public MutableLiveData<List<ActionDeviceDataPointList>> getActionDataPoints() {
        return actionDataPoints;
    }


}
