/*
 * Wraps XPopup builders into one-call helpers for bottom and center lists, text input,
 * confirmations, a timed camera prompt and a rating popup. Every helper turns off the blurred
 * background and destroys the popup on dismiss. They differ in back-press handling, in opening the
 * soft input, and in which layout or custom view they show. The confirm helpers adapt the two
 * asConfirm callbacks to DialogOnListener's onConfirm and onCancel, and first check that the
 * listener is not null. Results reach callers only through the listeners. The one exception is the
 * camera timer dialog, which also returns its popup view.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopSelected;
import com.lxj.xpopup.impl.ConfirmTimerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmScoreListener;
import com.lxj.xpopup.interfaces.OnRatingBarChangeListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.view.BottomListPop;
import com.solvivik.tuya.R;

import java.util.List;

public class DialogUtil {
    /**
     * Shows XPopup's built-in bottom list with a title. The choice is reported to the listener.
     */
    public static void showSelectDialog(Activity activity, String title, String[] options, final OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asBottomList(title, options, listener)
                .show();
    }

    /**
     * selectedOptions and selectedIndex are passed unchanged to asBottomList together with the title
     * and options.
     */
    public static void showSingleChoiceDialog(Activity activity, String title, String[] options, List<String> selectedOptions, int selectedIndex, final OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asBottomList(title, options, selectedOptions, selectedIndex, listener)
                .show();
    }

    /**
     * Shows the custom BottomListPop view instead of a built-in list. Its constructor takes the
     * button text before the options and the title.
     */
    public static void showBottomListDialog(Activity activity, String title, List<String> options, String buttonText, final OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new BottomListPop(activity, buttonText, options, title, listener))
                .show();
    }

    /**
     * Same options and listener as showSelectDialog, but the list is centered on screen instead of
     * anchored at the bottom.
     */
    public static void showOptionDialog(Activity activity, String title, String[] options, OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCenterList(title, options, listener)
                .show();
    }

    /**
     * Uses the same BottomListPop as showBottomListDialog, with the localized cancel string as the
     * button text and a null title.
     */
    public static void showCancelableBottomList(Activity activity, List<String> options, OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new BottomListPop(activity, activity.getString(R.string.cancel), options, null, listener))
                .show();
    }

    /**
     * The two indices go into the BottomListPopSelected constructor. options and values are then
     * handed over together through setData.
     */
    public static void showBottomSelectedDialog(Activity activity, String[] options, int[] values, int selectedValueIndex, int defaultSelectedIndex, OnSelectListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new BottomListPopSelected(activity, 0, 0, selectedValueIndex, defaultSelectedIndex)
                        .setData(options, values)
                        .setOnSelectListener(listener))
                .show();
    }

    /**
     * Unlike showInputDialogWithCancel, this adds dismissOnBackPressed(false) and passes no cancel listener.
     */
    public static void showInputDialog(Activity activity, String title, String expectedInputValue, String hint, OnInputConfirmListener listener) {
        // Passes the title, a null second argument, the hint, the expected value, the listener, a
        // null cancel listener and the dialog_msg layout, in that order.
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm(title, null, hint, expectedInputValue, listener, null, R.layout.dialog_msg)
                .show();
    }

    /**
     * Like showInputDialog, but it passes no hint and uses the dialog_recipe_msg layout.
     */
    public static void showRecipeInputDialog(Activity activity, String title, String expectedInputValue, OnInputConfirmListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm(title, null, null, expectedInputValue, listener, null, R.layout.dialog_recipe_msg)
                .show();
    }

    /**
     * dismissOnBackPressed is not called here, so back-press behavior is the builder's default.
     * cancelListener may be null.
     */
    public static void showInputDialogWithCancel(Activity activity, String title, String expectedInputValue, String hint, OnInputConfirmListener inputListener, OnCancelListener cancelListener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm(title, null, hint, expectedInputValue, inputListener, cancelListener, R.layout.dialog_msg)
                .show();
    }

    /**
     * cancelable is forwarded to dismissOnBackPressed. With a null listener, both buttons still show but their
     * callbacks do nothing.
     */
    public static void showConfirmDialog(AppCompatActivity activity, String title, String message, boolean cancelable, DialogOnListener listener) {
        new XPopup.Builder(activity)
                .borderRadius(20f)
                .dismissOnBackPressed(cancelable)
                .autoDismiss(true)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirm(title, message, activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                        () -> {
                            // asConfirm takes the cancel text before the confirm text but the
                            // confirm callback before the cancel callback, so this first lambda is
                            // the confirm action.
                            if (listener != null){
                                listener.onConfirm();
                            }
                        },
                        () -> {
                            // The second lambda runs on cancel. A null listener makes both buttons
                            // do nothing beyond closing the dialog.
                            if (listener != null){
                                listener.onCancel();
                            }
                        }, false
                )
                .show();
    }

    /**
     * Same as showConfirmDialog except that dismissOnBackPressed is fixed to false and autoDismiss(true) is not set.
     */
    public static void showSimpleConfirmDialog(AppCompatActivity activity, String title, String message, DialogOnListener listener) {
        new XPopup.Builder(activity)
                .borderRadius(20f)
                .dismissOnBackPressed(false)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirm(title, message, activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                        () -> {
                            // The callback order matches showConfirmDialog: confirm first, then
                            // cancel.
                            if (listener != null){
                                listener.onConfirm();
                            }
                        },
                        () -> {
                            if (listener != null){
                                listener.onCancel();
                            }
                        }, false
                )
                .show();
    }

    public static void showInputDialogWithDefaults(Activity activity, String title, String defaultValue, String expectedInputValue, String hint,
                                                   OnInputConfirmListener listener) {
        // Delegates with a null cancel listener. hint and expectedInputValue are passed through
        // unchanged.
        showInputDialogWithCancel(activity, title, expectedInputValue, hint, listener, null);
    }

    public static void showConfirmDialogWithButtons(AppCompatActivity activity, String title, String message, String cancelButtonText,
                                                    String confirmButtonText, DialogOnListener listener) {
        // The caller supplies both button texts. No border radius or back-press setting is made,
        // so the builder defaults apply.
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirm(title, message, cancelButtonText, confirmButtonText, () -> {
                    if (listener != null){
                        // An exception thrown by onConfirm is caught and logged here, so it does
                        // not propagate out of the click callback. onCancel has no such guard.
                        try {
                            listener.onConfirm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }, false)
                .show();
    }

    /**
     * Same as showConfirmDialogWithButtons, except that flag takes the last argument of asConfirm,
     * where the other confirm dialogs pass false or true.
     */
    public static void showConfirmDialogWithFlag(AppCompatActivity activity, String title, String message, String cancelButtonText,
                                                 String confirmButtonText, boolean flag, DialogOnListener listener) {
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirm(title, message, cancelButtonText, confirmButtonText, () -> {
                    if (listener != null){
                        try {
                            // As in showConfirmDialogWithButtons, only onConfirm is wrapped in a
                            // try block.
                            listener.onConfirm();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }, flag)
                .show();
    }

    /**
     * show is called on the built view rather than on the builder, so the caller gets a handle
     * to the popup that is already showing.
     */
    public static ConfirmTimerPopupView showCameraTimerDialog(Context context, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // Built from a Context rather than an Activity. Every text comes from string resources:
        // tip for the title, continue_using_the_camera for the message, and cancel and confirm for
        // the buttons.
        ConfirmTimerPopupView popupView = new XPopup.Builder(context)
                .borderRadius(20f)
                .dismissOnBackPressed(false)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirmTimer(context.getString(R.string.tip), context.getString(R.string.continue_using_the_camera),
                        context.getString(R.string.cancel), context.getString(R.string.confirm), confirmListener,
                        cancelListener, false);

        popupView.show();
        // The returned view lets the caller dismiss the popup later through its own methods.
        return popupView;
    }

    /**
     * Title and cancel text are empty, and the last asConfirm argument is true, unlike
     * showConfirmDialog.
     */
    public static void showConfirmDialogNoTitle(AppCompatActivity activity, String message, String confirmButtonText, DialogOnListener listener) {
        // Only the message and the confirm text come from the caller.
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .isDestroyOnDismiss(true)
                .asConfirm("", message, "", confirmButtonText, () -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }, true)
                .show();
    }

    /**
     * autoOpenSoftInput is set to false here, while the other dialogs set it to true.
     */
    public static void showScoreDialog(Activity activity, String imageUrl, OnRatingBarChangeListener ratingBarChangeListener, OnInputConfirmScoreListener listener, OnCancelListener cancelListener) {
        // Uses the dialog_score layout. Rating changes go to ratingBarChangeListener, confirmation
        // goes to listener, and back press does not close the popup.
        new XPopup.Builder(activity)
                .hasBlurBg(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .asScore(imageUrl, ratingBarChangeListener, listener, cancelListener, R.layout.dialog_score)
                .show();
    }
}
