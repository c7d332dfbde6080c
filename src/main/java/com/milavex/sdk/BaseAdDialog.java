package com.milavex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * Base of the interstitial/reward screen controllers. The screen is laid out in the host
 * activity (initView) or in a full-screen dialog over it (initDialog, for half interstitials);
 * closing dismisses the dialog and closes the host.
 */
public abstract class BaseAdDialog extends AdViewController {
    public final Activity activity;
    private Dialog dialog;

    public BaseAdDialog(Activity activity, String broadcastIdentifier, AdScreenHost listener) {
        super(activity, broadcastIdentifier, listener);
        this.activity = activity;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    BaseAdDialog.this.onShow();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
                    if (isBackKeyEnabled()) onBackPressed();
                    return true;
                }
            });
        }
        return dialog;
    }

    /** Lays the screen out in the dialog and shows it (onShow follows). */
    public void initDialog(Activity activity, int screenOrientation, Bundle bundle, MilavexAdUnit adUnit) {
        createLayout(activity, screenOrientation, bundle != null ? bundle : new Bundle(), adUnit);
        getDialog().setContentView(rootLayout);
        getDialog().show();
    }

    /** Lays the screen out directly in the host activity. */
    public void initView(Activity activity, int screenOrientation, Bundle bundle, MilavexAdUnit adUnit) {
        createLayout(activity, screenOrientation, bundle != null ? bundle : new Bundle(), adUnit);
        if (getCallback() != null) getCallback().setContentView(rootLayout);
    }

    public ViewGroup getRootView() {
        return getContainer();
    }

    public ViewGroup getContentLayout() {
        return getContainer();
    }

    /** Makes sure the content layout exists (a dialog shown without a layout gets a plain one). */
    public void setupContentLayout() {
        if (contentLayout == null) createLayout(activity, 7, new Bundle(), null);
    }

    /** Called before the screen shows its ad (each resume). */
    public void prepareShow() {
        removeDim();
    }

    public boolean isBackKeyEnabled() {
        return true;
    }

    public void onBackPressed() {
        onClose();
    }

    public void onShow() {
    }

    public void onClose() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (getCallback() != null) getCallback().close();
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        clear();
    }

    @Override
    public boolean handleBackPressed() {
        if (isBackKeyEnabled()) onClose();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestart() {
    }
}
