/*
 * One-shot layout callback for the default template: on the first global layout it unregisters
 * itself from the click-message container's observer and does nothing else.
 */
package velronia;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DefaultSplashTemplate splashBaseTemplate;

    public GlobalLayoutListener(DefaultSplashTemplate splashBaseTemplate) {
        this.splashBaseTemplate = splashBaseTemplate;
    }

    @Override
    public void onGlobalLayout() {
        splashBaseTemplate.clickMessageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
