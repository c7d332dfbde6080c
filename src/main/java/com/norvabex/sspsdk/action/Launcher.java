/*
 * Declares the single launch operation that AppLauncher tries per ad, and LaunchConfig, the
 * mutable holder a launcher is built from.
 */
package com.norvabex.sspsdk.action;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface Launcher {

    /**
     * 启动兴趣页
     */
    boolean launch(@NonNull Context context, @NonNull String tvId, @NonNull String albumId);

    /**
     * 启动器配置参数
     */
    class LaunchConfig {

        public LaunchConfig() {
            // qcCodes is created here, so it is non-null after construction and callers can use
            // isEmpty or addAll directly.
            qcCodes = new ArrayList<>();
        }

        //协商的二方 ID
        public ArrayList<String> qcCodes;

        //注册 url
        public String registerUrl;

        //clientid
        public String clientId;

        //platformId
        public String platformId;

        //包名
        public String packageName;
    }
}
