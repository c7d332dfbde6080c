package com.zk.adengine.lk_view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zk.adengine.lk_animation.AnimationBase;
import com.zk.adengine.lk_command.TriggerList;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;
import com.zk.adengine.lk_sdk.interfaces.TouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one ad scene: holds its elements, runs its animations while resumed, fires its
 * triggers ("init", "resume", "pause") and hands touches to the topmost element that takes them.
 */
public class SceneView extends FrameLayout {
    public final AdContext context;
    public final List<AnimationBase> animations = new ArrayList<>();
    public final List<TriggerList> triggers = new ArrayList<>();
    public boolean running;
    public TouchListener activeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (AnimationBase animation : animations) {
                animation.update(now);
            }
            if (running) handler.postDelayed(this, 16);
        }
    };

    public SceneView(AdContext context) {
        super(context.androidContext);
        this.context = context;
    }

    public float getOffsetX() {
        return 0;
    }

    public float getOffsetY() {
        return 0;
    }

    public void addTouchListener(TouchListener listener) {
        if (!context.touchListeners.contains(listener)) context.touchListeners.add(listener);
    }

    public void fire(String action) {
        for (TriggerList list : triggers) {
            list.fire(action);
        }
    }

    public void resume() {
        if (running) return;
        running = true;
        for (AnimationBase animation : animations) {
            animation.reset();
        }
        handler.post(tick);
        for (ActionTarget target : context.actionTargets.values()) {
            target.onResume();
        }
        fire("resume");
    }

    public void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
        for (ActionTarget target : context.actionTargets.values()) {
            target.onPause();
        }
        fire("pause");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeListener = null;
                for (int i = context.touchListeners.size() - 1; i >= 0; i--) {
                    TouchListener listener = context.touchListeners.get(i);
                    boolean hidden = listener instanceof ActionTarget && ((ActionTarget) listener).isInvisible();
                    if (!hidden && listener.hitTest(x, y)) {
                        activeListener = listener;
                        break;
                    }
                }
                if (activeListener == null) return false;
                activeListener.onTouchDown(x, y);
                if (context.adSdkCallback != null) context.adSdkCallback.onTouchDown(event, (int) x, (int) y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeListener != null) activeListener.onTouchMove(x, y);
                return activeListener != null;
            case MotionEvent.ACTION_UP:
                TouchListener listener = activeListener;
                activeListener = null;
                if (listener == null) return false;
                listener.onTouchUp(x, y);
                if (listener instanceof ActionTarget && listener.hitTest(x, y)) {
                    ((ActionTarget) listener).onClick();
                }
                if (context.adSdkCallback != null) context.adSdkCallback.onTouchUp(event, (int) x, (int) y);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (activeListener != null) activeListener.onTouchCancel(x, y);
                activeListener = null;
                return true;
            default:
                return activeListener != null;
        }
    }
}
