/*
 * Scrolls a RecyclerView so that a chosen item lands in the middle of the viewport, at a speed
 * scaled by how many positions it moves. Callers use the four-argument smoothScrollToPosition,
 * which records the start and target positions in static fields, cancels any pending retry and
 * hands off to the three-argument override. That override remembers the RecyclerView weakly and
 * starts a CenterSmoothScroller. If the scroller stops itself, its listener jumps straight to the
 * target and posts a message; one second later, on the main thread, the smooth scroll is repeated
 * from the first visible item.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;

public class CenterLayoutManager extends LinearLayoutManager {
    private String TAG = "CenterLayoutManager";

    /**
     * Set once, from the first non-null RecyclerView passed in, so the delayed retry can reach the
     * view without keeping it alive.
     */
    private WeakReference<RecyclerView> viewWeakReference;

    private static final int CODE_DELAY_SCROLL = 1;
    /**
     * Static, so shared by every instance: the target and start positions of the latest
     * four-argument call, read by the delayed retry and by each new scroller.
     */
    static int targetPosion;
    static int lastPositon;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.e(TAG, "handleDelayMessage");
            if (viewWeakReference != null && viewWeakReference.get() != null) {
                // Retries from whatever item is now first visible toward the stored target; that
                // call also clears any still-pending message first.
                smoothScrollToPosition(viewWeakReference.get(), new RecyclerView.State(), findFirstVisibleItemPosition(), targetPosion);
            }
        }
    };

    public interface ScrollListener{
        void onStop(boolean intercept);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {

        private float duration = 600f;
        private boolean canCalculateTime = false;
        private ScrollListener listener;

        private int targetPosition;
        private int lastPosition;

        public CenterSmoothScroller(Context context,int targetPosition,int lastPosition,ScrollListener listener) {
            super(context);
            this.targetPosition = targetPosition;
            this.lastPosition = lastPosition;
            this.listener = listener;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Offset that puts the view's centre on the box's centre and ignores snapPreference;
            // for example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            int result =  (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            L.e(TAG, "calculateDtToFit: " + result + " " + targetPosition);
            return result;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Example: moving 4 positions on a 480 dpi screen gives 600 / 4 / 480 ≈ 0.31 ms per
            // pixel, so longer jumps move faster per pixel; max keeps a zero distance from
            // dividing by zero.
            float speed = duration / Math.max(1, Math.abs(targetPosition - lastPosition)) / displayMetrics.densityDpi;
            canCalculateTime = true;
            L.e(TAG, "calculateSpeedPerPixel: " + speed + " " + Math.abs(targetPosition - lastPosition));
            return speed;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            int result = super.calculateTimeForScrolling(dx);
            L.e(TAG, "calculateTimeForScrolling " + result +  " canCalculateTime=" + canCalculateTime);
            // The flag is set only by calculateSpeedPerPixel and is cleared below after every
            // call, so a time request not just preceded by a speed calculation stops this scroll
            // and reports intercept=true.
            if (!canCalculateTime) {
                this.stop();
                if (listener != null) {
                    listener.onStop(true);
                }
            }
            canCalculateTime = false;
            return result;
        }

        @Override
        public void onStop() {
            super.onStop();
            L.e(TAG, "onStop: " + targetPosition);
            canCalculateTime = false;
        }
    }


    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (recyclerView != null && viewWeakReference == null) {
            viewWeakReference = new WeakReference<RecyclerView>(recyclerView);
        }
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), position, lastPositon, new ScrollListener() {
            @Override
            public void onStop(boolean intercept) {
                L.e(TAG, "smoothScrollToPosition intercept:" + intercept);
                // Jump at once to the stored target, then keep a single retry pending one second
                // later.
                if (intercept) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(targetPosion);
                    }
                    if (handler != null) {
                        handler.removeMessages(CODE_DELAY_SCROLL);
                        handler.sendEmptyMessageDelayed(CODE_DELAY_SCROLL, 1000);
                    }
                }
            }
        });
        smoothScroller.setTargetPosition(position);
        L.i(TAG, "smoothScrollToPosition :" + position);
        startSmoothScroll(smoothScroller);
    }

    public int smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int lastPositon, int targetPosition) {

        this.lastPositon = lastPositon;
        this.targetPosion = targetPosition;
        if (handler != null) {
            handler.removeMessages(CODE_DELAY_SCROLL);
        }
        smoothScrollToPosition(recyclerView, state, targetPosion);
        return targetPosion;
    }
}
