/*
 * Intent action strings for ad lifecycle events, grouped by splash, landing page, download and
 * install, reward video, and native template ads. Every value begins with "action.", followed by
 * the ad kind and then the event, separated by dots. A sender and a receiver that use the same
 * constant match on this exact string.
 */
package com.milavex.sdk.base.models;

/**
 * Intent action 常量管理
 */
public class IntentActions {

    /**
     * 开屏广告事件
     */
    public static final String ACTION_SPLASH_PLAY = "action.splash.play";
    /**
     * The play-error action extends the play action's string with ".error", so matching on a
     * prefix would also catch it; exact equality tells them apart.
     */
    public static final String ACTION_SPLASH_PLAY_ERROR = "action.splash.play.error";
    public static final String ACTION_SPLASH_CLICK = "action.splash.click";
    public static final String ACTION_SPLASH_CLOSE = "action.splash.close";

    /**
     * 落地页事件
     */
    public static final String ACTION_LAND_PAGE_SHOW_FAIL = "action.land.page.show.fail";
    /**
     * Show-fail, show and dismiss each get their own action string.
     */
    public static final String ACTION_LAND_PAGE_SHOW = "action.land.page.show";
    public static final String ACTION_LAND_PAGE_DISMISS = "action.land.page.dismiss";

    /**
     * 广告下载安装事件
     */
    public static final String ACTION_AD_DOWNLOAD_START = "action.ad.download.start";
    /**
     * End and fail are separate download outcomes, so a receiver needs both.
     */
    public static final String ACTION_AD_DOWNLOAD_END = "action.ad.download.end";
    public static final String ACTION_AD_DOWNLOAD_FAIL = "action.ad.download.fail";
    public static final String ACTION_AD_INSTALL_START = "action.ad.install.start";
    public static final String ACTION_AD_INSTALL_END = "action.ad.install.end";

    /**
     * 激励视频事件
     */
    public static final String ACTION_REWARD_VIDEO_PLAY = "action.reward.video.play";
    /**
     * Eight reward video events share the "action.reward.video." prefix; the play-fail value
     * extends the play value.
     */
    public static final String ACTION_REWARD_VIDEO_SHOW = "action.reward.video.show";
    public static final String ACTION_REWARD_VIDEO_PLAY_FAIL = "action.reward.video.play.fail";
    public static final String ACTION_REWARD_VIDEO_CLOSE = "action.reward.video.close";
    public static final String ACTION_REWARD_VIDEO_SKIP = "action.reward.video.skip";
    public static final String ACTION_REWARD_VIDEO_CLICK = "action.reward.video.click";
    public static final String ACTION_REWARD_VIDEO_GET = "action.reward.video.get";
    public static final String ACTION_REWARD_VIDEO_COMPLETE = "action.reward.video.complete";

    //模板化事件
    public static final String ACTION_NATIVE_TEMPLE_SHOW = "action.native.temple.show";
    public static final String ACTION_NATIVE_TEMPLE_CLICK = "action.native.temple.click";
    public static final String ACTION_NATIVE_TEMPLE_DISMISS = "action.native.temple.dismiss";
}
