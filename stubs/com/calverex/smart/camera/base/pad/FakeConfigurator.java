// Stand-in for the camera base library (com.calverex.smart.camera.base): a page told of a pad's simulated fold / rotation
package com.calverex.smart.camera.base.pad;

public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean isFolded);

    /** The size of the video area for the orientation; null keeps the layout's own. */
    default android.widget.RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        return null;
    }
}
