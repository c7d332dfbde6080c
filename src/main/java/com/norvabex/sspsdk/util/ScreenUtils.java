package com.norvabex.sspsdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen size, unit and view helpers.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Pixels to dp, rounded. */
    public static int toDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Text sizes scale with the screen width against a 375 dp design width, never above 1.2x. */
    public static float scaleTextSize(Context context, int sizeDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        return sizeDp * Math.min(widthDp / 375f, 1.2f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getFullScreenHeight(Context context) {
        return getRealScreenHeight(context);
    }

    /** The height of the activity's window content, else the screen height. */
    public static int getWindowHeight(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getHeight() > 0) {
                return decor.getHeight();
            }
        }
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setRoundCorner(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }

    public static void setRoundCorners(View view, int radius) {
        setRoundCorner(view, radius);
    }

    public static void setCornerRadius(View view, int radius) {
        setRoundCorner(view, radius);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setPaddingDp(TextView view, int left, int top, int right, int bottom) {
        Context c = view.getContext();
        view.setPadding(dp2px(c, left), dp2px(c, top), dp2px(c, right), dp2px(c, bottom));
    }

    /** Removes the views from their parents; with clear also empties the list. */
    public static void removeViews(List<View> views, boolean clear) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.clearAnimation();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        if (clear) {
            views.clear();
        }
    }

    /**
     * Adds count small icons at the point that float up and fade, growing from the start size to
     * the end size; a colour other than 0 tints them, text goes under the first one.
     */
    public static List<View> addFloatingViews(FrameLayout parent, Point point, Size startSize, Size endSize,
                                              int color, String text, int count) {
        List<View> views = new ArrayList<>();
        int n = count <= 0 ? 3 : count;
        for (int i = 0; i < n; i++) {
            ImageView icon = new ImageView(parent.getContext());
            icon.setImageResource(R.drawable.qy_trueview_cycle);
            if (color != 0) {
                icon.setColorFilter(color);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(startSize.width, startSize.height);
            params.leftMargin = point.x - startSize.width / 2;
            params.topMargin = point.y - startSize.height / 2;
            parent.addView(icon, params);
            float scale = startSize.width == 0 ? 1f : (float) endSize.width / startSize.width;
            icon.animate().translationY(-endSize.height * (i + 1)).scaleX(scale).scaleY(scale).alpha(0f)
                    .setStartDelay(i * 300L).setDuration(1000).start();
            views.add(icon);
        }
        if (text != null && !views.isEmpty()) {
            views.add(addHintText(parent, point, endSize, text));
        }
        return views;
    }

    /**
     * Adds a mask of the colour over the group (first view, which takes the touches), a tapping
     * hand of the end size at the point and the hint text under it. count is how often the hand
     * taps.
     */
    public static List<View> addGuideViews(ViewGroup parent, Point point, Size startSize, Size endSize,
                                           int color, String text, int count) {
        List<View> views = new ArrayList<>();
        Context context = parent.getContext();
        View mask = new View(context);
        mask.setBackgroundColor(color);
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.add(mask);
        ImageView hand = new ImageView(context);
        hand.setImageResource(R.drawable.qy_click_hand);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(endSize.width, endSize.height);
        params.leftMargin = point.x - endSize.width / 2;
        params.topMargin = point.y - endSize.height / 2;
        parent.addView(hand, params);
        float scale = endSize.width == 0 ? 1f : (float) startSize.width / endSize.width;
        ScaleAnimation tap = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tap.setDuration(500L);
        tap.setRepeatMode(Animation.REVERSE);
        tap.setRepeatCount(2 * Math.max(count, 1) - 1);
        hand.startAnimation(tap);
        views.add(hand);
        if (text != null) {
            views.add(addHintText(parent, point, endSize, text));
        }
        return views;
    }

    private static View addHintText(ViewGroup parent, Point point, Size size, String text) {
        TextView hint = new TextView(parent.getContext());
        hint.setText(text);
        hint.setTextColor(0xFFFFFFFF);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = point.y + size.height;
        parent.addView(hint, params);
        return hint;
    }
}
