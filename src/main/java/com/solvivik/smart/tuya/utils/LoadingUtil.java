/*
 * Thin wrappers that show a full-page loading dialog over an activity and hide it again through
 * ProgressUtils.
 */
package com.solvivik.smart.tuya.utils;

import android.app.Activity;

import com.calverex.smart.uispecs.component.ProgressUtils;

public class LoadingUtil {

    public static void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    public static void showLoading(Activity mActivity) {
        ProgressUtils.showLoadingViewFullPageWithDialog(mActivity);
    }
}
