/*
 * Loads a single native ad and hands it to the caller's NativeAdLoadListener on the main thread as
 * a one-element list. On success the unit is wrapped in a NativeAdBinder and remembered for
 * release. When the unit has a download URL, a FetchTask starts and its progress is forwarded to
 * the optional ApkDownloadListener. Failures go through handleError, which posts onAdError only
 * when the base class handles the error; release destroys the unit and every data object handed
 * out.
 */
package com.milavex.sdk;

import com.milavex.sdk.AdListeners.VolumeListener;

import android.text.TextUtils;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.ApkDownloadListener;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdLoadListener;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unified native wrapper.
 *
 * 统一原生广告封装。
 */
public class NativeUnifiedAd extends AbstractAd {
    public final NativeAdLoadListener loadListener;
    public ApkDownloadListener apkDownloadListener;
    public FetchTask fetchTask;
    public ArrayList<NativeAdData> nativeAds;
    /**
     * Keeps handed-out ad data after nativeAds is cleared so release can still destroy it; as a
     * set, the same object is held once.
     */
    public final Set<NativeAdData> releasableAds = new HashSet<>();
    /**
     * Maps the volume-named callbacks onto download and install events: onMuteChangedAfter is
     * download start, onVolumeChangedAfter download end, onMuteChanged install start and
     * onVolumeChanged install end. Each is dropped when no ApkDownloadListener is set.
     */
    public final VolumeListener apkStatusListener = new VolumeListener() {
        @Override
        public void onVolumeChanged(boolean result) {
            Logger2.logDebug("NativeUnifiedAd InstallAPKEnd: " + result + " l:" + apkDownloadListener);
            if (apkDownloadListener != null) {
                apkDownloadListener.onInstallEnd(result);
            }
        }

        @Override
        public void onVolumeChangedAfter(boolean result, long downloadId) {
            Logger2.logDebug("NativeUnifiedAd DownloadAPKEnd: " + result + " id: " + downloadId + " l:" + apkDownloadListener);
            if (apkDownloadListener != null) {
                apkDownloadListener.onDownloadEnd(result);
            }
        }

        @Override
        public void onMuteChanged(boolean result) {
            Logger2.logDebug("NativeUnifiedAd InstallAPKStart: " + result + " l:" + apkDownloadListener);
            if (apkDownloadListener != null) {
                apkDownloadListener.onInstallStart(result);
            }
        }

        @Override
        public void onMuteChangedAfter(boolean result, long downloadId) {
            Logger2.logDebug("NativeUnifiedAd DownloadAPKStart: " + result + " id: " + downloadId + " l:" + apkDownloadListener);
            if (apkDownloadListener != null) {
                apkDownloadListener.onDownloadStart(result);
            }
        }
    };

    /**
     * Creates a unified native ad wrapper.
     *
     * 创建统一原生广告封装。
     */
    public NativeUnifiedAd(AdRequest adRequest, NativeAdLoadListener loadListener) {
        super(adRequest);
        adStatus = AdStatus.AdStatusNone;
        this.loadListener = loadListener;
        loadParams = new AdLoadParams(adRequest, 4);
    }

    @Override
    public void onAdsLoaded(final List<MilavexAdUnit> units, AdLoadParams params) {
        try {
            // Only the first unit is used, and nothing is delivered unless onAdSuccess accepts it.
            // The binder wraps the instance's adUnit, not the local one.
            MilavexAdUnit unit = units.get(0);

            if (onAdSuccess(unit)) {
                NativeAdBinder ad = new NativeAdBinder(this.adUnit, this, params.getLoadId(), params.getLoadTime());

                nativeAds = new ArrayList<>();
                nativeAds.add(ad);
                // Posted with zero delay, so the listener call and the download start both run on
                // the main thread.
                AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        if (nativeAds != null && !nativeAds.isEmpty()) {
                            releasableAds.addAll(nativeAds);
                        }

                        if (loadListener != null) {
                            loadListener.onAdLoad(nativeAds);
                        }
                        startDownloadTask();
                    }
                }, 0L);
            }
        } catch (Exception e) {
            // No ad to hand over (empty list, or the binder failed after onAdSuccess): a failed
            // load, reported like an empty bid, so the listener is not left waiting.
            adStatus = AdStatus.AdStatusNone;
            onLoadFailed(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), String.valueOf(e), null, params);
        }
    }

    @Override
    public void onError(MilavexAdUnit adUnit, String errorMsg) {
        // Per-unit errors are ignored here.
        return;
    }

    @Override
    public void onLoadFailed(int apiErrCode, String errCode, String errMsg, AdLoadParams loadParams) {
        // The message is not passed on; only the api code and the error code reach
        // onErrorResponse.
        onErrorResponse(apiErrCode, errCode);
    }

    @Override
    public void onLoadFailed(final AdError error) {
        // Timeouts are always reported to the listener, with "respond_timeout" as the extra.
        handleError(error, true, "respond_timeout");
    }

    @Override
    public boolean handleError(final AdError error, final boolean reportError, String extra) {
        // Returns false whatever the base class decides. The listener gets onAdError only when the
        // base handles the error and reportError is true.
        if (super.handleError(error, reportError, extra)) {
            AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
                @Override
                public void callback(Exception e) {
                    if (loadListener != null && reportError) {
                        loadListener.onAdError(error);
                    }
                }
            });
        }
        return false;
    }

    public void setApkDownloadListener(ApkDownloadListener listener) {
        this.apkDownloadListener = listener;
    }

    public void release() {
        // Only a playing ad moves to the closed state; other states are left as they are.
        if (adStatus == AdStatus.AdStatusPlaying) {
            adStatus = AdStatus.AdStatusClose;
        }
        if (adUnit != null) {
            adUnit.destroy();
            adUnit = null;
        }

        if (nativeAds != null) {
            nativeAds.clear();
            nativeAds = null;
        }

        Logger2.logDebug("milavex NativeAd data release: " + releasableAds.size());
        // Destroys every data object handed out, then empties the set, so a second release has
        // none left to destroy.
        for (NativeAdData ad : releasableAds) {
            if (ad != null) {
                ad.destroy();
            }
        }
        releasableAds.clear();
    }

    public void cancelDownloadTask() {
        if (fetchTask != null){
            fetchTask.cancel();
            fetchTask = null;
        }
    }

    public boolean isAdReady() {
        try {
            // Ready only when the load succeeded, the list is non-empty and the unit is still
            // valid; any error counts as not ready.
            if (this.adUnit != null) {
                if (this.adStatus == AdStatus.AdStatusSuc && this.nativeAds != null && !this.nativeAds.isEmpty() && this.adUnit.isValid()) {
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("Native ad mgr isRead error: ", e);
            PointEventReporter.logThrowable(e);
        }
        return false;
    }

    public final void startDownloadTask() {
        final MilavexAdUnit unit = getAdUnit();
        if (unit != null) {
            // Units without a download URL start no FetchTask.
            if (TextUtils.isEmpty(unit.getDownloadUrl())) {
                return;
            }
            fetchTask = new FetchTask(apkStatusListener, unit.getUuid());
            fetchTask.start();
        }
    }

    /**
     * 请求广告
     */
    public void loadAd() {
        // Uses the native load timeout from the shared AdConfigManager.
        loadAd(AdConfigManager.getInstance().getNativeLoadTimeout());
    }
}
