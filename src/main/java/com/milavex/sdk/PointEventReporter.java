/*
 * Builds analytics records for ad events, errors and crashes and saves them.
 * sendPointEventWithCallback creates a PointAd, sets the duration, fills fields from the ad unit,
 * then the request, then the device. It lets the optional callback change the event before saving.
 * Failures while reporting go to logThrowable, which records a crash event. sendCrashEvent only
 * logs its own failures, so this cannot recurse.
 */
package com.milavex.sdk;

import android.location.Location;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.point.PointAd;
import com.milavex.sdk.base.models.point.PointAdCrash;
import com.milavex.sdk.base.models.point.PointAdError;
import com.milavex.sdk.share.common.mta.PointEntitySuper;

import org.json.JSONObject;

public class PointEventReporter {
    /**
     * The stack trace is printed only when config.showLog is on, but the crash event is sent every
     * time, even for a null throwable.
     */
    public static void logThrowable(Throwable throwable) {
        MilaVexSdkConfig config = MilaVexSdk.getInstance().getConfig();
        boolean debug = config != null && config.showLog;
        if (throwable != null) {
            if (debug) {
                throwable.printStackTrace();
            }
        }
        String stackTrace = Log.getStackTraceString(throwable);
        sendCrashEvent(stackTrace);
    }

    /**
     * pa is not null-checked; a null pa throws inside the try and is passed to logThrowable.
     */
    public static void fillAdUnitInfo(MilavexAdUnit adUnit, PointAd pa) {
        try {
            if(adUnit == null){
                return;
            }
            pa.setTypeCode(String.valueOf(adUnit.getAd_type()));
            pa.setBidId(adUnit.getBidId());
            pa.setLogId(adUnit.getLogId());
            pa.setAdId(adUnit.getAdId());
            pa.setLabel(adUnit.getCodeId());
            pa.setEventId(adUnit.getLoad_id());
            pa.setImpId(adUnit.getImpId());
            pa.setAdmId(adUnit.getAdmId());
            pa.setPrice(String.valueOf(adUnit.getPrice()));
            pa.interT = adUnit.getInteractionType();
            // 2 marks a video ad, 1 anything else.
            pa.mT = adUnit.isVideoAd() ? 2 : 1;
            pa.clickT = adUnit.getClickType();
            pa.uclickT = adUnit.uClickType;
            // 1 only when ccm is strictly greater than ccr.
            pa.ccM = (adUnit.ccm > adUnit.ccr) ? 1 : 0;
        }catch (Throwable throwable){
            logThrowable(throwable);
        }
    }

    /**
     * In sendPointEventWithCallback this runs after fillAdUnitInfo, so the label, event id and
     * type code from the request replace those from the ad unit. In sendErrorEvent the order is
     * reversed and the ad unit values win.
     */
    public static void fillRequestInfo(AdLoadParams adRequest, PointAd pa) {

        if (pa == null || adRequest == null) {
            return;
        }
        pa.setLabel(adRequest.getCodeId());
        pa.setEventId(adRequest.getLoadId());
        pa.setBidFloor(String.valueOf(adRequest.getBidFloor()));
        pa.setTypeCode(String.valueOf(adRequest.getAdType()));
        if (adRequest.getCustomInfo() != null) {
            // There is no try in this method, so a failure building the JSON propagates to the
            // caller's catch.
            pa.setCustomInfo(new JSONObject(adRequest.getCustomInfo()).toString());
        }
    }


    public static void fillDeviceInfo(PointEntitySuper pes) {
        if (pes != null) {
            try {
                pes.setDeviceModel(DeviceInfo2.getModel());
                pes.setScreenLayoutSize(DeviceInfo2.getScreenLayoutSize());
                pes.setEmulator(DeviceInfo2.isEmulator() ? 1 : 0);
                pes.setScreenDensity("" + DeviceInfo2.getDensity());
                pes.setWifiStateDefault(DeviceInfoProvider.getInstance().getWifiStateDefault());
                pes.setWifiState(DeviceInfoProvider.getInstance().getWifiState());
                pes.setOrientation(DeviceInfo2.getOrientation());
                pes.setBrand(DeviceInfo2.getBrand());
                pes.setVendor(DeviceInfo2.getManufacturer());
                pes.setScreenWidth(DeviceInfo2.getScreenWidthDp());
                pes.setScreenHeight(DeviceInfo2.getScreenHeightDp());
                pes.setScreenResolution(DeviceInfo2.getResolution());
                pes.setUserAgent(NetworkHelper.getUserAgent());
                // When the event has a config, its location is used even if null; the device
                // provider is the source only when the config is absent.
                AdConfig2 mAdConfig = pes.getConfig();
                Location location = (mAdConfig != null) ?
                        mAdConfig.getLocation() : DeviceInfoProvider.getInstance().getLocation();
                if (location != null) {
                    pes.setLatitude("" + location.getLatitude());
                    pes.setLongitude("" + location.getLongitude());

                }
            } catch (Exception e) {
                logThrowable(e);
                Logger2.logError("e = " + Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Failures are only logged here, not passed to logThrowable, which would call this method
     * again.
     */
    public static void sendCrashEvent(String stackTrace) {
        try {
            PointAdCrash.createException(stackTrace).save();
        } catch (Throwable throwable) {
            Logger2.logInfoIfForced("MilaVexCrash = " + Log.getStackTraceString(throwable));
        }
    }

    public static interface PointEventCallback {
        void onPointEvent(Object event);
    }

    public static void sendPointEvent(String eventType, String className, MilavexAdUnit adUnit) {
        sendPointEventWithCallback(eventType, className, adUnit, null, null);
    }

    public static void sendErrorEvent(String eventType, AdError error, AdLoadParams adLoadParams, MilavexAdUnit adUnit) {
        try {
            // A null error throws here and is caught below.
            PointAdError ase = PointAdError.createError(eventType, "", error.getErrorCode(), error.getMessage());
            fillRequestInfo(adLoadParams, ase);
            fillAdUnitInfo(adUnit, ase);
            fillDeviceInfo(ase);
            ase.save();
        } catch (Throwable throwable) {
            logThrowable(throwable);
            Logger2.logInfoIfForced("MilaVexError = " + Log.getStackTraceString(throwable));
        }
    }

    public static void sendPointEventWithCallback(String eventType, String className,
                                                  MilavexAdUnit adUnit, AdLoadParams adRequest, PointEventCallback callback){
        try {
            PointAd pa = new PointAd();
            pa.setCategory("100");
            if(adRequest!=null){
                // Duration is set only for "respond" and "ready" events after a recorded time, and
                // the timestamp moves to now. For example, lastEventTime 1000 and now 1350 give
                // "350", and the next event measures from 1350.
                if(adRequest.lastEventTime>0 && ("respond".equals(eventType) || "ready".equals(eventType))){
                    pa.setDuration(String.valueOf(System.currentTimeMillis() - adRequest.lastEventTime));
                    adRequest.lastEventTime = System.currentTimeMillis();
                }
            }
            pa.setAcType(eventType);
            pa.setClassName(className);
            if(adUnit != null)
                pa.setAdvId(adUnit.getAdvID());
            fillAdUnitInfo(adUnit, pa);
            fillRequestInfo(adRequest, pa);
            fillDeviceInfo(pa);
            // The callback runs after all fill steps and before save, so its changes to the event
            // are what gets stored.
            if (callback != null) {
                callback.onPointEvent(pa);
            }
            pa.save();
        } catch (Throwable throwable) {
            logThrowable(throwable);
            Logger2.logInfoIfForced("sendPointEvent = " + Log.getStackTraceString(throwable));
        }
    }


    public static void saveCrashToDb(Throwable throwable) {
        try {
            long ct = System.currentTimeMillis();
            // Unlike sendCrashEvent, this uses createCrash and sendNow, and logs how many
            // milliseconds that call took.
            PointAdCrash
                    .createCrash(Log.getStackTraceString(throwable))
                    .sendNow();
            ct = System.currentTimeMillis() - ct;
            Logger2.logInfoIfForced("crash insert db cost = " + ct);
        } catch (Throwable throwable2) {
            Logger2.logInfoIfForced("MilaVexCrash = " + Log.getStackTraceString(throwable2));
        }
    }
}
