// Stand-in for the smart-home cloud SDK (com.calverex): a general event on the SDK's event bus, carrying a bundle
package com.calverex.smart.panel.base.event;

import android.os.Bundle;

public class GeneralEventModel {
    private final Bundle bundle;

    public GeneralEventModel(Bundle bundle) { this.bundle = bundle; }

    public Bundle getBundle() { return bundle; }
}
