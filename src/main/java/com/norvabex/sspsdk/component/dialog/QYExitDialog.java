package com.norvabex.sspsdk.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * Asks whether to leave a reward ad before the reward. Its buttons report, in this order of
 * ClickEvent: keep watching, a plain dismiss (back or outside), leave, and a click on the ad's name.
 */
public class QYExitDialog extends Dialog {

    public enum ClickEvent {
        CONTINUE, DISMISS, EXIT, AD_CLICK
    }

    public interface ClickListener {
        void onClick(QYExitDialog dialog, ClickEvent clickEvent, ClickBean clickBean);
    }

    private final TextView titleView;
    private final TextView adView;
    private final TextView exitView;
    private ClickListener listener;

    public QYExitDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(40, 40, 40, 40);
        titleView = addText(root, "Leave now and lose the reward?", 0xFF222222);
        adView = addText(root, "", 0xFF0066FF);
        TextView continueView = addText(root, "Keep watching", 0xFF0066FF);
        exitView = addText(root, "Leave", 0xFF666666);
        setContentView(root);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(ClickEvent.CONTINUE, null);
            }
        });
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(ClickEvent.EXIT, null);
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(ClickEvent.AD_CLICK, new ClickBean.ClickBeanBuilder().withClickType(ClickArea.BUTTON)
                        .withView(v).withClickValue(SdkUtils.getViewCoordinate(v)).build());
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyClick(ClickEvent.DISMISS, null);
            }
        });
    }

    private static TextView addText(LinearLayout root, String text, int color) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void notifyClick(ClickEvent event, ClickBean clickBean) {
        if (listener != null) {
            listener.onClick(this, event, clickBean);
        } else {
            dismiss();
        }
    }

    public void setExitListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdInfo adInfo) {
        adView.setText(adInfo == null ? "" : adInfo.getDisplayName());
    }

    public void setExitTitle(String title) {
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
    }

    /** Without exit, the dialog only offers to keep watching. */
    public void setExitEnabled(boolean enabled) {
        exitView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
