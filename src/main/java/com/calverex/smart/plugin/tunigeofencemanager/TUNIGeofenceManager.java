/*
 * Bridges geofence calls from the plugin channel to two singleton managers, turning their listener
 * results into success or error callbacks. Methods taking a Geofence go through GeoFenceManager.
 * The deprecated methods taking a GeofenceInfo, the batch update and its rollback go through
 * GeoFenceOperateManager. Opening the map spans calls: openMap stores its callbacks and a bundle
 * of the starting area, then onActivityResult reads the map or permission page result and either
 * answers the stored success callback or reopens the map. The batch update runs on an executor
 * thread, handles one fence at a time by blocking on a latch, and on the first failure rolls back
 * and stops.
 */
package com.calverex.smart.plugin.tunigeofencemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceReachLimitResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceSupportResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.OpenMapResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceParams;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceResponse;
import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceManager;
import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager;
import com.calverex.smart.plugin.tunigeofencemanager.util.PermissionUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TUNIGeofenceManager extends ThingBaseUniPlugin implements ITUNIGeofenceManagerSpec {

    public TUNIGeofenceManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * Despite its name this is the GeoFenceOperateManager singleton, used by the deprecated
     * GeofenceInfo methods, updateGeofence and fallbackUpdate.
     */
    private GeoFenceOperateManager mGeoFenceManager = GeoFenceOperateManager.getInstance();
    /**
     * GeoFenceManager singleton used by every method that takes a Geofence or
     * GeofenceBusinessInfo.
     */
    private GeoFenceManager mManager = GeoFenceManager.getInstance();

    /**
     * Starting point built by the latest openMap; onActivityResult reuses it to open the map once
     * location permission is granted.
     */
    private Bundle mGeoFenceMapBundle;
    /**
     * Success callback of the most recent openMap; each call overwrites it, so only the latest
     * caller receives the map or permission page result from onActivityResult.
     */
    private ITUNIChannelCallback<ThingPluginResult<OpenMapResponse>> mOpenMapSuccess;
    /**
     * Only openMap's own early errors use this; results handled in onActivityResult, including
     * cancels, go to mOpenMapSuccess.
     */
    private ITUNIChannelCallback<ThingPluginResult> mOpenMapFail;
    /**
     * Written by a listener's onFail and read by the update worker after await; reset at the start
     * of each update run.
     */
    private boolean mHasFailed = false;

    /**
     * These two request codes route page results in onActivityResult: 256 for the map page, 257
     * for the permission page.
     */
    public static final int GEOSELECT_REQUEST_CORE = 256;
    public static final int PERMISSION_PAGE_REQUEST_CODE = 257;
    /**
     * Recreated for each fence, so each await waits on exactly one listener call; the worker and
     * the listener share it through this field.
     */
    private CountDownLatch mCountDownLatch;

    //更新失败时，采用回滚机制，
    private void fallbackUpdate(List<GeofenceInfo> unregisterList, List<GeofenceInfo> registerList) {
        // updateGeofence passes its register list here as unregisterList, so fences the update was
        // adding are removed again. The listeners are empty: calls are made without waiting, and
        // their outcomes never reach the update's caller.
        if (unregisterList != null && unregisterList.size() > 0) {
            for (GeofenceInfo geofenceInfo : unregisterList) {
                if (mGeoFenceManager != null && null != geofenceInfo) {
                    mGeoFenceManager.unregisterGeoFence(geofenceInfo.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(Exception exception) {

                        }
                    });
                }
            }
        }


        // This receives the update's unregister list, so fences it was removing are registered
        // again from their full GeofenceInfo.
        if (registerList != null && registerList.size() > 0) {
            for (GeofenceInfo geofenceInfo : registerList) {
                if (mGeoFenceManager != null && null != geofenceInfo) {
                    mGeoFenceManager.registerGeoFence(geofenceInfo, new GeoFenceOperateManager.GeoFenceListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(Exception exception) {

                        }
                    });
                }
            }
        }
    }


    /**
     * The manager's own error object is forwarded unchanged to fail.
     */
    @Override
    public void changeGeofenceStatus(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mManager.changeGeofenceStatus(geofence, new GeoFenceManager.GeoFenceManagerListener() {
            @Override
            public void onSuccess() {
                L.i("TUNIGeofenceManager", "changeGeofenceStatus success");
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFail(TUNIPluginError error) {
                L.i("TUNIGeofenceManager", "changeGeofenceStatus failure:" + error.getErrorMsg());
                TUNIResultUtil.error(fail, error);
            }
        });
    }

    /**
     * Reads the limit from GeoFenceOperateManager with no business type check; fail is never
     * called here.
     */
    @Deprecated
    @Override
    public void isGeofenceReachLimit(ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mGeoFenceManager != null) {
            IsGeofenceReachLimitResponse isGeofenceReachLimitResponse = new IsGeofenceReachLimitResponse();
            isGeofenceReachLimitResponse.reachLimit = mGeoFenceManager.isGeofenceReachLimit();
            TUNIResultUtil.success(success, isGeofenceReachLimitResponse);
        }
    }

    /**
     * Support is checked first, so an unsupported business type fails with
     * MAPKIT_GEOFENCE_NO_SUPPORT before the limit is queried.
     */
    @Override
    public void isReachLimit(@NonNull GeofenceBusinessInfo geofenceBusinessInfo, ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mManager != null) {
            boolean isSupport = mManager.isSupportGeoFence(geofenceBusinessInfo.businessType);
            if (!isSupport) {
                TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
                return;
            }
            IsGeofenceReachLimitResponse isGeofenceReachLimitResponse = new IsGeofenceReachLimitResponse();
            isGeofenceReachLimitResponse.reachLimit = mManager.isGeofenceReachLimit();
            TUNIResultUtil.success(success, isGeofenceReachLimitResponse);
        }
    }

    /**
     * An unsupported type still goes to success, with isSupport false; fail is never called here.
     */
    @Override
    public void isSupport(@NonNull GeofenceBusinessInfo geofenceBusinessInfo, ITUNIChannelCallback<ThingPluginResult<IsGeofenceSupportResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mManager != null) {
            IsGeofenceSupportResponse response = new IsGeofenceSupportResponse();
            response.isSupport = mManager.isSupportGeoFence(geofenceBusinessInfo.businessType);
            TUNIResultUtil.success(success, response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent, no callback fires for the pending request.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case GEOSELECT_REQUEST_CORE:
                // Missing extras fall back to 0 and null, which the check below treats as a
                // cancel.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                int radius = data.getIntExtra("radius", 0);
                String address = data.getStringExtra("address");
                if (TextUtils.isEmpty(address)) {
                    address = "";
                }
                OpenMapResponse cancelResponse = new OpenMapResponse();
                // For example, radius 150 and address "Home" give isCancel false and a
                // GeofenceInfo holding those values with lat and lng; radius 0 or an empty address
                // gives isCancel true with no geofenceInfo.
                if (radius == 0 || TextUtils.isEmpty(address)) {
                    cancelResponse.isCancel = true;
                } else {
                    cancelResponse.isCancel = false;
                    GeofenceInfo geofenceInfo = new GeofenceInfo();
                    geofenceInfo.geoTitle = address;
                    geofenceInfo.latitude = lat;
                    geofenceInfo.longitude = lng;
                    geofenceInfo.radius = (int) radius;
                    cancelResponse.geofenceInfo = geofenceInfo;
                }
                // Both outcomes are sent as success, so the caller must tell a cancel apart by
                // isCancel.
                TUNIResultUtil.success(mOpenMapSuccess, cancelResponse);
                break;
            case PERMISSION_PAGE_REQUEST_CODE:
                // A missing extra counts as denied.
                boolean isAccept = data.getBooleanExtra("location_permission_granted", false);
                if (!isAccept) {
                    OpenMapResponse cancelRequestPermission = new OpenMapResponse();
                    cancelRequestPermission.isCancel = true;
                    TUNIResultUtil.success(mOpenMapSuccess, cancelRequestPermission);
                } else if (mGeoFenceMapBundle != null && mManager != null) {
                    mManager.openGeoMap(getActivity(), mGeoFenceMapBundle);
                }

                break;
            default:
                break;
        }
    }

    @WorkerThread
    @Deprecated
    @Override
    public void openGeofenceMap(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // @NonNull is not checked at runtime, so a null argument is answered with INCORRECT_PARAM.
        if (null == geofenceInfo) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Uses the same lat, lng, radius and address keys that openMap writes and onActivityResult
        // reads.
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", geofenceInfo.latitude);
        bundle.putDouble("lng", geofenceInfo.longitude);
        bundle.putInt("radius", geofenceInfo.radius);
        bundle.putString("address", geofenceInfo.geoTitle);
        if (PermissionUtil.checkGeoLocationPermission(getActivity())) {
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "map_geofence", bundle, GEOSELECT_REQUEST_CORE));
            // Success only means the page was launched; the chosen area arrives later via
            // onActivityResult to mOpenMapSuccess, which this method does not set.
            TUNIResultUtil.success(success);
        } else {
            // The permission page is launched and the call fails at once; that page's result comes
            // back to onActivityResult under PERMISSION_PAGE_REQUEST_CODE.
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "request_permission_activity", new Bundle(), PERMISSION_PAGE_REQUEST_CODE));
            TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_NO_LOCATION_PERMISSION, "Gps switch is not turn on or has no location permission");
        }
    }

    @Override
    public void openMap(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult<OpenMapResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Callbacks are stored before any check, so they replace those of an earlier openMap even
        // when this call fails.
        mOpenMapSuccess = success;
        mOpenMapFail = fail;
        if (mManager != null) {
            // A geofence without business info is checked as an empty business type.
            boolean isSupport = mManager.isSupportGeoFence(geofence.businessInfo == null ? "" : geofence.businessInfo.businessType);
            if (!isSupport) {
                TUNIResultUtil.error(mOpenMapFail, TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
                return;
            }
            // The limit check runs only after the support check passes, and both must pass before
            // the bundle is built.
            boolean isReachLimit = mManager.isGeofenceReachLimit();
            if (isReachLimit) {
                TUNIResultUtil.error(mOpenMapFail, TUNIPluginError.MAPKIT_GEOFENCE_MAX_LIMIT_EXCEEDED);
                return;
            }
            // A new bundle each call; if geofence.info is null it stays empty and the map opens
            // with no starting values.
            mGeoFenceMapBundle = new Bundle();
            if (geofence.info != null) {
                mGeoFenceMapBundle.putDouble("lat", geofence.info.latitude);
                mGeoFenceMapBundle.putDouble("lng", geofence.info.longitude);
                mGeoFenceMapBundle.putInt("radius", geofence.info.radius);
                mGeoFenceMapBundle.putString("address", geofence.info.geoTitle);
            }
            // Without permission the map is not opened here; onActivityResult opens it with the
            // stored bundle once permission is granted.
            boolean isAccept = PermissionUtil.checkGeoLocationPermission(getActivity());
            if (isAccept) {
                mManager.openGeoMap(getActivity(),mGeoFenceMapBundle);
            } else {
                mManager.gotoRequestGeoLocationPermission(getActivity());
            }
        }
    }

    @Override
    public void register(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mManager != null) {
            // The manager's error object is forwarded unchanged to fail.
            mManager.registerGeoFence(geofence, new GeoFenceManager.GeoFenceManagerListener() {
                @Override
                public void onSuccess() {
                    L.i("TUNIGeofenceManager", "register success");
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(TUNIPluginError error) {
                    L.i("TUNIGeofenceManager", "register failure:" + error.getErrorMsg());
                    TUNIResultUtil.error(fail, error);
                }
            });
        }


    }

    @WorkerThread
    @Deprecated
    @Override
    public void registerGeofence(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == geofenceInfo) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (mGeoFenceManager != null) {
            // The listener's exception is dropped and replaced by the fixed
            // MAPKIT_FAIL_REGISTER_GEOFENCE error.
            mGeoFenceManager.registerGeoFence(geofenceInfo, new GeoFenceOperateManager.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(Exception exception) {
                    TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE);
                }
            });
        }
    }

    @Override
    public void unregister(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mManager != null) {
            // Unlike register, the manager's error is replaced with
            // MAPKIT_FAIL_UNREGISTER_GEOFENCE; only its message is logged.
            mManager.unRegisterGeoFence(geofence, new GeoFenceManager.GeoFenceManagerListener() {
                @Override
                public void onSuccess() {
                    L.i("TUNIGeofenceManager", "unregister success");
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(TUNIPluginError error) {
                    L.i("TUNIGeofenceManager", "unregister failure:" + error.getErrorMsg());
                    TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE);
                }
            });
        }
    }

    @WorkerThread
    @Deprecated
    @Override
    public void unregisterGeofence(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == geofenceInfo) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (mGeoFenceManager != null) {
            // Only geofenceId is used to identify the fence to remove.
            mGeoFenceManager.unregisterGeoFence(geofenceInfo.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(Exception exception) {
                    TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE);
                }
            });
        }
    }

    @WorkerThread
    @Deprecated
    @Override
    public void updateGeofence(@NonNull UpdateGeofenceParams params, ITUNIChannelCallback<ThingPluginResult<UpdateGeofenceResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (null == params) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // At least one list must hold an entry; for example, an empty register list with a null
        // unregister list fails with MAPKIT_GEOFENCE_HAS_NO_REGISTERS.
        if ((params.registerGeoFence == null || params.registerGeoFence.size() == 0) && (params.unregisterGeoFence == null || params.unregisterGeoFence.size() == 0)) {
            TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_GEOFENCE_HAS_NO_REGISTERS);
            return;
        }


        // The call returns right away; every later outcome arrives through success, carrying
        // UpdateGeofenceResponse.success.
        ThingExecutor.getInstance().getThingExecutorService().submit(new Runnable() {

            @Override
            public void run() {
                // Locking the instance stops two update runs on it from sharing mCountDownLatch
                // and mHasFailed at once; the lock is held across each await.
                synchronized (TUNIGeofenceManager.this) {
                mHasFailed = false;
                // All removals run before any registration, one fence at a time.
                for (int i = 0; params.unregisterGeoFence != null && i < params.unregisterGeoFence.size(); i++) {
                    mCountDownLatch = new CountDownLatch(1);
                    GeofenceInfo geofenceInfo = params.unregisterGeoFence.get(i);
                    if (mGeoFenceManager != null) {
                        mGeoFenceManager.unregisterGeoFence(geofenceInfo.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception exception) {
                                // The flag is set before countDown, so the worker woken by await
                                // already sees it when it checks below.
                                mHasFailed = true;
                                mCountDownLatch.countDown();
                                // Arguments go in swapped order to undo the batch. For example,
                                // unregister [A] and register [B]: if B fails, fallback
                                // unregisters B and registers A again.
                                fallbackUpdate(params.registerGeoFence, params.unregisterGeoFence);
                                UpdateGeofenceResponse response = new UpdateGeofenceResponse();
                                response.success = false;
                                // A failure is reported through the success callback with success
                                // false; fail is never called once the run has started.
                                TUNIResultUtil.success(success, response);
                            }
                        });
                        try {
                            // Blocks the worker until this fence's listener counts down.
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHasFailed) {
                            return;
                        }
                    }
                }


                // Runs only if every removal succeeded; each registration waits on its own latch
                // like the removals.
                for (int i = 0; params.registerGeoFence != null && i < params.registerGeoFence.size(); i++) {
                    mCountDownLatch = new CountDownLatch(1);
                    GeofenceInfo geofenceInfo = params.registerGeoFence.get(i);
                    if (mGeoFenceManager != null) {
                        mGeoFenceManager.registerGeoFence(geofenceInfo, new GeoFenceOperateManager.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception exception) {
                                mHasFailed = true;
                                mCountDownLatch.countDown();
                                // The rollback covers the whole register list, including the fence
                                // that just failed and any not yet tried.
                                fallbackUpdate(params.registerGeoFence, params.unregisterGeoFence);
                                UpdateGeofenceResponse response = new UpdateGeofenceResponse();
                                response.success = false;
                                TUNIResultUtil.success(success, response);
                            }
                        });

                        try {
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHasFailed) {
                            return;
                        }
                    }
                    if (mHasFailed) {
                        return;
                    }
                }

                // Reached only when no listener reported a failure.
                UpdateGeofenceResponse response = new UpdateGeofenceResponse();
                response.success = true;
                TUNIResultUtil.success(success, response);
                }
            }
        });
    }
}
