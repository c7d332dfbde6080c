/*
 * Decides what an ad click does by matching the ad's action type and the clicked area to an
 * outcome: an in-app detail page, the advertised app by deeplink or market page, an APK download
 * through DownloadTracker, a download dialog, or a WeChat mini program. handleButtonClick is the
 * main entry and handleClickFallback a narrower variant. Both return a code for the action taken
 * and share openDetailPage and openWxMiniProgram. The APK name may come from the click tag, which
 * DownloadButtonPresenter.applyStatus sets from download status messages. The class keeps no state
 * of its own.
 */
package com.norvabex.sspsdk.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.install.DownloadTracker;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.WebViewOpener;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickActionHandler {

    /**
     * Returns true only when startActivity succeeded; an empty URL or a launch exception gives
     * false, and the exception is logged rather than rethrown.
     */
    public static boolean openDetailPage(@NonNull Context context, String url, AdInfo info) {
        if (WebViewUtils.isEmptyUrl(url)) {
            return false;
        }
        Intent intent = new Intent();
        // Starting from the application context lets the caller pass any context, and that is why
        // FLAG_ACTIVITY_NEW_TASK is added below: a non-activity context cannot start an activity
        // without it.
        intent.setClass(context.getApplicationContext(), QyDetailPageActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);
        // The URL and the ad reach the detail activity bundled in one data bean under the
        // "dataBean" extra.
        intent.putExtra("dataBean", QyWebViewDataBean.create(url, info));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_clickAction", "open Web view: ", e);
        }
        return false;
    }

    /**
     * Reads the mini program target from the click-through URL, which must itself be a JSON object
     * whose "biz_params" object holds a "biz_params" query string such as
     * "miniAppName=a&miniAppPath=b&miniProgramType=2". Any failure is caught as a Throwable and
     * returns false, including a missing "biz_params" object, where optJSONObject yields null.
     */
    public static boolean openWxMiniProgram(Context context, AdInfo adInfo) {
        try {
            String url = adInfo.getClickThroughUrl();
            // The ad set's page type is what gets passed as the app id to createWXAPI.
            String appId = adInfo.getAdSet().getPageType();
            JSONObject jsonObject = new JSONObject(url);
            Map<String, String> map = SdkUtils.parseQuery(
                    jsonObject.optJSONObject("biz_params").optString("biz_params"), true);
            String userName = map.get("miniAppName");
            String path = map.get("miniAppPath");
            String miniProgramType = map.get("miniProgramType");
            String extData = map.get("extData");

            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = userName;
            // Path and extData are set only when present, so an absent key leaves that request
            // field at its default.
            if (!TextUtils.isEmpty(path)) {
                request.path = path;
            }
            // A missing or non-numeric type is handed to SdkUtils.toInt with 0 as its default
            // argument.
            request.miniprogramType = SdkUtils.toInt(miniProgramType, 0);
            if (!TextUtils.isEmpty(extData)) {
                request.extData = extData;
            }
            WXAPIFactory.createWXAPI(context, appId).sendReq(request);
            // True means the request was sent; the boolean from sendReq is not checked.
            return true;
        } catch (Throwable e) {
            Logger.logError("ssp_clickAction", "open wx error", e);
        }
        return false;
    }

    /**
     * @return 0 when the click is ignored, -1 when no action could be performed,
     * otherwise a code for the action taken
     */
    public static int handleButtonClick(@NonNull Context context, @NonNull AdInfo data, @NonNull ClickBean clickBean) {
        // Close and negative-feedback areas end handling with 0 before any action is attempted.
        ClickArea clickArea = clickBean.getClickType();
        if (ClickArea.NEGATIVE == clickArea || ClickArea.CLOSE == clickArea) {
            return 0;
        }
        // optString yields an empty string when the creative has no "detailPage" key.
        String detailPage = data.getCreativeObject().optString("detailPage");
        if (ClickArea.DOWN_CONFIRM_DETAIL_BTN == clickArea) {
            // Returns 1 even if the page fails to open, since the result of openDetailPage is
            // ignored.
            openDetailPage(context, detailPage, data);
            return 1;
        }
        // The click area's value is used below in a suffix test against the BUTTON area's value.
        String cid = clickArea.getValue();
        ActionType actionType = data.getClickType();

        if (ActionType.DEFAULT.equals(actionType)) {
            // When the ad carries a default-click error, AppLauncher gets the first try. Code 4
            // means it navigated; otherwise the normal default handling follows.
            if (data.isDefaultClickError()) {
                boolean isQcAppId = SdkGlobals.isQcAppId();
                boolean navigateYes = AppLauncher.launchAd(context, data, isQcAppId);
                if (navigateYes) {
                    return 4;
                }
            }
            // A click inside the half-screen web view returns 1 without opening another page.
            if (ClickArea.HALF_WEBVIEW.equals(clickArea)) {
                return 1;
            }
            openDetailPage(context, data.getClickThroughUrl(), data);
            return 1;
        } else if (ActionType.DIRECT_DOWNLOAD.equals(actionType)) {
            if (ClickArea.HALF_WEBVIEW.equals(clickArea)) {
                return 1;
            }
            // The click tag takes priority over the creative's apkName. For example, an empty tag
            // with creative apkName "com.example.app" uses the creative's value.
            String apkName = clickBean.getClickTag();
            if (TextUtils.isEmpty(apkName)) {
                apkName = data.getCreativeObject().optString("apkName");
            }
            String deeplink = data.getCreativeObject().optString("deeplink");
            if (WebViewUtils.isApkNameValid(apkName)) {
                // deeplinkNewFlag defaults to "1", so a creative without the key passes true.
                boolean newFlag = TextUtils.equals("1", data.getCreativeObject().optString("deeplinkNewFlag", "1"));
                // Tries the deeplink first and the market page second; code 8 is returned
                // whichever one ran, and whether or not it succeeded.
                if (!WebViewUtils.openDeepLink(newFlag, context, deeplink, apkName)) {
                    WebViewUtils.openMarket(context, apkName);
                }
                return 8;
            }
            // Any one of these starts the download at once: click mode 1, either action-button
            // area, or download tool type 3 or 8. The deeplink string is stored as the config's
            // package name.
            if (clickBean.getClickMode() == 1
                    || ClickArea.DOWN_CONFIRM_ACTION_BTN == clickArea
                    || ClickArea.DIRECT_ACTION_BTN == clickArea
                    || data.getDownloadToolType() == 3
                    || data.getDownloadToolType() == 8) {
                String url = data.getClickThroughUrl();
                ApkDownloadConfig apkdownloadconfig = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setApkName(apkName).setAppIcon(data.getAppIcon()).setAppName(data.getAppName())
                        .setPackageName(deeplink).setDownloadUrl(url).setDownloadExtraJson(data.getAdTunnelData()).build();
                DownloadTracker.getInstance().launchDownload(apkdownloadconfig);
                return 2;
            } else if (cid.endsWith(ClickArea.BUTTON.getValue()) && clickBean.getClickMode() == 2) {
                String url = data.getClickThroughUrl();
                ApkDownloadConfig apkdownloadconfig = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setApkName(apkName).setAppIcon(data.getAppIcon()).setAppName(data.getAppName())
                        .setPackageName(deeplink).setDownloadUrl(url).setDownloadExtraJson(data.getAdTunnelData()).build();
                DownloadTracker.getInstance().launchDownload(apkdownloadconfig);
                return 2;
            } else if (clickBean.getView() != null && data.isDownloadShowDialog() && data.getAppInfo() != null) {
                if (new WebViewOpener(clickBean.getView(), data).open(clickBean.getView())) {
                    return 32;
                }
            }
            // This fallback uses the creative's detailPage, not the click-through URL used by the
            // DEFAULT and DEEPLINK branches.
            openDetailPage(context, detailPage, data);
            return 1;
        } else if (ActionType.DEEPLINK.equals(actionType)) {
            String apkName = data.getCreativeObject().optString("apkName");
            String deeplink = data.getCreativeObject().optString("deeplink");
            // The do-while(false) is a breakable block. Each failed check breaks out to the
            // click-through fallback below, and only a successful deeplink returns 4.
            do {
                if (WebViewUtils.isEmptyUrl(deeplink)) {
                    break;
                }
                if (!WebViewUtils.isApkNameValid(apkName)) {
                    break;
                }
                boolean newFlag = TextUtils.equals("1", data.getCreativeObject().optString("deeplinkNewFlag", "1"));
                if (!WebViewUtils.openDeepLink(newFlag, context, deeplink, apkName)) {
                    break;
                }
                return 4;
            } while (false);
            String fallbackUrl = data.getClickThroughUrl();
            openDetailPage(context, fallbackUrl, data);
            return 1;
        } else if (ActionType.REGISTRATION.equals(actionType)) {
            boolean result = false;
            // The SdkGlobals.sQyCustomMade hook is consulted only for a qc app id and only when it
            // is set. If it is absent or returns false, the mini program route is tried next.
            if (SdkGlobals.isQcAppId()) {
                String url = data.getClickThroughUrl();
                if (SdkGlobals.sQyCustomMade != null) {
                    result = SdkGlobals.sQyCustomMade.registration(url);
                }
                if (result) {
                    return 16;
                }
            }
            result = openWxMiniProgram(context, data);
            if (result) {
                return 16;
            }
        }
        // -1 is reached by an unmatched action type, or by a REGISTRATION click where neither
        // route succeeded.
        return -1;
    }

    /**
     * Like handleButtonClick, but with no close or negative filtering, no HALF_WEBVIEW handling
     * and no dialog path. Its DIRECT_DOWNLOAD and DEEPLINK branches open no detail page on failure
     * and return -1 instead.
     */
    public static int handleClickFallback(@NonNull Context context, @NonNull AdInfo data,
                                          @NonNull ClickBean clickBean) {
        ActionType actionType = data.getClickType();
        String clickAreaValue = clickBean.getClickType().getValue();
        String detailPage = data.getCreativeObject().optString("detailPage");

        // Checked before the action type, so a default-click error takes this path for every
        // action type; a failed launch opens the click-through page and returns 1.
        if (data.isDefaultClickError()) {
            boolean isQcAppId = SdkGlobals.isQcAppId();
            boolean navigateYes = AppLauncher.launchAd(context, data, isQcAppId);
            if (navigateYes) {
                return 4;
            } else {
                openDetailPage(context, data.getClickThroughUrl(), data);
                return 1;
            }
        }
        if (ActionType.DIRECT_DOWNLOAD.equals(actionType)) {
            String apkName = clickBean.getClickTag();
            if (TextUtils.isEmpty(apkName)) {
                apkName = data.getCreativeObject().optString("apkName");
            }
            String deeplink = data.getCreativeObject().optString("deeplink");
            if (WebViewUtils.isApkNameValid(apkName)) {
                boolean newFlag = TextUtils.equals("1", data.getCreativeObject().optString("deeplinkNewFlag", "1"));
                if (!WebViewUtils.openDeepLink(newFlag, context, deeplink, apkName)) {
                    WebViewUtils.openMarket(context, apkName);
                }
                return 8;
            }
            // Downloads on click mode 1, on any button area, or on a graphic area when the
            // creative has no detailPage. For example, a mode-2 graphic click with detailPage ""
            // downloads, while the same click with a detailPage set returns -1.
            if (clickBean.getClickMode() == 1
                    || clickAreaValue.endsWith(ClickArea.BUTTON.getValue())
                    || (WebViewUtils.isEmptyUrl(detailPage) && clickAreaValue.endsWith(ClickArea.GRAPHIC.getValue()))) {
                String url = data.getClickThroughUrl();
                ApkDownloadConfig apkdownloadconfig = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setApkName(apkName).setAppIcon(data.getAppIcon()).setAppName(data.getAppName()).setDownloadUrl(url)
                        .setPackageName(deeplink).setDownloadExtraJson(data.getAdTunnelData()).build();
                DownloadTracker.getInstance().launchDownload(apkdownloadconfig);
                return 2;
            }
        } else if (ActionType.DEEPLINK.equals(actionType)) {
            String apkName = data.getCreativeObject().optString("apkName");
            String deeplink = data.getCreativeObject().optString("deeplink");
            // Same breakable block as in handleButtonClick, but a failure here falls through to -1
            // instead of opening the click-through page.
            do {
                if (WebViewUtils.isEmptyUrl(deeplink)) {
                    break;
                }
                if (!WebViewUtils.isApkNameValid(apkName)) {
                    break;
                }
                boolean newFlag = TextUtils.equals("1", data.getCreativeObject().optString("deeplinkNewFlag", "1"));
                if (!WebViewUtils.openDeepLink(newFlag, context, deeplink, apkName)) {
                    break;
                }
                return 4;
            } while (false);
        } else if (ActionType.REGISTRATION.equals(actionType)) {
            boolean result = false;
            if (SdkGlobals.isQcAppId()) {
                String url = data.getClickThroughUrl();
                if (SdkGlobals.sQyCustomMade != null) {
                    result = SdkGlobals.sQyCustomMade.registration(url);
                }
                if (result) {
                    return 16;
                }
            }
            result = openWxMiniProgram(context, data);
            if (result) {
                return 16;
            }
        }
        return -1;
    }
}
