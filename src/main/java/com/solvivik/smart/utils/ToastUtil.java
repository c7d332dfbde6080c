/*
 * Shows toasts through MyToast. init stores the Application and sets the error, info and warning
 * colors. Each show method then picks a style and a duration. The string variants drop null or
 * empty text.
 */
package com.solvivik.smart.utils;

import android.app.Application;
import android.text.TextUtils;

import es.dmoral.toasty.MyToast;

/**
 * 使用toasty简单封装Toast
 */
public class ToastUtil {

    /**
     * Set by init and read by showResToast, so init must run before any resource toast is
     * filtered.
     */
    public static Application application;

    public static void init(Application application) {
        ToastUtil.application = application;
        MyToast.setErrorColor("#88000000");
        MyToast.setInfoColor("#88000000");
        MyToast.setWarningColor("#88000000");
        MyToast.init(application, false, true);
    }

    public static void showCustomResToast(int msgId){
        MyToast.showNormalShortRes(msgId);
    }

    public static void showToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        MyToast.showNormalShort(msg);
    }

    public static void showToast(int msgId){
        showCustomResToast(msgId);
    }

    public static void showErrorToast(int msgId){
        // Resource-id errors use the warning style, the same style as the string variant below.
        showResIdToast(msgId);
    }

    public static void showErrorToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        // Text exactly equal to "Connection reset" is suppressed for error, info and resource
        // toasts. showToast and showLongToast still show it.
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.showWarningShort(msg);
    }

    public static void showInfoToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.showInfoShort(msg);
    }

    public static void showResToast(int msgId){
        String msg = application.getResources().getString(msgId);
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.showInfoShortRes(msgId);
    }

    public static void showResIdToast(int msgId){
        MyToast.showWarningShortRes(msgId);
    }

    public static void showLongToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        MyToast.showNormalLong(msg);
    }
}
