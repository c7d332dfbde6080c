// Stand-in for the camera SDK (com.calverex.smart.camera.base.cover): the latest cover picture of a camera (none are kept here)
package com.calverex.smart.camera.base.cover;

import android.content.Context;

import com.calverex.smart.android.network.Business;

public class IPCCoverImageUtil {
    public static final IPCCoverImageUtil INSTANCE = new IPCCoverImageUtil();

    /** No cover is cached: the callback hears an empty path. */
    public void getLatestCoverImage(String devId, CoverCallback callback) {
        if (callback != null) callback.onCover(devId, "");
    }

    public void isSupportCoverShow(String devId, Context context, Business.ResultListener<Boolean> listener) {
        if (listener != null) listener.onSuccess(null, false, "");
    }
}
