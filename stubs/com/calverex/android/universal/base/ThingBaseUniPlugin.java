// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): base of a mini-app plug-in (its context and container lifecycle)
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Intent;

public class ThingBaseUniPlugin {
    protected final TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext uniContext) {
        this.context = uniContext;
    }

    public TUNIContext getUniContext() {
        return context;
    }

    /** The context the mini-app container runs in, or null. */
    public android.content.Context getContext() {
        return context == null ? null : context.getContext();
    }

    public Activity getActivity() {
        return context != null && context.getContext() instanceof Activity ? (Activity) context.getContext() : null;
    }

    public void onContainerResume() {
    }

    public void onContainerPause() {
    }

    public void onContainerDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
    }
}
