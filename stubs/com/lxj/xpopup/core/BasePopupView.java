// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** Base of all popups: builds its content once, then shows and dismisses it in a dialog. */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public FullScreenDialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The content view: the first child of the popup's container. */
    public View getPopupImplView() {
        View container = getChildAt(0);
        return container instanceof ViewGroup ? ((ViewGroup) container).getChildAt(0) : null;
    }

    public int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected void applyTheme() {
        if (popupInfo.isDarkTheme) applyDarkTheme();
        else applyLightTheme();
    }

    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    public BasePopupView show() {
        // Shown on the main thread whichever thread calls show(), as XPopup does.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) return this;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        dialog = new FullScreenDialog(getContext());
        dialog.setContentView(this);
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnBackPressed && popupInfo.isDismissOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            showing = false;
            onDismiss();
            if (popupInfo.isDestroyOnDismiss) destroy();
        });
        showing = true;
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (showing && dialog != null) dialog.dismiss();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public void destroy() {
        onDestroy();
    }
}
