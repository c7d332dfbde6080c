// Stand-in for the OPOS process bridge (com.opos.process.bridge): a client of the MSP app's
// provider; it carries the data Bundle that goes with every bridged call.
package com.opos.process.bridge.client;

import android.content.Context;
import android.os.Bundle;

public class BaseProviderClient {
    protected final Context context;
    private final Bundle data;

    public BaseProviderClient(Context context, Bundle data) {
        this.context = context;
        this.data = data != null ? data : new Bundle();
    }

    public Bundle getData() {
        return data;
    }
}
