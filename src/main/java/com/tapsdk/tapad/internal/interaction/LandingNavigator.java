/*
 * Turns an ad click into a navigation: a deep link, an in-app browser, a web dialog, a mini
 * program launch or an external VIEW intent, stepping along that chain when a route fails.
 * handleInteraction is the entry point; it picks the view or button InteractionInfo and branches
 * on interactionType, while the other methods each try one route and report whether it worked.
 * startViewIntent is the shared last step and returns an ExperimentResult rather than throwing.
 * Deep link and mini program outcomes are reported to monitor URLs through EventTracker.
 */
package com.tapsdk.tapad.internal.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.WxOpenSdkLauncher;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.tracker.EventTracker;
import com.tapsdk.tapad.internal.tracker.experiment.entities.ExperimentResult;
import com.tapsdk.tapad.internal.ui.views.web.ADWebView;
import com.tapsdk.tapad.internal.ui.views.web.BrowserActivity;
import com.tapsdk.tapad.internal.ui.views.web.WebViewDialogFragment;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class LandingNavigator {

    /**
     * Weak reference, so the presenter of the current click can still be reclaimed;
     * handleInteraction clears it and openInnerBrowser sets it only for ads whose inner web view
     * is marked as self.
     */
    public static WeakReference<DownloadPresenter> presenterRef;

    /**
     * Thin wrapper; the result carries false plus the exception when the URL is empty or the
     * intent cannot be started.
     */
    public static ExperimentResult<Boolean, ? extends Exception> launchViewUrl(Activity activity, String s) {
        return startViewIntent(activity, s);
    }

    /**
     * 直接走落地页
     *
     * @param activity       当前 Activity
     * @param interactionDto 互动详情
     */
    public static void openLandingPage(Activity activity, InteractionInfo interactionDto) {
        // The outcome is ignored, so an empty landing URL or an intent that cannot be started ends
        // silently.
        startViewIntent(activity, interactionDto.landingUrl);

    }

    public static void openLanding(Activity activity, InteractionInfo interactionDto) {
        openLandingPage(activity, interactionDto);
    }

    /**
     * 根据Deeplink的状态来确定走deeplink还是走落地页
     *
     * @param activity       当前 Activity
     * @param interactionDto 互动详情
     */
    public static void handleDeepLink(Activity activity, InteractionInfo interactionDto, AdInfo mAdInfo) {
        String deepLinkUrl = interactionDto.deepLinkUrl;
        // With an empty deep link, the inner browser is the only action.
        if (deepLinkUrl == null || deepLinkUrl.length() <= 0) {
            openInnerBrowser(activity, mAdInfo, interactionDto, null);
            return;
        }
        ExperimentResult<Boolean, ? extends Exception> result = startViewIntent(activity, deepLinkUrl);
        boolean success = result.result;
        // Success reports the deep-link success URLs. Failure reports the failure URLs, then tries
        // the inner browser and, if that declines, the external landing page.
        if (success) {
            EventTracker.getInstance().sendSuccessMonitor(mAdInfo.dpSuccessMonitorUrlsList, null, null);
        } else {
            Exception e = result.value;
            EventTracker.getInstance().sendFailMonitor(mAdInfo.dpFailedMonitorUrlsList, null, null, null);
            if (!openInnerBrowser(activity, mAdInfo, interactionDto, null)) {
                openLandingPage(activity, interactionDto);
            }
        }
    }

    /**
     * Opens BrowserActivity only when landingType is 1, the landing URL is non-empty and either
     * browser experiment flag is 1 (the first defaults to 1, the second to 0). Otherwise it
     * returns false and leaves the next step to the caller.
     */
    public static boolean openInnerBrowser(Activity activity, AdInfo mAdInfo, InteractionInfo interactionDto, DownloadPresenter presenter) {

        int landingType = interactionDto.landingType;
        String landingUrl = interactionDto.landingUrl;

        //优先级 新/老版本/走外部
        int newBrowser = ExperimentManager.getInstance().get("event_flag_is_new_inner_browser", Integer.class, 1);
        boolean useNewBrowser = newBrowser == 1
                || ExperimentManager.getInstance().get("event_flag_is_new_inner_browser_v2", Integer.class, 0) == 1;
        if (landingType == 1 && !TextUtils.isEmpty(landingUrl) && useNewBrowser) { // 新方案
            Bundle extras = new Bundle();
            // The activity receives the ad under "data" and the URL under "landing_url".
            extras.putParcelable("data", mAdInfo);
            extras.putString("landing_url", landingUrl);
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mAdInfo.getInnerWebViewIsSelf() == 1) {
                presenterRef = new WeakReference<>(presenter);
            }
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Mode 0, which is also the value when adInfo is null, shows the URL in a dialog; any other
     * mode hands it straight to startViewIntent. Returns false for a null or destroyed activity,
     * an empty URL or an exception while showing. In the intent mode it returns true even if the
     * intent failed, since startViewIntent reports failures through its result.
     */
    public static boolean openWebDialog(Activity activity, String landingUrl, AdInfo adInfo) {
        int webMode = 0;
        if (adInfo != null) {
            webMode = adInfo.getDefaultOpenWebMode();
        }

        if (activity != null && !activity.isDestroyed() && landingUrl != null && landingUrl.length() != 0) {
            try {
                if (webMode == 0) {
                    WebViewDialogFragment dialogFragment = WebViewDialogFragment.newInstance("", landingUrl, false, adInfo);
                    dialogFragment.setWebViewClientDelegate(new ADWebView.WebViewClientDelegate() {
                        @Override
                        public void onPageStart() {

                        }

                        @Override
                        public void onPageFinish(String url) {

                        }

                        @Override
                        public void onDeepLinkScheme(String url) {

                        }

                        // Opens the method's own landingUrl externally, not the url passed to the
                        // callback, then closes the dialog; errors are swallowed.
                        @Override
                        public void onLandingUrl(String url) {
                            try {
                                launchViewUrl(activity, landingUrl);
                                dialogFragment.dismissAllowingStateLoss();
                            } catch (Throwable e) {
                            }
                        }
                    });
                    dialogFragment.show(activity.getFragmentManager(), WebViewDialogFragment.TAG);
                } else {

                    startViewIntent(activity, landingUrl);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Shows the landing URL in a dialog with the ad's landing headers and reports mini program
     * launches to monitorUrls. Returns true once the dialog is shown; it returns false when the
     * activity is null or destroyed, interactionInfo is null, the URL is empty or showing throws.
     */
    public static boolean openWebDialogWithMonitor(
            final Activity activity,
            final InteractionInfo interactionInfo,
            final List<String> monitorUrls,
            boolean showActionBar,
            final AdInfo mAdInfo) {
        if (activity != null && !activity.isDestroyed() && interactionInfo != null) {
            if (TextUtils.isEmpty(interactionInfo.landingUrl)) {
                return false;
            }

            try {
                final WebViewDialogFragment dialogFragment = WebViewDialogFragment.newInstance("", interactionInfo.landingUrl, showActionBar,
                        mAdInfo != null ? mAdInfo.getLandingHeaderListWrapper() : null, mAdInfo);
                dialogFragment.setWebViewClientDelegate(new ADWebView.WebViewClientDelegate() {
                    @Override
                    public void onPageStart() {
                    }

                    @Override
                    public void onPageFinish(String url) {
                    }

                    @Override
                    public void onLandingUrl(String url) {
                        // Acts only for landingType 2 and only when the callback URL matches the
                        // configured landing URL exactly; then the page opens externally and the
                        // dialog closes.
                        if (interactionInfo.landingType == 2 && TextUtils.equals(interactionInfo.landingUrl, url)) {
                            openLanding(activity, interactionInfo);
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onDeepLinkScheme(String url) {
                        // A scheme URL with the prefix tested below counts as a successful launch;
                        // nothing is sent when mAdInfo is null.
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("weixin")) {
                                if (mAdInfo != null) {
                                    EventTracker.getInstance().sendSuccessMonitor(monitorUrls, null, mAdInfo.getOpenDeepLinkMonitorHeaderListWrapper());
                                }
                            }
                        }
                    }
                });
                dialogFragment.show(activity.getFragmentManager(), WebViewDialogFragment.TAG);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 处理交互
     *
     * @param activity 当前 Activity
     * @param isView   是否是 View 点击
     * @param adInfo   广告信息
     * @return 是否消耗点击事件，避免点击事件传递
     */
    public static synchronized boolean handleInteraction(Activity activity, boolean isView, AdInfo adInfo, DownloadPresenter presenter) {
        InteractionInfo interactionDto;
        presenterRef = null;

        if (isView) {
            interactionDto = adInfo.viewInteractionInfo;
        } else {
            interactionDto = adInfo.btnInteractionInfo;
        }

        if (interactionDto == null) {
            return false;
        }

        // 获取互动类型
        int type = interactionDto.interactionType;
        switch (type) {
            case 2: { // deeplink
                LandingNavigator.handleDeepLink(activity, interactionDto, adInfo);
                return true;
            }
            case 4: // 打开微信小程序
                // The launcher route is tried only when the mini program info is valid and its
                // package matches the host app; a successful launch is reported to the deep-link
                // monitor URLs.
                if (interactionDto.isValidWxOpenSdk() &&
                        TextUtils.equals(activity.getApplicationContext().getPackageName(), interactionDto.wxMiniProgramInfo.appPackage)) {
                    if (WxOpenSdkLauncher.launch(activity, interactionDto.wxMiniProgramInfo.userName, interactionDto.wxMiniProgramInfo.path, interactionDto.wxMiniProgramInfo.programType, 0)) {
                        TapADLogger.i("wechat opensdk launch miniprogram");

                        EventTracker.getInstance().sendSuccessMonitor(adInfo.openDeeplinkMonitorUrls, null, adInfo.getOpenDeepLinkMonitorHeaderListWrapper());
                        return true;
                    }
                }

                // 对于用weixin://的scheme啦起小程序的情况, 通过webview来处理,如果监听到weixin://的scheme则, 发送敦达秒回和开链
                if (interactionDto.landingType == 2 || interactionDto.landingType == 1) {
                    TapADLogger.i("wechat scheme url launch miniprogram");

                    // The action bar is shown only for landingType 2; if the dialog cannot be
                    // shown, control falls through to the external landing page.
                    if (LandingNavigator.openWebDialogWithMonitor(activity, interactionDto, adInfo.openDeeplinkMonitorUrls, interactionDto.landingType != 1, adInfo)) {
                        return true;
                    } else {
                        TapADLogger.i(" launch miniprogram is failed , go to H5");
                    }
                }

                LandingNavigator.openLandingPage(activity, interactionDto);
                return true;
            case 3: // 落地页
                // Landing page type: the inner browser first, then the same dialog route as the
                // mini program case, then the external page.
                if (LandingNavigator.openInnerBrowser(activity, adInfo, interactionDto, presenter)) {
                    return true;
                }

                if (interactionDto.landingType == 2 || interactionDto.landingType == 1) {
                    TapADLogger.i("wechat scheme url launch miniprogram");

                    if (LandingNavigator.openWebDialogWithMonitor(activity, interactionDto, adInfo.openDeeplinkMonitorUrls, interactionDto.landingType != 1, adInfo)) {
                        return true;
                    } else {
                        TapADLogger.i(" launch miniprogram is failed , go to H5");
                    }
                }

                LandingNavigator.openLandingPage(activity, interactionDto);
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * Starts the intent from the activity's base context with FLAG_ACTIVITY_NEW_TASK. Any
     * exception, including one from a null activity or from no matching handler, becomes a false
     * result carrying it instead of being thrown.
     */
    public static ExperimentResult<Boolean, ? extends Exception> startViewIntent(Activity activity, String url) {
        boolean success = false;
        // Empty input gives false with an IllegalArgumentException and starts no intent.
        if (url == null || url.length() == 0) {
            return new ExperimentResult<>(success, new IllegalArgumentException("link is empty"));
        } else {
            try {
                Uri allowUri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", allowUri);
                Context context = activity.getBaseContext();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                success = true;
                return new ExperimentResult<>(success, null);
            } catch (Exception e) {
                return new ExperimentResult<>(success, e);
            }
        }
    }
}
