package com.heytap.mspsdk.guide;

import android.content.Context;
import android.util.Pair;

/**
 * 引导操作回调
 *
 */
public interface GuideCallback {
    /**
     * 引导回调时调用
     *
     * @param context     上下文
     * @param callbackKit 回调参数
     */
    void onGuideEvent(Context context, Pair callbackKit);
}
