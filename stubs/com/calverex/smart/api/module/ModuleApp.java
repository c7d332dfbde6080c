// Stand-in for the smart-home cloud SDK (com.calverex): a bundle module that handles the router targets it declares.
package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public void route(Context context, String target, Bundle bundle, int requestCode) {
    }

    /** An event the host sends to every module (such as "home_card_custom_initialized"). */
    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
