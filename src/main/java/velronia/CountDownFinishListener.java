/*
 * When the splash countdown ends, marks the countdown finished on the template's renderer and then
 * asks that renderer to check whether the ad is done, so the check sees the flag.
 */
package velronia;

import com.alimm.tanx.core.utils.CountDownComponent;

public final class CountDownFinishListener implements CountDownComponent.OnFinishListener {

    public final SplashTemplate splashBaseTemplate;

    public CountDownFinishListener(SplashTemplate splashBaseTemplate) {
        this.splashBaseTemplate = splashBaseTemplate;
    }

    @Override
    public void onFinish() {
        splash.BaseAdRenderer controller = splashBaseTemplate.controller;
        controller.countDownFinished = true;
        controller.checkAdFinished();
    }
}
