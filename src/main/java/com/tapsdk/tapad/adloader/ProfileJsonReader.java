/*
 * Reflectively calls the static getCurrentProfile() on com.taptap.sdk.Profile, then toJsonString()
 * on the returned profile, and returns that JSON. It returns "" when anything fails, such as the
 * class or method being absent or the invocation throwing.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.lang.reflect.Method;

class ProfileJsonReader {

    public ProfileJsonReader() {

    }

    public static String getProfileJson() {
        try {
            // 使用反射获取 com.taptap.sdk.Profile 类
            Class<?> profileClass = Class.forName("com.taptap.sdk.Profile");

            // 获取静态方法 getCurrentProfile()
            Method getCurrentProfileMethod = profileClass.getDeclaredMethod("getCurrentProfile");
            // 如果方法是私有的，需要设置 accessible
            getCurrentProfileMethod.setAccessible(true);

            // 调用 getCurrentProfile 静态方法
            Object profileInstance = getCurrentProfileMethod.invoke(null);

            // 获取实例方法 toJsonString()
            Method toJsonStringMethod = profileClass.getDeclaredMethod("toJsonString");
            // 如果方法是私有的，需要设置 accessible
            toJsonStringMethod.setAccessible(true);

            // A null profile makes invoke throw NullPointerException, which the catch turns into
            // "". A null from toJsonString is returned as is.
            String jsonString = (String)toJsonStringMethod.invoke(profileInstance);
            return jsonString;

        } catch (Throwable e) {
            TapADLogger.e(e.getMessage());
            return "";
        }
    }

}
