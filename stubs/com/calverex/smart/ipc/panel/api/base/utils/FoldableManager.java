// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base): tells a page when a foldable phone folds; phones
// here do not fold, so it never calls back
package com.calverex.smart.ipc.panel.api.base.utils;

import android.app.Activity;

public class FoldableManager {
    public interface FoldCallback {
        void onFold(boolean isFolded, int foldDirection);
    }

    private FoldCallback callback;

    public void initWindowInfoTracker(Activity activity, FoldCallback callback) {
        this.callback = callback;
    }

    /** The same, for a context that may not be an Activity. */
    public void initWindowInfoTracker(android.content.Context context, FoldCallback callback) {
        this.callback = callback;
    }

    public void addWindowLayoutInfoListener(Activity activity) {
    }

    public void removeWindowLayoutInfoListener() {
    }
}
