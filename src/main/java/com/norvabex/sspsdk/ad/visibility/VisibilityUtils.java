/*
 * Decides whether an ExposureInfo's target view counts as exposed. checkVisibility returns a
 * status code: 0 exposed, 1 not shown, 4 screen off, 3 too little visible area, 6 smaller than
 * minSize. On 0 it also writes the time, view coordinate and size into the ExposureInfo. isExposed
 * turns the code into a boolean and treats any throwable as not exposed. isScreenOn calls
 * PowerManager's isScreenOn through reflection.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class VisibilityUtils {

    /**
     * 检查目标View可见或者被覆盖的关联元素.
     *
     * @param exposureInfo 曝光容器所需的信息.
     *
     * @return 曝光状态.
     */
    public static int checkVisibility(ExposureInfo exposureInfo) throws Throwable {

        // 目标View.
        View view = exposureInfo.view;

        // 检查是否在渲染树中.
        if (view == null || !view.isShown()) {
            return 1;
        }

        // 亮屏情况下才检测
        if (!isScreenOn(view.getContext(), false)) {
            return 4;
        }

        // 检测位置.
        int destMinSize = exposureInfo.minSize;
        // Both sides must reach minSize; with minSize 100, a 320 by 50 view returns 6.
        if (view.getWidth() >= destMinSize && view.getHeight() >= destMinSize) {

            if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
                Rect clientRect = new Rect();
                if (view.getGlobalVisibleRect(clientRect)) {
                    long visibleArea = (long) clientRect.height() * clientRect.width();
                    int height = view.getHeight();
                    int width = view.getWidth();
                    long totalArea = (long) height * width;

                    // 可见面积与总面积的比例不小于检查比例
                    if (totalArea > 0L && visibleArea * 100L >= exposureInfo.minAreaPercent * totalArea) {
                        exposureInfo.timestamp = SdkUtils.currentTimeMillis();
                        exposureInfo.viewTag = SdkUtils.getViewCoordinate(view);
                        exposureInfo.visibleWidth = width;
                        exposureInfo.visibleHeight = height;
                        return 0;
                    }
                }
            }
            // 可见面积不足
            return 3;
        }

        // 尺寸小于最小检查宽高
        return 6;
    }

    public static boolean isScreenOn(Context context, boolean defaultValue) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method method = (pm != null) ? pm.getClass().getMethod("isScreenOn") : null;
            Object result = (method != null) ? method.invoke(pm) : null;
            // A missing PowerManager or a null result counts as screen off and gives false, not
            // the default.
            return (Boolean) (result != null ? result : Boolean.FALSE);
        } catch (NoSuchMethodException e) {
            Logger.logError("ssp_sdk", "", e);
        } catch (IllegalAccessException e) {
            Logger.logError("ssp_sdk", "", e);
        } catch (InvocationTargetException e) {
            Logger.logError("ssp_sdk", "", e);
        }
        // Reached only after one of the reflective exceptions was logged.
        return defaultValue;
    }

    public static boolean isExposed(@NonNull ExposureInfo exposureInfo) {
        try {
            int exposureState = checkVisibility(exposureInfo);
            if (exposureState == 0) {
                return true;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

}
