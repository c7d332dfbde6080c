/*
 * Wraps an Android Dialog behind the IDialog interface. It holds the dialog only through a weak
 * reference, so each call first checks that the reference and its target still exist and does
 * nothing otherwise. When a subclass opts in, the builder requests dismiss-on-pause and its
 * context is a FragmentActivity, the constructor adds a DialogLifecycleFragment built with this
 * wrapper to that activity. It then records on the builder whether that step worked.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;

import java.lang.ref.WeakReference;

public abstract class AbsDialog implements IDialog {
    /**
     * Stays null when the constructor gets a null dialog, so every method below then returns
     * early, false or null.
     */
    protected WeakReference<Dialog> dialog;
    private String TAG = AbsDialog.class.getSimpleName();

    /**
     * The fragment is added only after the weak reference is set, so the wrapper it receives
     * already exposes the dialog.
     */
    public AbsDialog(@NonNull DialogBuilder builder, Dialog dialog) {
        if (dialog == null) {
            L.e(TAG, "dialog is null");
            return;
        }
        this.dialog = new WeakReference<>(dialog);
        // The builder's attach flag is set only inside this branch, true on success and false on
        // any exception. In all other cases the constructor leaves it untouched.
        if (attachLifecycle() && builder.isDismissOnPause() && builder.getContext() instanceof FragmentActivity) {
            try {
                attachLifecycleFragment((FragmentActivity) builder.getContext());
                builder.setHasAttachLifecycle(true);
            } catch (Exception e) {
                e.printStackTrace();
                builder.setHasAttachLifecycle(false);
            }
        }
    }

    /**
     * Subclasses return true here to allow the lifecycle fragment to be attached at all.
     */
    public abstract boolean attachLifecycle();


    private void attachLifecycleFragment(final FragmentActivity activity) throws Exception {

        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager != null) {
            // The tag carries the current time in milliseconds, so each wrapper created at a
            // different millisecond adds its own fragment rather than finding an earlier one.
            String tag = "Fragment" + System.currentTimeMillis();
            if (manager.findFragmentByTag(tag) == null) {
                DialogLifecycleFragment diaLLifecycleFragment = new DialogLifecycleFragment(AbsDialog.this);
                manager
                        .beginTransaction()
                        .add(diaLLifecycleFragment, tag)
                        .commitAllowingStateLoss();
                // Runs the commit at once instead of later on the main loop, so a failure surfaces
                // here and reaches the constructor's catch.
                manager.executePendingTransactions();
                L.e(TAG, " add DiaLLifecycleFragment:" + tag);
            }
        }
    }

    @Override
    public void cancel() {
        if (dialog != null && dialog.get() != null) {
            dialog.get().cancel();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.get() != null && isShowing()) {
            // Unwraps the dialog's context to reach the hosting Activity. Dismissing is skipped
            // while that activity is finishing or destroyed, and any other base context dismisses
            // directly.
            Context context = ((ContextWrapper) dialog.get().getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dialog.get().dismiss();
                }
            } else {
                dialog.get().dismiss();
            }
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog != null ? dialog.get() : null;
    }

    @Override
    public boolean isShowing() {
        if (dialog == null || dialog.get() == null) {
            return false;
        }
        return dialog.get().isShowing();
    }

    @Override
    public void setCancelable(boolean flag) {
        if (dialog == null || dialog.get() == null) {
            return;
        }
        dialog.get().setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog == null || dialog.get() == null) {
            return;
        }
        dialog.get().setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (dialog == null || dialog.get() == null) {
            return;
        }
        // Installs a wrapper that forwards only when the given listener is non-null, so passing
        // null leaves a listener that does nothing.
        dialog.get().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        if (dialog == null || dialog.get() == null) {
            return;
        }
        dialog.get().setTitle(title);
    }

    @Override
    public void show() {
        // Skips show when the dialog is already visible, so repeated calls do not re-show it.
        if (dialog == null || dialog.get() == null || isShowing()) {
            return;
        }
        dialog.get().show();
    }
}
