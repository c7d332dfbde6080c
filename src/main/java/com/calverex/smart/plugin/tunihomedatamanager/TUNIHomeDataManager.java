/*
 * Connects a mini-app channel to the app's home services, reporting each outcome through the
 * success or error callback via TUNIResultUtil. It reads, lists, creates and edits homes, switches
 * the current home, looks up device and group rooms, and fetches invitation messages and payment
 * entry data. Two services are looked up once in the constructor and shared by most methods. Home
 * changes go back to the mini-app as TUNIEventBus events, either through the list of per-call
 * observers or through the single shared observer field. Member events reach onEvent only after
 * registerHomeMemberManagerListener, and onContainerDestroy drops the registrations made here.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.sdk.home.presenter.HomeInnerKitPresenter;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager;
import com.calverex.smart.commonbiz.business.BusinessEntryType;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;
import com.calverex.smart.dashboard.api.AbsWeatherDataService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.GeneralEventModel;
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;
import com.calverex.smart.plugin.tunihomedatamanager.observer.OnHomeFamilyChangeObserver;
import com.calverex.smart.plugin.tunihomedatamanager.permission.HomePermissionUtil;
import com.calverex.smart.plugin.tunihomedatamanager.util.NumUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.theme.util.AppUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one TUNIContext. Events are sent only while getUniContext() is non-null,
 * and dialogs are shown only while getActivity() is non-null.
 */
public class TUNIHomeDataManager extends ThingBaseUniPlugin implements ITUNIHomeDataManagerSpec {
    /**
     * Backs the home picker in switchHomeDialog. If the lookup returned null, the picker methods
     * return without calling either callback.
     */
    private AbsFamilyListService mAbsFamilyListService;
    /**
     * The family service used for switching, detail fetches and observer registration. Many
     * callers check it for null first and report UNDEFINED_SERVICE_ERROR or return quietly.
     */
    private AbsFamilyService mAbsFamilyService;
    /**
     * Holds the observers created by onHomeChanged. Each call adds one, so two calls without
     * offHomeChanged send two homeChanged events per home shift.
     */
    private List<OnFamilyChangeObserver> mOnFamilyChangeObserverList =
            new ArrayList();
    /**
     * Both services are resolved by interface class name through MicroServiceManager. Either may
     * be null, and neither is looked up again later.
     */
    public TUNIHomeDataManager(TUNIContext uniInstance) {
        super(uniInstance);
        mAbsFamilyListService = (AbsFamilyListService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Override
    public void updateHomeInfoData(HomeInfoData value, ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> error) {
        // Null input or an empty homeId fails with code 0 before any parsing.
        if (value == null || TextUtils.isEmpty(value.homeId)) {
            TUNIResultUtil.error(error, 0, "Invalid input data");
            return;
        }

        try {
            final String homeName = value.homeName;
            // A non-numeric homeId throws NumberFormatException and ends in the same catch as bad
            // coordinates, so its message mentions latitude or longitude.
            long familyId = Long.parseLong(value.homeId);

            // Only zero is rejected here; a negative ID goes on to the home lookup.
            if (familyId == 0) {
                TUNIResultUtil.error(error, 0, "Invalid family ID: " + familyId);
                return;
            }

            // Both coordinates are required even when only the name or address changes. An empty
            // or non-numeric value throws here before anything is sent.
            double lat = parseCoordinate(value.latitude, "latitude");
            double lon = parseCoordinate(value.longitude, "longitude");

            // The rounded values go to the server and the raw ones to the location event. For
            // example, 31.2349 becomes 31.23 and 31.235 becomes 31.24 with HALF_UP.
            double mLat = roundToTwoDecimals(lat);
            double mLon = roundToTwoDecimals(lon);

            // updateHome takes longitude before latitude. An empty homeName falls back to the
            // stored name of the home being edited.
            String targetName = homeName;
            if (TextUtils.isEmpty(targetName)) {
                // For the current home the name comes from the family service. Otherwise it comes
                // from the SDK's cached HomeBean, and a missing bean ends with an error and no
                // update.
                if (mAbsFamilyService.getCurrentHomeId() == familyId) {
                    targetName = mAbsFamilyService.getCurrentHomeName();
                } else {
                    HomeBean targetHome = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                    if (targetHome == null) {
                        TUNIResultUtil.error(error, 0, "Home not found: " + familyId);
                        return;
                    }
                    targetName = targetHome.getName();
                }
            }
            // The address is passed as given, so a null address in the input reaches the update
            // call unchanged.
            mAbsFamilyService.getHomeProxy().getThingHome(familyId).updateHome(
                    targetName,
                    mLon,
                    mLat,
                    value.address,
                    null,
                    true,
                    new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            TUNIResultUtil.error(error, 0, errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            // The current-home check runs again when the server replies, so the
                            // location refresh applies only if the edited home is still current at
                            // that moment.
                            if (mAbsFamilyService.getCurrentHomeId() == familyId) {
                                try {
                                    // A JSONException from building the location payload is only
                                    // printed and does not turn the completed update into a
                                    // failure.
                                    sendChangeFamilyLocationEvent(lat, lon);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            TUNIResultUtil.success(success);
                        }
                    }
            );
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TUNIResultUtil.error(error, 0, "Invalid latitude or longitude format");
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(error, 0, e.getLocalizedMessage());
        }
    }

    @Override
    public void homeChanged(HomeInfoData data) {
        // With no context there is nowhere to send the event, so it is dropped.
        if (getUniContext() == null) {
            return;
        }
        // A null home is sent as an object whose homeId is "0", so listeners always receive a
        // payload.
        if (data == null) {
            data = new HomeInfoData();
            data.homeId = "0";
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.homeChanged", data);
    }

    @Override
    public void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // With no family service this returns without calling either callback.
        if (mAbsFamilyService == null) {
            return;
        }
        // On each shift the home detail is fetched, and the event is then built from the SDK cache
        // for familyId rather than from the fetched bean. Family ID 0 or a cache miss emits
        // homeChanged(null), which carries homeId "0". A failed fetch emits nothing.
        OnFamilyChangeObserver onFamilyChangeObserver = new OnFamilyChangeObserver() {
            @Override
            public void onFamilyShift(long familyId, String currentFamilyName) {
                mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
                    @Override
                    public void onSuccess(HomeBean bean, boolean localCache) {
                        // Hides any full-page loading view once the detail arrives, before the
                        // event is emitted.
                        ProgressUtils.hideLoadingViewFullPage();
                        if (0L == familyId) {
                            homeChanged(null);
                            return;
                        }

                        HomeBean homeData = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                        if (homeData == null) {
                            homeChanged(null);
                            return;
                        }
                        HomeInfoData homeInfoData = createSuccess(homeData);
                        homeChanged(homeInfoData);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                }, true);

            }
        };

        // The observer is kept in the list so that offHomeChanged or onContainerDestroy can
        // unregister it later.
        mAbsFamilyService.registerFamilyShiftObserver(onFamilyChangeObserver);
        mOnFamilyChangeObserverList.add(onFamilyChangeObserver);
        TUNIResultUtil.success(success);
    }

    @Override
    public void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Unregisters only the observers from onHomeChanged. The shared observer from
        // registerHomeChangeListener stays registered.
        for (OnFamilyChangeObserver obb : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(obb);
            }
        }
        // The list is cleared even when the service is null, so those observers are no longer
        // tracked here.
        mOnFamilyChangeObserverList.clear();
        TUNIResultUtil.success(success);
    }

    @Override
    public void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> success,
                                   ITUNIChannelCallback<ThingPluginResult> error) {
        // Resolves the service again through MicroContext instead of using the field. A missing
        // service and a missing current home both fail with code 0 and a null message.
        AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            HomeBean homeBean = service.getCurrentHomeBean();
            if (homeBean  != null) {
                TUNIResultUtil.success(success, createSuccess(homeBean));
            } else {
                TUNIResultUtil.error(error, 0, null);
            }
        } else {
            TUNIResultUtil.error(error, 0, null);
        }
    }

    @Override
    public void switchHome(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The plain variant always shows the house-manager entry, because hiddenHouseManager is
        // false.
        SwitchHomeData data = new SwitchHomeData();
        data.hiddenHouseManager = false;
        switchHomeDialog(data, success, error);
    }

    @Override
    public void switchHomeDialog(@NonNull SwitchHomeData params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // A missing picker service or activity returns without calling either callback.
        if (mAbsFamilyListService == null || getActivity() == null) {
            return;
        }
        // The picker is shown on the UI thread. Success is reported as soon as it is shown, not
        // after the user picks a home.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAbsFamilyListService.show(getActivity(), params.hiddenHouseManager, null);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void onHomeChangeComplete(HomeInfoData data) {
        // This method is also reached from the shared observer after a home switch has finished
        // loading.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onHomeChangeComplete", data);
        }
    }

    @Override
    public void switchHomeWithHomeId(@NonNull HomeIdBean params, ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> error) {
        long familyId;
        // Logs the params object itself, using its toString.
        L.i("TUNIHomeDataManager", "switchHomeWithHomeId homeId=" + params);
        try {
            // A null or non-numeric homeId throws NumberFormatException here and is reported as
            // INCORRECT_PARAM.
            familyId = Long.parseLong(params.homeId);
        } catch (NumberFormatException e) {
            L.i("TUNIHomeDataManager",
                    "switchHomeWithHomeId homeId: " + params.homeId + " is not valid");
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "homeId is not valid");
            return;
        }

        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService == null) {
            L.i("TUNIHomeDataManager", "absHomeRepoService == null");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "absHomeRepoService is null");
            return;
        }

        if (getActivity() == null) {
            L.i("TUNIHomeDataManager", "activity is null");
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID, "activity is null");
            return;
        }

        // The cache lookup runs on the caller's thread before posting. On failure it has already
        // reported the error, and the posted block simply returns.
        HomeBean cacheHomeBean = getCacheHomeBean(familyId, absHomeRepoService, error);

        // All dialogs and the switch itself run on the UI thread.
        getActivity().runOnUiThread(() -> {
            if (mAbsFamilyService == null) {
                L.i("TUNIHomeDataManager", "mAbsFamilyService is null");
                TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                        "mAbsFamilyService is null");
                return;
            }

            // The error for this case was already sent by getCacheHomeBean.
            if (cacheHomeBean == null) {
                return;
            }

            // home status 1: invitation not yet accepted
            if (cacheHomeBean.getHomeStatus() == 1) {
                L.i("TUNIHomeDataManager",
                        "homeId:" + cacheHomeBean.getHomeId() + " is to join");

                // Only a successful accept goes on to the switch. A reject, whether it succeeds or
                // fails, and a dismissal without action are all reported as INTERNAL_ERROR with a
                // short reason.
                showInvitationDialog(getActivity(), cacheHomeBean.getHomeId(), cacheHomeBean.getName(), new InvitationResultListener() {
                    @Override
                    public void onAcceptFailed(long homeId) {
                        L.i("TUNIHomeDataManager", "onAcceptFailed homeId:" + homeId);
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "acceptFailed");
                    }

                    @Override
                    public void onAcceptSuccess(long homeId) {
                        L.i("TUNIHomeDataManager", "acceptSuccess homeId:" + homeId);
                        switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean, success, error);
                    }

                    @Override
                    public void onDoNothing() {
                        // Logs the params object, because this callback gets no homeId.
                        L.i("TUNIHomeDataManager", "onDoNothing homeId:" + params);
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "doNothing");
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        L.i("TUNIHomeDataManager", "onRejectFailed homeId:" + homeId);
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "rejectFailed");
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        L.i("TUNIHomeDataManager", "onRejectSuccess homeId:" + homeId);
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "rejectSuccess");
                    }
                });
            } else {
                // Any other status is treated as joined and switches directly.
                L.i("TUNIHomeDataManager",
                        "homeId:" + cacheHomeBean.getHomeId() + "is joined");
                switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean, success,
                        error);
            }
        });
    }

    /**
     * Scans the current home list from the repo's core proxy and returns the first entry whose ID
     * matches. On an empty list or no match it reports INTERNAL_ERROR itself and returns null, so
     * the caller only needs to stop.
     */
    private HomeBean getCacheHomeBean(long familyId,
                                      AbsHomeRepoService absHomeRepoService,
                                      ITUNIChannelCallback<ThingPluginResult> error) {
        List<HomeBean> homeBeanList =
                absHomeRepoService.getDeviceCoreProxy().getCurrentHomeBeanList();

        if (homeBeanList == null || homeBeanList.isEmpty()) {
            L.i("TUNIHomeDataManager", "homeBeanList is null or empty");
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR,
                    "cache homeBean list is null or empty");
            return null;
        }

        HomeBean cacheHomeBean = null;
        for (int i = 0; i < homeBeanList.size(); i++) {
            if (homeBeanList.get(i).getHomeId() == familyId) {
                cacheHomeBean = homeBeanList.get(i);
                break;
            }
        }

        if (cacheHomeBean == null) {
            L.i("TUNIHomeDataManager", "cacheHomeBean:" + familyId + " is null");
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "cache homeBean not found");
            return null;
        }

        return cacheHomeBean;
    }

    /**
     * Shows the invite accept or reject dialog through the family business service.
     */
    private void showInvitationDialog(Activity activity, Long homeId, String homeName,
                                      InvitationResultListener listener) {
        AbsFamilyBusinessService absFamilyBusinessService =
                (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(
                        AbsFamilyBusinessService.class.getName()
                );

        // When the business service is missing, the error below goes to a null callback. The
        // caller hears of it through listener.onDoNothing, which reports "doNothing" on the
        // caller's error callback.
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.showInviteDialog(activity, homeId, homeName, false,
                    listener);
        } else {
            L.i("TUNIHomeDataManager", "AbsFamilyBusinessService is null");
            TUNIResultUtil.error(null, TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "absFamilyBusinessService is null");
            listener.onDoNothing();
        }
    }

    /**
     * A home with mode 1 needs whole-house support before it can switch. If support is present it
     * switches now, and if not the user is asked to restart first. A missing whole-house service
     * fails with UNDEFINED_SERVICE_ERROR and no switch; any other mode switches at once.
     */
    final void switchFamilyBeforeJudgeSpace(Activity activity,
                                            HomeBean homeBean,
                                            ITUNIChannelCallback<ThingPluginResult> success,
                                            ITUNIChannelCallback<ThingPluginResult> error) {
        // home mode 1 is a space (whole house) home
        if (homeBean.getHomeMode() == 1) {
            L.i("TUNIHomeDataManager", "homeId:" + homeBean.getHomeId() + " is space");
            AbsWholeHouseService absWholeHouseService =
                    (AbsWholeHouseService) MicroServiceManager.getInstance().findServiceByInterface(AbsWholeHouseService.class.getName());
            if (absWholeHouseService == null) {
                L.i("TUNIHomeDataManager", "absWholeHouseService is null");
                TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "absWholeHouseService is null");
                return;
            }

            if (absWholeHouseService.isSupportWholeHouse()) {
                L.i("TUNIHomeDataManager", "isSupportWholeHouse");
                shiftFamily(homeBean, success);
            } else {
                L.i("TUNIHomeDataManager", "not supportWholeHouse");
                showRestartTipDialog(activity, homeBean, success, error);
            }
        } else {
            L.i("TUNIHomeDataManager", "homeId:" + homeBean.getHomeId() + " is not space");
            shiftFamily(homeBean, success);
        }
    }

    /**
     * The dialog can't be dismissed by back or by an outside touch, so one of the two buttons must
     * be chosen. Cancel still switches the home without saving the setting, while OK saves the
     * setting and restarts the app.
     */
    private void showRestartTipDialog(Activity activity,
                                      HomeBean homeBean,
                                      ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> error) {
        new ThingCommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.home_diy_home_mode_restart_app))
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.cancel), ((dialog, which) -> {
                    dialog.dismiss();
                    L.i("TUNIHomeDataManager", "ThingCommonDialog cancel");
                    shiftFamily(homeBean, success);
                }))
                .setPositiveButton(activity.getString(R.string.action_ok), ((dialog,
                                                                             which) -> {
                    dialog.dismiss();
                    saveHomeSwitch(activity, homeBean, success, error);
                }))
                .setDismissOnTouchOutside(false)
                .setCancelable(false)
                .create()
                .show();
    }

    private void saveHomeSwitch(Activity activity,
                                HomeBean homeBean,
                                ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> error) {

        // The service is found by a literal interface name, not by a class name. If it is missing,
        // the error goes to a null callback and neither of the caller's callbacks is called.
        IPlugPersonalSettingService iPlugPersonalSettingService =
                (IPlugPersonalSettingService) MicroServiceManager.getInstance()
                        .findServiceByInterface("com.calverex.smart.personal.center.plug.api.IPlugSetting");
        if (iPlugPersonalSettingService == null) {
            L.i("TUNIHomeDataManager", "iPlugPersonalSettingService is null");
            TUNIResultUtil.error(null, TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "iPlugPersonalSettingService is null");
            return;
        }

        // The loading view stays up until one of the two save callbacks hides it.
        ProgressUtils.showLoadingViewFullPage(activity);
        L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch");
        // On success the home is switched and success is reported before the relaunch is scheduled
        // 500 ms later.
        iPlugPersonalSettingService.saveDiyHomeModeSwitch(true, () -> {
            L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch success. restart app.");
            ProgressUtils.hideLoadingViewFullPage();
            shiftFamily(homeBean, success);
            AppUtil.INSTANCE.relaunchAppWithDelay(true, 500L);
            return null;
        }, (errorCode, errorMessage) -> {
            L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch failed");
            ProgressUtils.hideLoadingViewFullPage();
            NetworkErrorHandler.showErrorTip(activity, errorCode, errorMessage);
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorMessage);
            return null;
        });
    }

    /**
     * Asks the family service to make the home current and reports success straight away, without
     * waiting for the change to finish. Observers registered here see the change through their
     * onFamilyShift or onFamilyChange calls.
     */
    private void shiftFamily(HomeBean homeBean, ITUNIChannelCallback<ThingPluginResult> success) {
        L.i("TUNIHomeDataManager", "shiftFamily homeId:" + homeBean.getHomeId());
        mAbsFamilyService.shiftCurrentFamily(homeBean.getHomeId(), homeBean.getName());
        TUNIResultUtil.success(success);
    }

    @Override
    public void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> ext) {
        // Loads the home list first and then refreshes the current home's detail. Both callbacks
        // are used only after the refresh finishes.
        AbsHomeRepoService absHomeRepoService =
                (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homes) {
                    L.d("TUNIHomeDataManager", "refreshCurrentHome onSuccess size=" + homes.size());
                    if (homes.isEmpty()) {
                        // no home yet: wait for the next family change before refreshing
                        OnHomeFamilyChangeObserver onHomeFamilyChangeObserver = new OnHomeFamilyChangeObserver() {
                            @Override
                            public void onFamilyChange(long familyId, String familyName) {
                                L.d("TUNIHomeDataManager", "refreshCurrentHome onFamilyChange=" + familyId);
                                mAbsFamilyService.unRegisterFamilyShiftObserver(this);
                                refreshHomeDetail(success, ext);
                            }
                        };
                        mAbsFamilyService.registerFamilyShiftObserver(onHomeFamilyChangeObserver);
                    } else {
                        refreshHomeDetail(success, ext);
                    }
                }

                @Override
                public void onError(String cd, String msg) {
                    // Both the SDK error code and its message are passed to the error callback.
                    TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, cd, msg);
                }
            });
        } else {
            TUNIResultUtil.error(ext, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    @Override
    public void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> success,
                                ITUNIChannelCallback<ThingPluginResult> ext) {
        AbsHomeRepoService absHomeRepoService =
                (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homes) {
                    // Each home is converted by createSuccess in list order. An empty list still
                    // succeeds, with an empty homeList.
                    HomeListData data = new HomeListData();
                    data.homeList = new ArrayList<>();
                    for (HomeBean home : homes) {
                        HomeInfoData item = createSuccess(home);
                        data.homeList.add(item);
                    }
                    TUNIResultUtil.success(success, data);
                }

                @Override
                public void onError(String cd, String msg) {
                    // Only the message is passed on here, not the SDK error code.
                    TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, msg);
                }
            });
        } else {
            TUNIResultUtil.error(ext, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    @Override
    public void createHome(@NonNull CreateHomeParams createHomeParams,
                           ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> success,
                           ITUNIChannelCallback<ThingPluginResult> ext) {
        AbsHomeRepoService absHomeRepoService =
                (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            L.i("TUNIHomeDataManager",
                    "start createHome homeName=" + createHomeParams.homeName + " mode=" + createHomeParams.mode);
            // Coordinates go through NumUtils.safeDoubleParse, with longitude passed before
            // latitude. The rooms list is passed through unchanged.
            new HomeInnerKitPresenter().createHome(createHomeParams.homeName, createHomeParams.mode,
                    NumUtils.safeDoubleParse(createHomeParams.longitude),
                    NumUtils.safeDoubleParse(createHomeParams.latitude),
                    createHomeParams.address, createHomeParams.rooms, new IThingHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean home) {
                            L.i("TUNIHomeDataManager", "createHome onSuccess homeId=" + home.getHomeId() + " homeType=" + home.getHomeMode() + " homeName=" + home.getName());
                            // After creation the home list is reloaded before success is reported.
                            // Only the new home's ID is returned; the reloaded list is used just
                            // to log its size.
                            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                                @Override
                                public void onSuccess(List<HomeBean> bizBean) {
                                    L.i("TUNIHomeDataManager", "queryHomeList size:" + bizBean.size());
                                    HomeIdBean homeData = new HomeIdBean();
                                    homeData.homeId = String.valueOf(home.getHomeId());
                                    TUNIResultUtil.success(success, homeData);
                                }

                                @Override
                                public void onError(String cd, String msg) {
                                    // A failed reload is reported as an error even though the home
                                    // was already created.
                                    L.i("TUNIHomeDataManager", "queryHomeList error:" + msg);
                                    TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, cd, msg);
                                }
                            });
                        }

                        @Override
                        public void onError(String cd, String msg) {
                            L.i("TUNIHomeDataManager", "createHome onError homeName=" + createHomeParams.homeName);
                            TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, cd, msg);
                        }
                    });
        } else {
            L.i("TUNIHomeDataManager", "AbsHomeRepoService is null");
            TUNIResultUtil.error(ext, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    @Override
    public void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params,
                                  ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> success,
                                  ITUNIChannelCallback<ThingPluginResult> error) {
        // A device ID is required; an empty or null one fails at once.
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        AbsDevBaseInfoService deviceBaseInfoService = (AbsDevBaseInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (deviceBaseInfoService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The device form of the lookup passes false and -1 with the device ID. A null result is
        // reported as HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR.
        RoomBean roomName = deviceBaseInfoService.getRoomName(false, -1L, params.deviceId);
        if (roomName == null) {
            TUNIResultUtil.error(error, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
            return;
        }
        GetDeviceRoomInfoResponse response = new GetDeviceRoomInfoResponse();
        response.roomId = roomName.getRoomId();
        response.name = roomName.getName();
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void getGroupRoomInfo(@NonNull GroupRoomInfoParams params,
                                 ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> success,
                                 ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            // The group ID must parse as a positive long. For example, "12" passes, while "0",
            // "-3", "abc" and an empty string all fail with DEVICEKIT_GROUP_ID_INVALID.
            if (TextUtils.isEmpty(params.groupId) || Long.parseLong(params.groupId) <= 0) {
                TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }

        AbsDevBaseInfoService deviceBaseInfoService = (AbsDevBaseInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (deviceBaseInfoService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The group form passes true and gives the ID both as a number and as text. The parse
        // can't fail here because it was already checked above.
        RoomBean roomName = deviceBaseInfoService.getRoomName(true, Long.parseLong(params.groupId), params.groupId);
        if (roomName == null) {
            TUNIResultUtil.error(error, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
            return;
        }
        GroupRoomInfoResponse response = new GroupRoomInfoResponse();
        response.roomId = roomName.getRoomId();
        response.name = roomName.getName();
        TUNIResultUtil.success(success, response);
    }

    /**
     * Registers the single shared observer field, which reports through onHomeChangeComplete
     * rather than homeChanged.
     */
    @Override
    public void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.d("TUNIHomeDataManager", "registerHomeChangeListener mAbsFamilyService=" + mAbsFamilyService);
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
        } else {
            mAbsFamilyService.registerFamilyShiftObserver(observer);
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
        } else {
            // Unregisters the same shared observer instance that registerHomeChangeListener added.
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            TUNIResultUtil.success(success);
        }
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 31.235 rounds to 31.24
     * instead of being pulled down by binary error.
     */
    private double roundToTwoDecimals(double num) {
        BigDecimal bg = BigDecimal.valueOf(num);

        return bg.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A null or empty value throws NumberFormatException naming the field. Otherwise
     * Double.parseDouble does the work, so "120.5" gives 120.5 and "abc" throws.
     */
    private double parseCoordinate(String value, String fieldName) throws NumberFormatException {
        if (TextUtils.isEmpty(value)) {
            throw new NumberFormatException(fieldName + " is empty");
        }
        return Double.parseDouble(value);
    }

    /**
     * Fetches the current home's detail with false as the flag, where the other callers pass true.
     * On success it reports first and then requests home permissions for the returned home ID.
     */
    private void refreshHomeDetail(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
            @Override
            public void onSuccess(HomeBean bizBean, boolean localCache) {
                L.d("TUNIHomeDataManager", "refreshCurrentHome onSuccess");
                TUNIResultUtil.success(success);
                HomePermissionUtil.requestHomePermission(getActivity(),
                        bizBean.getHomeId());
            }

            @Override
            public void onError(String cd, String msg) {
                L.d("TUNIHomeDataManager", "refreshCurrentHome onError=" + msg + " errorCode=" + cd);
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, cd, msg);
            }
        }, false);
    }

    /**
     * Copies a HomeBean into the channel's string-based form, for example latitude 30.25 becomes
     * "30.25". Home modes 1 and 2 are kept as they are, and any other value, such as 3, maps to 0.
     * The address is taken from the home's geo name.
     */
    private HomeInfoData createSuccess(HomeBean homeBean) {
        HomeInfoData data = new HomeInfoData();
        data.homeId = String.valueOf(homeBean.getHomeId());
        data.longitude = String.valueOf(homeBean.getLon());
        data.latitude = String.valueOf(homeBean.getLat());
        data.admin = homeBean.isAdmin();
        data.address = homeBean.getGeoName();
        data.homeName = homeBean.getName();
        switch (homeBean.getHomeMode()) {
            case 1:
                data.mode = 1;
                break;
            case 2:
                data.mode = 2;
                break;
            default:
                data.mode = 0;
                break;
        }
        data.role = homeBean.getRole();
        return data;
    }

    /**
     * On a family change this fetches the home detail and hides the loading view. It then sends
     * onHomeChangeComplete only if the SDK cache holds familyId. The permission request uses the
     * fetched bean's ID in either case, and a failed fetch is only logged.
     */
    private final OnFamilyChangeObserver observer = new OnHomeFamilyChangeObserver() {
        @Override
        public void onFamilyChange(long familyId, String familyName) {
            mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
                @Override
                public void onSuccess(HomeBean bean, boolean localCache) {
                    ProgressUtils.hideLoadingViewFullPage();
                    L.d("TUNIHomeDataManager", "onFamilyChange familyId=" + familyId);
                    HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                    L.d("TUNIHomeDataManager", "onFamilyChange homeBean=" + homeBean);
                    if (homeBean != null) {
                        onHomeChangeComplete(createSuccess(homeBean));
                    }
                    HomePermissionUtil.requestHomePermission(getActivity(),
                            bean.getHomeId());
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.d("TUNIHomeDataManager", "onFamilyChange errorMsg=" + error + " errorCode=" + errorCode);
                }
            }, true);
        }
    };

    /**
     * Builds a payload with "lat" and "lng" keys for the intelligence state refresh, then
     * refreshes weather with the same values. Each service is skipped if it is absent. org.json's
     * put throws JSONException for NaN or infinite values, and the caller catches it.
     */
    public void sendChangeFamilyLocationEvent(double latitude, double longitude) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", latitude);
        jsonObject.put("lng", longitude);

        AbsIntelligenceStateService absIntelligenceStateService = (
                AbsIntelligenceStateService)MicroContext.findServiceByInterface(
                        AbsIntelligenceStateService.class.getName());
        if (absIntelligenceStateService != null) {
            absIntelligenceStateService.refresh(jsonObject);
        }

        AbsWeatherDataService absWeatherDataService = (AbsWeatherDataService) MicroContext
                .findServiceByInterface(AbsWeatherDataService.class.getName());
        if (absWeatherDataService != null) {
            absWeatherDataService.refreshWeather(latitude, longitude, null);
        }
    }

    /**
     * Subscribes this object to the SDK event bus so onEvent receives member events. Neither
     * callback is called.
     */
    @Override
    public void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Neither callback is called here either.
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Reads memberId, success and action from the bundle, where a missing key gives 0 or false.
     * For example, action "resetMemberRole" with memberId 42 emits onResetMemberRoleHandler with
     * memberId "42". Unknown actions and a null bundle are ignored.
     */
    public void onEvent(GeneralEventModel eventModel) {
        BaseBundle bundle = eventModel.getBundle();
        if (bundle != null) {
            MemberHandlerResponse response = new MemberHandlerResponse();
            response.memberId = bundle.getLong("memberId") + "";
            response.success = bundle.getBoolean("success");
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "removeMember")) {
                onRemoveMemberHandler(response);
            } else if (TextUtils.equals(action, "resetMemberName")) {
                onResetMemberNameHandler(response);
            } else if (TextUtils.equals(action, "resetMemberRole")) {
                onResetMemberRoleHandler(response);
            }
        }
    }

    @Override
    public void onRemoveMemberHandler(MemberHandlerResponse response) {
        // Sent only while a context exists, so events that arrive after teardown are dropped.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onRemoveMemberHandler", response);
        }
    }

    @Override
    public void onResetMemberNameHandler(MemberHandlerResponse response) {
        // Sends the name-reset result to the mini-app under its own event name.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onResetMemberNameHandler", response);
        }
    }

    @Override
    public void onResetMemberRoleHandler(MemberHandlerResponse response) {
        // Sends the role-reset result to the mini-app under its own event name.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onResetMemberRoleHandler", response);
        }
    }

    @Override
    public void paymentControlEntry(@NonNull ThingPaymentControlEntryRequest params,
                                    ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> success,
                                    ITUNIChannelCallback<ThingPluginResult> ext) {
        // An entry ID is required. The lookup is made under the mini-app entry type.
        if (TextUtils.isEmpty(params.entryID)) {
            TUNIResultUtil.error(ext, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        BusinessEntryBean entryBean =
                BusinessEntryControlManager.getInstance().getBusinessEntryBeanByEntranceId(BusinessEntryType.ENTRY_TYPE_MINI_APP, params.entryID);
        // An unknown entry still succeeds, with a data object whose fields are left unset.
        ThingPaymentEntryData entryData = new ThingPaymentEntryData();
        if (entryBean != null) {
            entryData.entryID = entryBean.getEntranceId();
            entryData.entryName = entryBean.getEntranceName();
            try {
                // fastjson parses the entry property into a Map. A parse failure is only printed,
                // so the extension info stays unset while the other fields are still filled.
                entryData.entryExtensionInfo = JSON.parseObject(entryBean.getEntranceProperty(),
                        Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            entryData.isDisplayed = entryBean.isShow();
            entryData.isIAPForced = entryBean.isForceIap();
        }
        TUNIResultUtil.success(success, entryData);
    }

    /**
     * Releases the picker, every onHomeChanged observer, the shared observer and the event bus
     * registration. The shared one is unregistered even if it was never registered.
     */
    @Override
    public void onContainerDestroy() {
        // The base teardown runs first, then the event bus registration, the picker and both kinds
        // of observers are released.
        super.onContainerDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        if (mAbsFamilyListService != null) {
            mAbsFamilyListService.onDestroy();
        }
        for (OnFamilyChangeObserver obb : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(obb);
            }
        }
        mOnFamilyChangeObserverList.clear();
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
        }
    }

    /**
     * Fetches an invitation code and message text for a home. With no role the request uses only
     * the home ID; otherwise it also sends the role and customRoleId.
     */
    @Override
    public void inviteMember(@NonNull InviteParams params,
                             ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> success,
                             ITUNIChannelCallback<ThingPluginResult> ext) {
        // A missing family service or home proxy fails with UNDEFINED_SERVICE_ERROR before any
        // request is made.
        if (mAbsFamilyService != null && mAbsFamilyService.getHomeProxy() != null) {
            if (params.role == null) {
                mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(params.homeId, new IThingDataCallback<InviteMessageBean>() {
                    @Override
                    public void onSuccess(InviteMessageBean bizBean) {
                        // Only the code and message content are copied into the channel's bean.
                        InvitationMessageBean invitationMessageBean = new InvitationMessageBean();
                        invitationMessageBean.invitationCode = bizBean.getInvitationCode();
                        invitationMessageBean.invitationMsgContent = bizBean.getInvitationMsgContent();
                        TUNIResultUtil.success(success, invitationMessageBean);
                    }

                    @Override
                    public void onError(String cd, String msg) {
                        TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, cd, msg);
                    }
                });
            } else {
                // This role-scoped request maps its result the same way as the home-only request
                // above.
                mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(
                        params.homeId,
                        params.role,
                        params.customRoleId,
                        new IThingDataCallback<InviteMessageBean>() {
                            @Override
                            public void onSuccess(InviteMessageBean bizBean) {
                                InvitationMessageBean invitationMessageBean = new InvitationMessageBean();
                                invitationMessageBean.invitationCode = bizBean.getInvitationCode();
                                invitationMessageBean.invitationMsgContent = bizBean.getInvitationMsgContent();
                                TUNIResultUtil.success(success, invitationMessageBean);
                            }

                            @Override
                            public void onError(String cd, String msg) {
                                TUNIResultUtil.error(ext, TUNIPluginError.INTERNAL_ERROR, cd, msg);
                            }
                        });
            }
        } else {
            TUNIResultUtil.error(ext, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
        }
    }
}
