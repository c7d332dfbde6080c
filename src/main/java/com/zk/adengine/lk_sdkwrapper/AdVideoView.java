package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad whose scene plays video: it starts muted, the app turns the sound on.
 */
public class AdVideoView extends AdBaseView {
    public AdVideoView(Activity activity, Context context, int adType, String path, HashMap<ZkViewSDK.KEY, Object> adp,
                       int screenWidth, Map config, ZkViewSDK.ActionCallBack callBack) {
        super(activity, context, adType, path, adp, screenWidth, config, callBack);
        setVideoMute(true);
    }
}
