// Stand-in for the smart-home cloud SDK (com.calverex): home access of the camera plugin (the home SDK's device data and user)
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingIPCHomeProxy {
    default ThingHomeSdk.DataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    default ThingHomeSdk.UserManager getUserInstance() {
        return ThingHomeSdk.getUserInstance();
    }
}
