package com.solvivik.smart.utils;

import android.app.Application;
import android.text.TextUtils;

import es.dmoral.toasty.MyToast;

/**
 * 使用toasty简单封装Toast
 */
public class ToastUtil {

    public static Application application;

    /**
     * This must run before showResToast, which reads application.
     */
    public static void init(Application application) {
        ToastUtil.application = application;
        MyToast.OooOo0O("#88000000");
        MyToast.OooOo0o("#88000000");
        MyToast.OooOo0("#88000000");
        MyToast.OooOOo(application, false, true);
    }

    public static void showCustomResToast(int msgId){
        MyToast.OooO0o0(msgId);
    }

    public static void showToast(String msg){
        // Empty or null messages show nothing.
        if(TextUtils.isEmpty(msg)) return;
        MyToast.OooO0o(msg);
    }

    public static void showErrorToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        // An error whose text is exactly "Connection reset" is suppressed. showToast and
        // showLongToast do not apply this filter.
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.OooOOo0(msg);
    }

    public static void showInfoToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.OooOOOO(msg);
    }

    public static void showResToast(int msgId){
        // application must already be set by init, or this call throws.
        String msg = application.getResources().getString(msgId);
        if(TextUtils.equals("Connection reset",msg)) return;
        MyToast.OooOOO(msgId);
    }

    public static void showResIdToast(int msgId){
        MyToast.OooOooo(msgId);
    }

    public static void showLongToast(String msg){
        if(TextUtils.isEmpty(msg)) return;
        MyToast.Oooo000(msg);
    }
}
