/*
 * Static helpers for Android views. They find a view's host Activity by unwrapping context
 * wrappers and remove a view from its parent. They also search a subtree for a view type, hit-test
 * raw touch coordinates, and check whether a view is attached, visible or covers enough of the
 * screen. They share no state: getActivityFromView chains getContentView and getActivity, and
 * isViewAvailable builds on isViewAttached. Most of them accept a null view and return null, false
 * or 0 instead of throwing.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Walks the chain of base contexts until it finds an Activity. Returns null if a context that
     * is not a ContextWrapper comes first.
     */
    public static Activity getActivity(View view) {
        if (view != null) {
            for (Context context = view.getContext();
                 context instanceof ContextWrapper;
                 context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Returns the same view whether or not it was removed; a parent that is not a ViewGroup is
     * left unchanged.
     */
    public static View detachFromParent(View view) {
        if (view == null) {
            return null;
        }

        if (view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            return view;
        } else {
            return view;
        }
    }


    /**
     * Depth-first in child order: each child is tested before its own subtree is searched, so the
     * first match in that order wins. The parent itself is not tested and must not be null.
     */
    public static <T extends View> T findChildOfType(ViewGroup parent, Class<T> type) {
        int count = parent.getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) type.cast(child);
            }

            if (child instanceof ViewGroup) {
                View grandChild = findChildOfType((ViewGroup)child, type);
                if (grandChild != null) {
                    return (T) grandChild;
                }
            }
        }

        return null;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included. It uses the
     * measured size, so a view that has not been measured gives a zero-size box at its location.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        } else {
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return y >= top && y <= bottom && x >= left && x <= right;
        }
    }

    /**
     * Goes through the root's content view, or the root itself, before unwrapping the Activity
     * from its context.
     */
    public static Activity getActivityFromView(View view) {
        View contentView = getContentView(view);
        return contentView != null ? getActivity(contentView) : null;
    }

    public static View getContentView(View view) {
        if (view == null) {
            return null;
        } else {
            View rootView = view.getRootView();
            if (rootView == null) {
                return null;
            } else {
                View contentView = rootView.findViewById(16908290);
                return contentView != null ? contentView : rootView;
            }
        }
    }

    /**
     * A null view leaves the rect empty and gives 0. Otherwise the result is 0 when no part is
     * visible, else the visible width times height in pixels.
     */
    public static int getVisibleArea(View view) {
        Rect visibleArea = new Rect();
        if (view != null && !view.getGlobalVisibleRect(visibleArea)) {
            return 0;
        } else {
            int height = visibleArea.height();
            int width = visibleArea.width();
            return height * width;
        }
    }

    public static boolean isViewShown(View view) {
        // Requires a parent, the view's own visibility 0 (VISIBLE) and isShown, which also checks
        // every ancestor; the view must not be null.
        return view.getParent() != null && view.getVisibility() == 0 && view.isShown();
    }

    /**
     * Measures the parent's visible area, not the view's, against the full screen, and also
     * requires the parent to be visible. Example: 1080*1920 = 2,073,600; a visible 1080*1400 =
     * 1,512,000 gives about 0.73, above 0.65, so the result is true. Any exception, for example
     * when there is no parent, gives false.
     */
    public static boolean isAdVisible(View view) {
        try {
            ViewGroup adViewRoot = (ViewGroup) view.getParent();
            int visibleArea = getVisibleArea(adViewRoot);
            int screenWidth = DisplayUtils.getScreenWidth();
            int screenHeight = DisplayUtils.getScreenHeight();
            int screenArea = screenWidth * screenHeight;
            double percent = (double) visibleArea / (double) screenArea;
            boolean globalVisible = adViewRoot.getGlobalVisibleRect(new Rect());
            boolean onTop = ((ViewGroup) view.getParent()).getVisibility() == 0;
            String dimensions = screenWidth + "*" + screenHeight + " = " + screenArea + "  ";
            Logger2.logInfoIfForced("-------adViewVisibleCheck " + dimensions + " " + percent + " " + globalVisible);
            int MIN_VISIBILITY = 65;
            return percent > (double)MIN_VISIBILITY / 100.0D && onTop;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Available means non-null and attached. If the view's own context is an Activity, that
     * Activity must also be neither finishing nor destroyed; any other context passes without
     * being unwrapped. Each failure is logged with its reason.
     */
    public static boolean isViewAvailable(View v) {
        String s = "";
        if (v == null) {
            s = "View is null";
        }else if (!isViewAttached(v)) {
            s = "View is not attached to window";
        } else {
            Context c = v.getContext();
            if(c instanceof Activity) {
                Activity a = (Activity) c;
                if (a.isFinishing() || a.isDestroyed()) {
                    s = "View activity destroy";
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }
        Logger2.logDebugTagged("ViewUtils", s);
        return false;
    }

    /**
     * Exceptions from isAttachedToWindow are logged and treated as not attached.
     */
    public static boolean isViewAttached(View view) {
        if (view == null) {
            return false;
        }
        try {
            boolean isAttached = view.isAttachedToWindow();
            Logger2.logDebugTagged("ViewUtils", "isAttachedToWindow: " + isAttached);
            return isAttached;
        } catch (Exception e) {
            Logger2.logTaggedError("ViewUtils", "Error checking if view is attached to window: " + e.getMessage());
            return false;
        }
    }
}
