// Stand-in for the camera base library (com.calverex.smart.camera.base.utils): opens a camera page, on a pad in its wide
// ("HD") form; phones and this stand-in open the page as IntentUtils does
package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.camera.utils.IntentUtils;

public class ActivityHDUtil {
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> target) {
        IntentUtils.startActivity(context, bundle, requestCode, target);
    }
}
