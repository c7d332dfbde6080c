/*
 * Shared string keys for messages about playback success or failure, split-screen switching and
 * page swipe changes.
 */
package com.example.module_multi_ipc.common;

public class Constant {

    // 播放成功
    public static final String PLAY_SUCCESS_MESSAGE = "playSuccessMessage";
    // 播放失败
    public static final String PLAY_ERROR_MESSAGE = "playErrorMessage";
    // 分屏切换
    public static final String SCREEN_CHANGE_MESSAGE = "screenChangeMessage";
    // 页面滑动切换
    public static final String ON_PAGE_CHANGE = "onPageChange";
}
