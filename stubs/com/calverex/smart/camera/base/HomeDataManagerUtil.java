// Stand-in for the camera base library (com.calverex.smart.camera.base): the home data of the home SDK
package com.calverex.smart.camera.base;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public class HomeDataManagerUtil {
    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
