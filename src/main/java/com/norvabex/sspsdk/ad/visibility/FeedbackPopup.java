/*
 * Shows a focusable, fixed-size popup with two feedback options next to an anchor view, and
 * reports the tapped option's text to a listener. show dims the window background to 0.3 and
 * restores it to 1.0 when the popup is dismissed. It then measures the content so the popup can be
 * placed above the anchor when the anchor sits low on the screen, and below it otherwise. Tapping
 * either option dismisses the popup, shows a confirmation toast and calls the listener.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.core.ToastHelper;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.ScreenUtils;

public class FeedbackPopup implements View.OnClickListener {

    public Context context;
    public int width;
    public int height;
    public PopupWindow popupWindow;
    public FeedbackListener feedbackListener;

    public FeedbackPopup(Context context) {
        this.context = context;
        // The popup size is fixed here in pixels, and show measures the content against these
        // values.
        width = ScreenUtils.dpToPx(context, 330);
        height = ScreenUtils.dpToPx(context, 110);
        View contentView = LayoutInflater.from(context).inflate(R.layout.qy_layout_feedback_popup_window, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setContentView(contentView);
        TextView feedback1 = contentView.findViewById(R.id.qy_feedback_item1);
        TextView feedback2 = contentView.findViewById(R.id.qy_feedback_item2);
        feedback1.setOnClickListener(this);
        feedback2.setOnClickListener(this);
    }

    public FeedbackPopup setFeedbackListener(@NonNull FeedbackListener listener) {
        this.feedbackListener = listener;
        return this;
    }

    public void show(final View anchor) {
        WebViewUtils.setBackgroundAlpha(0.3f, anchor.getContext());
        // The dismiss listener is replaced on each show and captures the latest anchor's context,
        // so the dim is undone on the same window that was dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WebViewUtils.setBackgroundAlpha(1.0f, anchor.getContext());
            }
        });;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Width and height are fixed pixel sizes, not WRAP_CONTENT, so both specs come out EXACTLY
        // and the measured size equals the popup size. The measure is still needed because the
        // offsets below read the measured sizes.
        popupWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.getWidth()),
                        popupWindow.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED
                                : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.getHeight()),
                        popupWindow.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED
                                : View.MeasureSpec.EXACTLY));

        // Compares the anchor's top edge with the screen height. For example, a top at 1500 px on
        // a 2000 px screen gives 0.75, which is above 0.66, so the popup opens above the anchor.
        float ratio = (float) location[1] / ScreenUtils.getScreenHeight(anchor.getContext());
        if ( ratio > 0.66) {
            // show above
            int xOffset = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            // Lifting by the popup height plus the anchor height moves the popup from below the
            // anchor's bottom edge to directly above its top.
            int yOffset = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, Gravity.CENTER);
        } else {
            int xOffset = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            int yOffset = 0;
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {
        if (popupWindow.isShowing()) {
            // Dismissing fires the dismiss listener set in show, which restores the background
            // alpha.
            popupWindow.dismiss();
            ToastHelper.showToast(context, "感谢反馈，将减少此类广告推荐");
        }

        FeedbackListener listener = this.feedbackListener;
        if (listener != null) {
            try {
                // The cast holds because only the two TextView options register this listener. The
                // fixed code 10000 is passed with the tapped label, and any exception the listener
                // throws is logged rather than propagated.
                listener.onFeedback(10000, ((TextView) view).getText().toString());
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "ssp_feedback_view", e);
            }
        }
    }

    public interface FeedbackListener {
        void onFeedback(int reason, String text);
    }
}
