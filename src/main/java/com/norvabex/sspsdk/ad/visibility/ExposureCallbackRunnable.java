/*
 * Delivers an exposure result on whatever executor runs it. It reads the view's listener when it
 * runs and, if one is set, passes that view's ExposureInfo to onExposure.
 */
package com.norvabex.sspsdk.ad.visibility;

class ExposureCallbackRunnable implements Runnable {

    public final ExposureView exposureView;

    public ExposureCallbackRunnable(ExposureView exposureView) {
        this.exposureView = exposureView;
    }

    @Override
    public void run() {
        if (ExposureView.getListener(exposureView) != null) {
            ExposureView.getListener(exposureView).onExposure(ExposureView.getExposureInfo(exposureView));
        }
    }
}
