/*
 * Global layout listener that unregisters itself from the view's tree observer on its first
 * callback and does nothing else.
 */
package splash;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;

    public OneShotLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
