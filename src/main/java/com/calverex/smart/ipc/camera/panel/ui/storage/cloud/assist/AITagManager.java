/*
 * Builds and owns one bottom-anchored dialog around an inflated AI-event layout and reports the
 * user's choice to a listener. The constructor inflates the layout and creates the dialog once.
 * Callers fill the content through getView, then call show and dismiss. The confirm view reports
 * sure. The close view and any dialog cancel, such as an outside touch, report cancel. Showing
 * locks the activity's screen orientation and every dismissal unlocks it, so the context must be
 * an Activity.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

/**
 * AI标签管理器
 * AI tag Management
 */
public class AITagManager {
    private Context context;
    private Dialog mShowDialog = null;
    private View mContentView;
    private ImageView ivClose;
    private TextView mSure;
    /**
     * Dialog window width in pixels; zero or negative means match parent, and the one-argument
     * constructor passes -1 for that case.
     */
    private int windowWidth;

    /**
     * May be null; every callback site checks before calling it.
     */
    private OnAiEventOperateListener mOnAiEventOperateListener;


    public AITagManager(Context context) {
        this(context, -1);
    }

    public AITagManager(Context context, int windowWidth) {
        this.context = context;
        this.windowWidth = windowWidth;
        init(context);
    }

    /**
     * The null guard lets this setup run once; it is only reached from init during construction,
     * after mContentView is inflated.
     */
    private void dialogInit() {
        if (mShowDialog == null) {
            ivClose = mContentView.findViewById(R.id.iv_ai_event_close);
            mSure = mContentView.findViewById(R.id.tv_ai_event_sure);
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAiEventOperateListener != null) {
                        mOnAiEventOperateListener.sure();
                    }

                    // The listener runs before dismiss, so the orientation unlock in the dismiss
                    // listener follows the callback.
                    if (mShowDialog != null) {
                        mShowDialog.dismiss();
                    }
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAiEventOperateListener != null) {
                        mOnAiEventOperateListener.cancel();
                    }
                    if (mShowDialog != null) {
                        mShowDialog.dismiss();
                    }
                }
            });

            mShowDialog = new Dialog(context, com.calverex.smart.ipc.camera.ui.R.style.calendarBottomFullDialog);
            mShowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // An outside touch cancels the dialog, which goes through the cancel listener below,
            // so it is reported like the close button.
            mShowDialog.setCanceledOnTouchOutside(true);

            mShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismissal, whether from a button, a cancel or dismiss(), and
                    // pairs with the lock taken in show.
                    ScreenOrientationHelper.unlockScreenOrientation((Activity) context);
                }
            });

            mShowDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (mOnAiEventOperateListener != null) {
                        mOnAiEventOperateListener.cancel();
                    }
                }
            });

            // getWindow may be null; in that case the content is set on the dialog without bottom
            // gravity, animation or the custom width.
            Window dialogWindow = mShowDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(com.calverex.smart.ipc.camera.ui.R.style.default_anim);
                dialogWindow.setContentView(mContentView);
                dialogWindow.setLayout(
                        windowWidth > 0 ? windowWidth : WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                mShowDialog.setContentView(mContentView);
            }
        }
    }


    private void init(Context context) {
        mContentView = View.inflate(context, R.layout.camera_storage_layout_ai_event, null);
        dialogInit();
    }

    public void dismiss() {
        if (mShowDialog != null) {
            mShowDialog.dismiss();
        }
    }

    public View getView() {
        return mContentView;
    }

    public boolean isShowing() {
        if (mShowDialog != null) {
            return mShowDialog.isShowing();
        }
        return false;
    }

    public void setOnAiEventListener(OnAiEventOperateListener onAiEventOperateListener) {
        this.mOnAiEventOperateListener = onAiEventOperateListener;
    }


    /**
     * Sets the window's alpha to fully opaque on its attributes object and anchors the window at
     * the bottom; it does nothing before the dialog exists.
     */
    public void setOnBottom() {
        if (mShowDialog != null) {
            Window window = mShowDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        // Does nothing while the activity is finishing or the dialog is already visible, so
        // repeated calls do not lock the orientation again.
        if (mShowDialog != null && !((Activity) context).isFinishing()) {
            if (!mShowDialog.isShowing()) {
                ScreenOrientationHelper.lockScreenOrientation((Activity) context);
                mShowDialog.show();
            }
        }
    }

    /**
     * sure fires on the confirm view, and cancel fires on the close view or a dialog cancel; the
     * dialog is dismissed after a button callback.
     */
    public interface OnAiEventOperateListener {
        void sure();

        void cancel();
    }
}
