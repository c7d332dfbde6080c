/*
 * Builds an ImageLoader from the executor and listener, then reads the default display's width and
 * height into a Point. When no display is available, the constructor stops after the superclass
 * call.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;

class DisplaySizeAdapter extends ImageLoader  {

    public DisplaySizeAdapter(RequestExecutor executor,Context context, AdViewListener callBack) {
        super(executor, callBack);
        Display display = NetworkDeviceInfo.getDefaultDisplay(context);
        if (display == null) {
            return;
        }
        // 获取手机屏幕的宽和高
        Point point = new Point();
        display.getSize(point);
        Math.min(point.x, point.y);
    }
}
