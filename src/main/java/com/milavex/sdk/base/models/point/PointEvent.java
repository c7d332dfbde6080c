/*
 * Holds the event-type strings passed to setAcType, as PointAdCrash does with CRASH and EXCEPTION
 * and PointAdError.createError does with its event argument. The values are case-sensitive
 * literals. Most are lower snake case, but FEEDBACK is "Feedback" and MACRO_REPLACEMENT is
 * "Macro_Replacement". Renaming a constant is harmless, but editing its value changes what is
 * reported. The class is final and holds only constants.
 */
package com.milavex.sdk.base.models.point;

/**
 * 事件类
 */

public final class PointEvent {
    /**
     * 请求事件
     */
    public static final String REQUEST = "request";
    /**
     * 请求响应事件
     */
    public static final String RESPOND = "respond";
    /**
     * 初始化
     */
    public static final String INIT = "init";
    /**
     * 请求超时
     */
    public static final String RESPOND_TIMEOUT = "respond_timeout";
    /**
     * 素材准备完成
     */
    public static final String READY = "ready";
    /**
     * This constant has no description of its own. As with every constant here, the literal itself
     * is what gets reported, so it must stay character-for-character stable.
     */
    public static final String RESPOND_CACHEEND_ERROR = "respond_cacheend_error";
    /**
     * 广告曝光
     */
    public static final String SHOW = "show";
    /**
     * Also undocumented. Refer to it through the constant instead of retyping the literal, since a
     * copy that differs in case or spelling would not equal it.
     */
    public static final String DELAY_S = "delay_s";

    /**
     * 广告点击
     */
    public static final String CLICK = "click";

    /**
     * 广告跳过
     */
    public static final String SKIP = "skip";

    /**
     * 广告关闭
     */
    public static final String CLOSE = "close";

    /**
     * 竞价失败上报
     */
    public static final String LOSE = "lose";
    /**
     * 胜出上报
     */
    public static final String WIN = "win";

    /**
     * 广告落地页显示
     */
    public static final String LANDING_PAGE_SHOW = "landing_page_show";
    /**
     * 广告落地页关闭
     */
    public static final String LANDING_PAGE_CLOSE = "landing_page_close";
    /**
     * 四要素信息关闭
     */
    public static final String FOUR_ELEMENTS_CLOSE = "four_elements_close";
    /**
     * 四要素信息显示
     */
    public static final String FOUR_ELEMENTS_SHOW = "four_elements_show";
    /**
     * crash异常信息
     */
    public static final String CRASH = "crash";
    /**
     * 下载失败
     */
    public static final String DOWNLOAD_FAILED = "download_failed";
    /**
     * 广告会话开始
     */
    public static final String SESSION_START = "session_start";
    /**
     * exception异常信息
     */
    public static final String EXCEPTION = "exception";
    /**
     * 广告会话结束
     */
    public static final String SESSION_END = "session_end";

    /**
     * 广告下载开始
     */
    public static final String DOWNLOAD_START = "download_start";

    /**
     * 广告安装开始
     */
    public static final String APP_INSTALL_START = "app_install_start";
    /**
     * 广告下载结束
     */
    public static final String DOWNLOAD_END = "download_end";
    /**
     * 广告安装结束
     */
    public static final String APP_INSTALL_END = "app_install_end";
    /**
     * 广告安装打开
     */
    public static final String INSTALL_OPEN = "install_open";
    /**
     * 广告激活
     */
    public static final String APP_INSTALL_ACTIVE = "app_install_active";
    /**
     * 打开深度连接开始
     */
    public static final String OPEN_DEEPLINK_START = "open_deeplink_start";
    /**
     * 打开深度连接成功
     */
    public static final String OPEN_DEEPLINK_SUCCESS = "open_deeplink_success";
    /**
     * 视频播放结束
     */
    public static final String VIDEO_PLAY_END = "video_play_end";
    /**
     * 打开深度连接失败
     */
    public static final String OPEN_DEEPLINK_FAIL = "open_deeplink_fail";
    /**
     * 播放器初始完毕，可以播放
     */
    public static final String PLAYER_VALID = "player_valid";
    /**
     * 视频播放开始
     */
    public static final String VIDEO_PLAY_START = "video_play_start";
    /**
     * 视频播放到一个四分之一点时上报
     */
    public static final String PLAY_ONE_QUARTERS = "play_one_quarters";
    /**
     * 视频播放到二个四分之一点时上报
     */
    public static final String PLAY_TWO_QUARTERS = "play_two_quarters";
    /**
     * 激励获取成功
     */
    public static final String REWARD_GET_SUCC = "reward_get_succ";
    /**
     * 视频播放到三个四分之一点时上报
     */
    public static final String PLAY_THREE_QUARTERS = "play_three_quarters";
    /**
     * 广告反馈
     */
    public static final String FEEDBACK = "Feedback";
    /**
     * 宏替换
     */
    public static final String MACRO_REPLACEMENT = "Macro_Replacement";
    /**
     * 视频播放
     */
    public static final String PLAY = "play";

}
