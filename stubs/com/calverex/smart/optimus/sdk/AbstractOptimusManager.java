// Stand-in for the smart-home cloud SDK (com.calverex): base of an Optimus bundle (id, version, init)
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract Object identifier();

    public abstract String version();

    public abstract void init(Context context);
}
