package com.tapsdk.tapad.internal.tracker;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an ad container and, the first time at least half of it is on screen, sends the
 * impression and tells the listener.
 */
public class ViewTracker {
    public final View view;
    public final ValidViewListener listener;
    public TapADTrackerObject.Tracker tracker;
    public volatile boolean valid = false;
    public final Rect rect = new Rect();
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            check();
            return true;
        }
    };

    public ViewTracker(View view, ValidViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void bind(TapADTrackerObject.Tracker tracker) {
        this.tracker = tracker;
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        check();
    }

    public boolean isValid() {
        return valid;
    }

    public final void check() {
        if (valid || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area > 0 && (long) rect.width() * rect.height() * 2 >= area) {
            valid = true;
            release();
            if (tracker != null) {
                tracker.trackView(null);
            }
            if (listener != null) {
                listener.onValidView();
            }
        }
    }

    public void release() {
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public interface ValidViewListener {
        void onValidView();
    }
}
