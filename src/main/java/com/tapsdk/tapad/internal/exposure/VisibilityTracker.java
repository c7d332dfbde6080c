/*
 * Tracks whether registered views are on screen, driven by the activity's pre-draw events on the
 * main thread. Each draw pass calls scheduleCheck. When views are tracked and no check is pending,
 * it posts a VisibleSetDispatcher run after 300 ms, at most one posting per 300 ms. That run sorts
 * every tracked view into visible and hidden sets with VisibilityChecker, stores the measured
 * VisibilityInfo on visible entries, and hands both sets to the listener. Views are held as weak
 * map keys and weak references, so a collected view drops out; release detaches the pre-draw
 * listener and drops pending checks.
 */
package com.tapsdk.tapad.internal.exposure;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.internal.tracker.experiment.entities.ExperimentResult;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 矩形可见性检测
 */
public class VisibilityTracker<T> {
    public static final long VISIBILITY_CHECK_INTERVAL_MS = 300;
    public static final long VISIBILITY_CHECK_DELAY_MS = 300;
    public final ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Keyed weakly by view, so an entry disappears once its view is garbage collected; track
     * replaces any entry for the same view.
     */
    public final Map<View, TrackedView<T>> trackedViews = new WeakHashMap<>();
    public final ViewTreeObserver treeObserver;
    public final Handler handler;
    public final VisibilityChecker checker;
    public final VisibilityTracker<T>.VisibleSetDispatcher checkRunnable;
    public VisibilityListener listener;
    /**
     * True from posting a check until its run finishes, so draws in between add no second posting.
     */
    public volatile boolean scheduled;
    /**
     * Time in milliseconds of the last posting; -1 means none yet, which lets the first call post
     * without the interval test.
     */
    public long lastCheckTime = -1;

    public VisibilityTracker(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        this.treeObserver = rootView.getViewTreeObserver();
        this.handler = new Handler(Looper.getMainLooper());

        this.checker = new VisibilityChecker();
        this.checkRunnable = new VisibleSetDispatcher();

        if (treeObserver.isAlive()) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    VisibilityTracker.this.scheduleCheck();
                    return true;
                }
            };

            treeObserver.addOnPreDrawListener(preDrawListener);
        } else {

            preDrawListener = null;
            Log.d(VisibilityTracker.class.getSimpleName(), "Visibility tracker root view is not alive");
        }
    }

    public void release() {
        if (preDrawListener != null && treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(preDrawListener);
        }

        // Removes a posted VisibleSetDispatcher, so no check runs after release.
        handler.removeCallbacksAndMessages(null);
    }

    public void untrack(View view) {
        trackedViews.remove(view);
    }

    public void track(View view, T data, int position) {
        TrackedView<T> trackedView = new TrackedView<>(data);
        untrack(view);

        trackedView.view = new WeakReference<>(view);
        trackedView.position = position;

        trackedViews.put(view, trackedView);

        scheduleCheck();
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void scheduleCheck() {

        if (scheduled || trackedViews.size() == 0) return;

        long now = System.currentTimeMillis();

        // With lastCheckTime 1000, a call at 1200 is skipped because 200 is not above 300, and
        // nothing retries it until a later draw or track. A call at 1301 posts a run for about
        // 1601.
        if (lastCheckTime == -1 || now - lastCheckTime > VISIBILITY_CHECK_INTERVAL_MS) {
            scheduled = true;
            handler.postDelayed(checkRunnable, VISIBILITY_CHECK_DELAY_MS);

            lastCheckTime = now;
        }
    }

    public static class VisibilityInfo {
        public final int visiblePercent;
        public final int visibleLeft;
        public final int visibleTop;

        public VisibilityInfo(int visiblePercent, int visibleLeft, int visibleTop) {
            this.visiblePercent = visiblePercent;
            this.visibleLeft = visibleLeft;
            this.visibleTop = visibleTop;
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(Set<TrackedView<?>> visibleViews, Set<TrackedView<?>> invisibleViews);
    }

    public static class TrackedView<T> {
        public final T data;
        // Weak, so the entry does not keep its own weak key alive.
        public WeakReference<View> view;
        public FeedAdVideoView videoView;
        public int position;
        public VisibilityInfo visibility;

        public TrackedView(T data) {
            this.data = data;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof TrackedView)) {
                return false;
            }

            TrackedView<?> other = (TrackedView<?>) obj;
            return other.view.get() == this.view.get() && other.data.equals(this.data);
        }

        @Override
        public int hashCode() {
            return Objects.hash(view.get(), data);
        }
    }


    public class VisibleSetDispatcher implements Runnable {

        /**
         * Both sets are reused across runs and cleared right after the listener returns, so a
         * listener that keeps them must copy them.
         */
        public final Set<TrackedView<?>> visibleViews = new HashSet<>();
        public final Set<TrackedView<?>> hiddenViews = new HashSet<>();

        @Override
        public void run() {
            for (Map.Entry<View, TrackedView<T>> entry : trackedViews.entrySet()) {
                final View view = entry.getKey();
                final TrackedView<T> trackedView = entry.getValue();
                final int position = trackedView.position;

                Set<TrackedView<?>> results = hiddenViews;

                ExperimentResult<Boolean, VisibilityInfo> result = checker.checkVisibility(view, position);
                // Only visible entries get fresh VisibilityInfo; a hidden entry keeps whatever it
                // last held.
                if (result.result) {
                    trackedView.visibility = result.value;
                    results = visibleViews;
                }

                results.add(trackedView);
            }

            final VisibilityListener listener = VisibilityTracker.this.listener;
            if (listener != null) {
                listener.onVisibilityChanged(visibleViews, hiddenViews);
            }

            visibleViews.clear();
            hiddenViews.clear();
            scheduled = false;
        }
    }

    public static class VisibilityChecker {
        /**
         * Shared by every call and overwritten each time, so calls must not overlap; the tracker
         * makes them only from its main-thread handler.
         */
        public final Rect visibleRect = new Rect();
        public final VisibilityInfo emptyVisibility = new VisibilityInfo(0, 0, 0);

        /**
         * 检测 visible 位置 和 percent 大小
         *
         * @param view     被检测的 view
         * @param position 判定为可见所需的最小可见面积百分比
         * @return 检测结果
         */
        public ExperimentResult<Boolean, VisibilityInfo> checkVisibility(View view, int position) {
            // A view that is not VISIBLE, has no parent, or sits in a window without focus counts
            // as not visible without being measured.
            if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null || !view.hasWindowFocus()) {
                return new ExperimentResult<>(false, emptyVisibility);
            }

            // getGlobalVisibleRect returns false when no part of the view is on screen; otherwise
            // it fills visibleRect with the clipped on-screen bounds.
            if (!view.getGlobalVisibleRect(visibleRect)) {
                return new ExperimentResult<>(false, emptyVisibility);
            }

            // Areas are multiplied as long, so large views cannot overflow int.
            long visibleArea = (long) visibleRect.height() * visibleRect.width();
            long totalArea = (long) view.getHeight() * view.getWidth();

            // The threshold test stays in integer arithmetic. For a threshold of 50, a 200x100
            // view showing 200x50 gives 10000*100 = 1000000 against 50*20000 = 1000000, so it
            // passes with percent 50. A zero-size view never passes.
            if (totalArea > 0 && visibleArea * 100 >= position * totalArea) {
                int percent = (int) (visibleArea * 100f / totalArea);
                return new ExperimentResult<>(true, new VisibilityInfo(percent, visibleRect.left, visibleRect.top));
            }

            return new ExperimentResult<>(false, emptyVisibility);
        }
    }
}
