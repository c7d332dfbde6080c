// Stand-in for the OPOS process bridge (com.opos.process.bridge): a client of the MSP app's
// service; it carries the data Bundle that goes with every bridged call.
package com.opos.process.bridge.client;

import android.content.Context;
import android.os.Bundle;

public class BaseServiceClient {
    protected final Context context;
    private final Bundle data;

    public BaseServiceClient(Context context, Bundle data) {
        this.context = context;
        this.data = data != null ? data : new Bundle();
    }

    public Bundle getData() {
        return data;
    }
}
