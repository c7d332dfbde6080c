/*
 * Base class for ad loaders. loadAd marks the ad as loading, arms a timeout, stamps a fresh load
 * id and hands loadParams to RequestFactory, which reports back through onErrorResponse or the
 * subclass's success path. onAdSuccess stores an accepted unit and sends a "respond" event, then
 * onCacheEnd either moves the ad to ready or reports a download error. Every failure goes through
 * handleError, whose outcome depends on adStatus, the state each step advances and an error report
 * resets.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.IBidding;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.point.PointAd;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class AbstractAd implements RequestFactory.LoadListener, AdCache.AdLoadCallback, IBidding {


    /**
     * Null until onAdSuccess accepts a unit; getPrice, getSessionManager and the win and loss
     * notices all treat null as meaning no ad is stored.
     */
    public @Nullable
    MilavexAdUnit adUnit;

    public String loadId;
    public AdStatus adStatus = AdStatus.AdStatusNone;
    /**
     * Must be assigned before loadAd, which writes the load id into it without checking for null.
     */
    public AdLoadParams loadParams;

    public final AdRequest request;

    public String codeId;

    public AbstractAd(AdRequest adRequest) {
        this.request = adRequest;
        this.codeId = adRequest.getCodeId();
    }

    public abstract void onLoadFailed(AdError adError);

    public void reportRequest(AdLoadParams adLoadParams) {
        adLoadParams.lastEventTime = System.currentTimeMillis();
        PointEventReporter.sendPointEventWithCallback("request", "", null, adLoadParams, null);
    }

    @Override
    public void onSuccess(MilavexAdUnit ad) {
        Logger2.logInfo("---------------cacheStart---------");
    }

    @Override
    public void onError(MilavexAdUnit ad, String s) {

    }

    /**
     * AdError may not know a code. Then it falls back to ERROR_AD_REQUEST with a message holding
     * both parts: code 500 with message "x" gives "code:500msg: x". The error is then handled as
     * final under the "respond" category.
     */
    public void onErrorResponse(int errorCode, String message) {
        Logger2.logInfo("---onErrorResponse: " + this.getClass().getSimpleName() + " " + errorCode + " " + message);

        AdError adError = AdError.getAdError(errorCode);
        if (adError == null) {
            adError = AdError.ERROR_AD_REQUEST;
            adError.setMessage("code:" + errorCode + "msg: " + message);
        }

        handleError(adError, true, "respond");
    }

    public void loadAd(long timeout) {
        adStatus = AdStatus.AdStatusLoading;
        DeviceInfoProvider.oaidReady = true;
        DeviceInfoProvider.getInstance().initInstallTime();
        // After timeout milliseconds this calls onLoadFailed with the timeout error on the main
        // thread. Nothing here cancels it, so implementations judge from adStatus whether the load
        // already finished.
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(@Nullable Exception e) {
                onLoadFailed(AdError.ERROR_AD_LOAD_TIMEOUT);
            }
        }, timeout);


        // The id is set before the request event and the network call, so both carry this load's
        // id.
        loadId = UUID.randomUUID().toString();
        loadParams.setLoadId(loadId);

        Logger2.logInfo(this.getClass().getSimpleName() + "---loadAd--timeout = " + timeout + "   loadid = " + loadParams.getLoadId());

        reportRequest(loadParams);
        RequestFactory.loadAd(loadParams, this);
    }

    /**
     * Returns false when the error is ignored, and true when it is accepted. It is ignored for a
     * final error once the ad is ready, for any error on a NativeUnifiedAd that has already
     * succeeded, and for a "respond_timeout" outside loading or success. A "respond_timeout" while
     * loading or succeeded returns true without reporting or changing state. Any other case sends
     * an error event and resets the status. For example, status Ready with isFinal false and act
     * "show" is reported and reset to AdStatusNone.
     */
    public boolean handleError(AdError error, boolean isFinal, String act) {
        Logger2.logInfoIfForced("---handleError adStatus = " + adStatus + " category: " + act + "  error = " + error.getMessage() + " ");

        if (isFinal && adStatus == AdStatus.AdStatusReady) {
            return false;
        } else if (adStatus == AdStatus.AdStatusSuc && this instanceof NativeUnifiedAd) {
            return false;
        } else if ((adStatus == AdStatus.AdStatusLoading || adStatus == AdStatus.AdStatusSuc) && "respond_timeout".equals(act)) {
            return true;
        } else if ("respond_timeout".equals(act)) {
            return false;
        }
        PointEventReporter.sendErrorEvent(act, error, loadParams, adUnit);
        this.adStatus = AdStatus.AdStatusNone;
        return true;
    }

    @Override
    public final void sendWinNotification(Map<String, Object> map) {
        // getSessionManager attaches a default manager when the unit has none, so the notice is
        // skipped only while no unit is stored.
        AdEventTracker tracker = getSessionManager();
        if (tracker != null) {
            tracker.sendEvent(adUnit, "win", map);
        }
    }

    @Override
    public final void sendLossNotification(Map<String, Object> map) {
        AdEventTracker tracker = getSessionManager();
        if (tracker != null) {
            tracker.sendEvent(adUnit, "lose", map);
        }
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }


    /**
     * The parameter shadows the field, so the ready event describes the unit passed in. An empty
     * or null message means caching succeeded; anything else is reported as a final file download
     * error.
     */
    public boolean onCacheEnd(MilavexAdUnit adUnit, String errorMsg) {
        Logger2.logInfoIfForced("---onCacheEnd: " + this.getClass().getSimpleName() + " " + errorMsg);

        if (TextUtils.isEmpty(errorMsg)) {
            adStatus = AdStatus.AdStatusReady;
            PointEventReporter.sendPointEventWithCallback("ready", "", adUnit, loadParams, null);
            return true;
        } else {
            AdError adError = AdError.ERROR_AD_FILE_DOWNLOAD;
            adError.setMessage(errorMsg);
            handleError(adError, true, "respond_cacheend_error");
            return false;
        }

    }

    public void ensureSessionManager(MilavexAdUnit adUnit) {
        if (adUnit.getSessionManager() == null) {
            new DefaultSessionManager().attachUnit(adUnit);
        }
    }

    public @Nullable
    MilavexAdUnit getAdUnit() {
        return adUnit;
    }


    public int getPrice() {
        if (adUnit != null) {
            return adUnit.getPrice();
        } else {
            return 0;
        }
    }

    /**
     * A null unit, or one that is neither image nor video, is reported as
     * ERROR_AD_INFORMATION_LOSE. The method then returns false without storing it.
     */
    public boolean onAdSuccess(@Nullable MilavexAdUnit adUnit) {

        if (adUnit == null || (!adUnit.isImageAd() && !adUnit.isVideoAd())) {
            AdError adError = AdError.ERROR_AD_INFORMATION_LOSE;
            handleError(adError, true, "respond");
            return false;
        }

        Logger2.logInfoIfForced("-----onSuccess: " + this.getClass().getSimpleName() + " " + adUnit.isImageAd() + " " + adUnit.isVideoAd() + " " + adUnit);

        this.adUnit = adUnit;
        this.adStatus = AdStatus.AdStatusSuc;

        adUnit.setFullScreen(true);

        final HashMap extras = new HashMap<>();
        // Any failure while reading the "mcr" setting is swallowed, so a malformed entry only
        // leaves that key out of extras.
        try {
            Map<String, ExtField> settingMap = adUnit.getSettingMap();
            if (settingMap != null && settingMap.containsKey("mcr")) {
                ExtField m = settingMap.get("mcr");
                extras.put("mcr", m.int_val);
            }
        } catch (Exception ignored) {
        }

        AdConfigParams.addConfigParams(this.adUnit, extras);

        JoyUrlHelper.putJoyParams(this.adUnit, extras);
        ShowPeriodUtil.addShowPeriod(this.adUnit, extras);
        ImpressionTimeHelper.addDelayParam(this.adUnit, extras);

        // The reporter passes its event object back here. When it is a PointAd and extras has
        // entries, they are attached as a JSON string, so extras must be complete before the send
        // below.
        PointEventReporter.PointEventCallback callback;
        callback = new PointEventReporter.PointEventCallback() {
            @Override
            public void onPointEvent(Object o) {
                if (o instanceof PointAd) {
                    PointAd pointAd = (PointAd) o;
                    if (!extras.isEmpty())
                        pointAd.setExt(new JSONObject(extras).toString());
                }
            }
        };
        PointEventReporter.sendPointEventWithCallback("respond", "", adUnit, loadParams, callback);

        return true;
    }

    public @Nullable
    AdEventTracker getSessionManager() {
        if (adUnit != null) {
            AdEventTracker sessionManager = adUnit.getSessionManager();
            if (sessionManager == null) {
                sessionManager = new DefaultSessionManager();
                sessionManager.attachUnit(adUnit);
            }
            return sessionManager;
        } else {
            return null;
        }
    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    /**
     * Builds a new map on each call; loadId is null until loadAd has run.
     */
    public Map<String, Object> getBaseParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("codeId", codeId);
        map.put("loadId", loadId);
        return map;
    }

    public void onAdClicked2() {
        Logger2.logInfo("---onAdClicked----");
        adStatus = AdStatus.AdStatusClick;
        if (adUnit != null) {
            adUnit.mcr = 0;
        }
    }
}
