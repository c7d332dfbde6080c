// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): opens the cloud store page the cloud answered
// with (its "url") through the router's web container
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class CameraCloudPanelManager {
    private static final CameraCloudPanelManager INSTANCE = new CameraCloudPanelManager();

    public static CameraCloudPanelManager getInstance() {
        return INSTANCE;
    }

    public void jumpToCloudWebContainer(Context context, JSONObject config, Bundle extras) {
        if (context == null || config == null || config.getString("url") == null) return;
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString("Uri", config.getString("url"));
        UrlRouter.execute(new UrlBuilder(context, "thing_web").putExtras(bundle));
    }
}
