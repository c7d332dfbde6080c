/*
 * Ties the splash countdown to window focus: the countdown resumes when the window gains focus and
 * pauses when it loses focus. Nothing happens if the template has no countdown component yet.
 */
package velronia;

import android.view.ViewTreeObserver;

import com.alimm.tanx.core.utils.CountDownComponent;
import com.alimm.tanx.core.utils.LogUtils;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final SplashTemplate splashBaseTemplate;

    public WindowFocusListener(DefaultSplashTemplate splashBaseTemplate) {
        this.splashBaseTemplate = splashBaseTemplate;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.d("BaseTemplate", "onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            // The component is read at each callback, so one created after registration is still
            // picked up.
            CountDownComponent component = splashBaseTemplate.countDownComponent;
            if (component != null) {
                component.resumeCountDown();
            }
        } else {
            CountDownComponent component = splashBaseTemplate.countDownComponent;
            if (component != null) {
                component.pauseCountDown();
            }
        }

    }
}
