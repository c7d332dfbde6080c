/*
 * Shows one ad as a full-screen, transparent dialog with a bottom banner that matches the
 * activity's current orientation. The caller builds it with newInstance, which puts the ad info in
 * the arguments. The caller must call setPresenter before the view is created, or initView
 * dismisses the dialog at once. onViewCreated reads the arguments, then binds the views, keeping
 * only one banner and nulling the other's field, then renders that banner. Download state events
 * from the presenter refresh whichever banner is left. The listener gets onClosed from
 * dismissAndNotify and onDismissed from onDismiss.
 */
package com.tapsdk.tapad.internal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.utils.ActivityUtils;
import com.tapsdk.tapad.internal.popup.DialogWindows;
import com.tapsdk.tapad.internal.view.base.BaseDialogFragment;
import com.tapsdk.tapad.internal.ui.views.banner.FloatBottomLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.FloatBottomPortraitBannerView;
import com.tapsdk.tapad.model.entities.AdInfo;

public class FloatingDialogFragment extends BaseDialogFragment {

    public static final String TAG = "FloatingDialogFragment";
    public static final String EXTRA_AD_INFO = "extra_ad_info";

    public RelativeLayout frameLayout;
    public FloatBottomPortraitBannerView portraitBannerView;
    public FloatBottomLandscapeBannerView landscapeBannerView;
    public AdInfo adInfo;
    public DownloadPresenter presenter;
    public DialogListener listener;
    public ImageView closeButton;

    /**
     * Reused buffer that bindView fills in landscape to size the frame to the display height.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Only the ad info travels in the arguments, so a recreated fragment gets adInfo back but has
     * a null presenter until setPresenter is called again.
     */
    public static FloatingDialogFragment newInstance(AdInfo adInfo) {
        Bundle args = new Bundle();
        FloatingDialogFragment fragment = new FloatingDialogFragment();
        args.putParcelable(EXTRA_AD_INFO, adInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 下载状态发生变化时，刷新界面
     */
    public final void refreshBannerLayout() {
        // After bindView at most one banner field is non-null, so this updates only the banner on
        // screen. Before bindView both are null and the call does nothing.
        if (portraitBannerView != null) {
            portraitBannerView.updateInteractionLayout();
        } else if (landscapeBannerView != null) {
            landscapeBannerView.updateInteractionLayout();
        }
    }

    /**
     * Used for the close button and for failed setup, so onClosed means the dialog ended early
     * rather than any dismissal.
     */
    public final void dismissAndNotify() {
        dismiss();
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate so the style is in place before onCreateDialog reads getTheme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // 返回键回退时销毁弹窗
                FloatingDialogFragment.this.dismiss();
            }
        };
        // remove the dialog title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout holds both banner views and the close button; bindView removes the
        // one that doesn't fit the orientation.
        return inflater.inflate(R.layout.tapad_floating_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal path, including back key, close button and programmatic
        // dismiss.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity currentActivity = getActivity();
        Dialog dialog = getDialog();

        // check the valid of the activity which attached to
        if (!ActivityUtils.isActivityValid(currentActivity) || dialog == null || dialog.getWindow() == null) {
            // The window keeps its default size and style when the activity or dialog window is
            // missing.
            return;
        }

        // got the layout params
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        // Filling the whole screen with a transparent background leaves only the banner and close
        // button visible.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Apply new immersive mode
            final Window window = getDialog().getWindow();
            final View decorView = window.getDecorView();
            // From API 28, content may also draw into the display cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Applies the attributes on every API level; the earlier setAttributes only runs from API
        // 28 on.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DialogWindows.applyWindowStyle(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters, because initView needs adInfo from readArguments and the banner and
        // close button fields set by bindView.
        readArguments();
        bindView(view);
        initView();
    }

    public final void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            // adInfo stays null when there are no arguments, and it is passed to render as is.
            adInfo = args.getParcelable(EXTRA_AD_INFO);
        }
    }

    private void initView() {
        final Activity activity = getActivity();
        if (null == activity) {
            dismissAndNotify();
            return;
        }
        // 状态不一致，直接取消
        if (null == presenter) {
            dismissAndNotify();
            return;
        }
        // 渲染
        final Configuration configuration = activity.getResources().getConfiguration();
        // This uses the same portrait test as bindView, so the banner rendered is the one bindView
        // kept. Any orientation other than portrait takes the landscape path.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitBannerView.render(activity, adInfo, presenter);
        } else {
            landscapeBannerView.render(activity, adInfo, presenter);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndNotify();
            }
        });
    }

    public final void bindView(View view) {
        final Activity activity = getActivity();
        if (null == activity) {
            dismissAndNotify();
            return;
        }

        frameLayout = view.findViewById(R.id.bottomFrameLayout);
        portraitBannerView = view.findViewById(R.id.bottomBannerView);
        landscapeBannerView = view.findViewById(R.id.landscapeBottomBannerView);
        closeButton = view.findViewById(R.id.closeButton);

        final Configuration configuration = activity.getResources().getConfiguration();
        // removeViewInLayout detaches the unused banner without asking for a new layout pass.
        // Nulling its field lets refreshBannerLayout and initView reach only the remaining banner.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeBannerView.setVisibility(View.GONE);
            ((ViewGroup) view).removeViewInLayout(landscapeBannerView);
            landscapeBannerView = null;
            portraitBannerView.setVisibility(View.VISIBLE);
            portraitBannerView.setGravity(Gravity.BOTTOM);
        } else {
            portraitBannerView.setVisibility(View.GONE);
            ((ViewGroup) view).removeViewInLayout(portraitBannerView);
            portraitBannerView = null;
            landscapeBannerView.setVisibility(View.VISIBLE);
            final WindowManager windowManager = activity.getWindowManager();
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);
            // The frame takes the full display height in landscape; for example, a heightPixels of
            // 1080 makes the frame 1080 px tall.
            frameLayout.getLayoutParams().height = displayMetrics.heightPixels;
        }
    }

    public void setPresenter(DownloadPresenter presenter) {
        // Only the first presenter gets the state listener; a later call replaces the field
        // without registering a listener on the new presenter.
        if (null == this.presenter) {
            // Every download event, whatever its type, just redraws the banner's interaction
            // layout.
            presenter.addStateListener(new DownloadPresenter.DownloadStateListener() {
                @Override
                public void onStart() {
                    refreshBannerLayout();
                }

                @Override
                public void onProgress(int progress) {
                    refreshBannerLayout();
                }

                @Override
                public void onPause() {
                    refreshBannerLayout();
                }

                @Override
                public void onResume() {
                    refreshBannerLayout();
                }

                @Override
                public void onFinish() {
                    refreshBannerLayout();
                }

                @Override
                public void onFailed() {
                    refreshBannerLayout();
                }
            });
        }
        this.presenter = presenter;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * onDismissed follows any dismissal, while onClosed comes only from dismissAndNotify.
     */
    public interface DialogListener {
        void onDismissed();

        void onClosed();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }
}
