// Stand-in for the smart-home cloud SDK (com.calverex): the application the SDK was started with
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingBaseSdk {
    public static Application getApplication() { return ThingHomeSdk.getApplication(); }

    /** Accounts outside mainland China use the foreign cloud (and Google or Huawei maps): true unless set. */
    private static boolean foreignAccount = true;

    public static boolean isForeignAccount() { return foreignAccount; }

    public static void setForeignAccount(boolean foreign) { foreignAccount = foreign; }
}
