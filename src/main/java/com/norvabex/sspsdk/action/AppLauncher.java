/*
 * Opens an ad's landing content: a non-empty player link goes to WebViewUtils.openLink, otherwise
 * the shared static launchers list is walked and each Launcher is asked to start the ad by its tv
 * id and album id. The list starts with three built-in PluginDispatcherImpl subclasses, each of
 * which builds a default LaunchConfig for its package when the parent's loadConfig returns null.
 * registerLauncher puts config-built launchers in front of them so they are tried first, and
 * clearLaunchers empties the list, after which launchAd can succeed only through a player link.
 */
package com.norvabex.sspsdk.action;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 启动兴趣页工具类
 */
public class AppLauncher {

    /**
     * Mutable and shared by every caller; iteration order is the try order in launchAd, so index 0
     * has the highest priority.
     */
    public static List<Launcher> launchers = new ArrayList<>(); //启动器列表

    static {
        launchers.add(new QiyiLauncher());
        launchers.add(new LiteLauncher());
        launchers.add(new PpsLauncher());
    }

    /**
     * 重置启动器列表
     */
    public static void clearLaunchers() {
        launchers.clear();
    }

    /**
     * 注册启动器，按包名选择启动器并插入列表首位
     */
    public static void registerLauncher(Launcher.LaunchConfig lc){
        Launcher lcr;
        // A null packageName makes this switch throw NullPointerException, so lc.packageName must
        // be set. Known package names get their dedicated subclass so its loadConfig and param
        // builders apply; any other name falls back to the generic PluginDispatcherImpl.
        switch (lc.packageName){
            case "com.qiyi.video":
                lcr = new QiyiLauncher(lc);
                break;
            case "com.qiyi.video.lite":
                lcr = new LiteLauncher(lc);
                break;
            case "tv.pps.mobile":
                lcr = new PpsLauncher(lc);
                break;

            default:
                lcr = new PluginDispatcherImpl(lc);
        }
        // Inserting at index 0 lets the newest registration win: registering configs A then B
        // gives the order B, A, then the built-ins.
        launchers.add(0, lcr);
    }

    public static boolean launchAd(Context context, AdInfo adInfo, boolean qcOnlyTry) {
        // A player link takes precedence over native launch; the openLink result is returned as-is
        // and no launcher is tried even when it fails.
        if (!TextUtils.isEmpty(adInfo.getPlayerLink())) {
            String link = adInfo.getPlayerLink();
            boolean openResult = WebViewUtils.openLink(false, context, link, null);
            return openResult;
        }

        // Only the first launcher whose non-empty qcCodes contain the host app id is attempted,
        // and its launch result is returned even when false; with no match the method falls
        // through to false.
        if (qcOnlyTry) { //请求锁定 qc _id的模式，严格限制仅qc启动。
            for (Launcher launcher : launchers) {
                PluginDispatcherImpl laucherRavel = (PluginDispatcherImpl) launcher;
                if(!laucherRavel.config.qcCodes.isEmpty()
                        && laucherRavel.config.qcCodes.contains(SdkGlobals.getAppId())){
                    return launcher.launch(context, adInfo.getTvId(), adInfo.getAlbumId());
                }
            }
        } else { //宽松模式，依次检测。
            // Each launcher is tried in list order and the first one that reports success ends the
            // loop.
            for (Launcher launcher : launchers) {
                if (launcher.launch(context, adInfo.getTvId(), adInfo.getAlbumId())) {
                    return true;
                }
            }
        }

        return false;
    }

    //基于配置封装对外分发
    public static class QiyiLauncher extends PluginDispatcherImpl {

        public QiyiLauncher() {
            super();
        }

        public QiyiLauncher(LaunchConfig config) {
            super(config);
        }

        @NonNull
        @Override
        public LaunchConfig loadConfig() {
            // packageName is assigned before calling super.loadConfig(); only when that returns
            // null is a fixed default config for the same package built here.
            packageName = "com.qiyi.video";
            LaunchConfig config = super.loadConfig();
            if (config == null) {
                config = new LaunchConfig();
                Collections.addAll(config.qcCodes, new String[]{"qc_100001_100086"});
                config.registerUrl = "iqiyi://mobile/register_business/qyclient";
                config.clientId = "102";
                config.platformId = "101";
                config.packageName = "com.qiyi.video";
            }
            return config;
        }
    }

    public static class LiteLauncher extends PluginDispatcherImpl {

        public LiteLauncher() {
            super();
        }

        public LiteLauncher(LaunchConfig config) {
            super(config);
        }

        @NonNull
        @Override
        public LaunchConfig loadConfig() {
            packageName = "com.qiyi.video.lite";
            LaunchConfig config = super.loadConfig();
            if (config == null) {
                config = new LaunchConfig();
                Collections.addAll(config.qcCodes, new String[]{"qc_105312_101329"});
                config.registerUrl = "iqiyilite://mobile/register_business/qyvideolite";
                config.clientId = "2010";
                config.platformId = "1";
                config.packageName = "com.qiyi.video.lite";
            }
            return config;
        }

        @Override
        public String buildDynamicParams(@NonNull String tvId, @NonNull String subId) {
            // This subclass puts the ids into a plain query string, e.g. tvId 123 and subId 456
            // give tvId=123&albumId=456.
            return "tvId=" + tvId + "&albumId=" + subId;
        }

        @Override
        public String buildBizParams(@NonNull String btId, @NonNull String btName) {
            // Returns no business params for this subclass, overriding the parent's builder.
            return "";
        }

    }

    public static class PpsLauncher extends PluginDispatcherImpl {

        public PpsLauncher() {
            super();
        }

        public PpsLauncher(LaunchConfig config) {
            super(config);
        }

        @NonNull
        @Override
        public LaunchConfig loadConfig() {
            packageName = "tv.pps.mobile";
            LaunchConfig config = super.loadConfig();
            if (config == null) {
                config = new LaunchConfig();
                Collections.addAll(config.qcCodes, new String[]{"qc_100001_100134"});
                config.registerUrl = "iqiyipps://tv.pps.mobile/register_business/qyclient";
                config.clientId = "102";
                config.platformId = "101";
                config.packageName = "tv.pps.mobile";
            }
            return config;
        }

    }
}
