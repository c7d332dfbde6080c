/*
 * Shows a fixed-size, non-cancellable dialog with two choices, resume play or abort the reward,
 * and a hint that states the seconds left when known. newInstance puts the seconds into the
 * arguments and the callback into a field. onCreate picks the frameless style, onCreateView
 * inflates the layout, onViewCreated rounds the corners then binds and wires the views, and
 * onStart sizes the window and makes it fullscreen. Each button first calls its callback method,
 * then dismisses the dialog.
 */
package com.tapsdk.tapad.internal.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.utils.ScreenUtils;
import com.tapsdk.tapad.internal.view.base.BaseDialogFragment;

/**
 * 中断阅读弹窗
 *
 */
public class RewardSkipDialogFragment extends BaseDialogFragment {

    public static final String TAG = "RewardSkipDialogFragment";

    /**
     * Argument key for the remaining seconds, kept in the arguments bundle that the framework
     * restores when it recreates the fragment.
     */
    public static final String ARG_LEFT_TIME_IN_SECONDS = "argument_left_time_in_seconds";

    /**
     * Marker for unknown remaining time; when initView reads it back, it shows the generic hint
     * instead of a number.
     */
    public static final int DEFAULT_LEFT_TIME = -1;

    public TextView resumePlayTextView;
    public TextView abortRewardTextView;
    public TextView rewardHintTextView;

    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has it
     * null; the click handlers check for that.
     */
    public RewardSkipCallback rewardSkipCallback;

    /**
     * 奖励中断回调
     */
    public interface RewardSkipCallback {

        /**
         * 中断阅读
         */
        void onAbortReward();

        /**
         * 继续阅读
         */
        void onResumePlay();
    }

    /**
     * 创建弹框
     *
     * @return 弹框
     */
    public static RewardSkipDialogFragment newInstance(int leftPlayTime, RewardSkipCallback rewardSkipCallback) {
        RewardSkipDialogFragment rewardSkipDialogFragment = new RewardSkipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LEFT_TIME_IN_SECONDS, leftPlayTime);
        rewardSkipDialogFragment.setArguments(bundle);
        // A null callback throws here, so no instance is returned without a receiver for the
        // user's choice.
        if (rewardSkipCallback == null) {
            throw new IllegalArgumentException("rewardSkipInterface can't be null");
        }
        rewardSkipDialogFragment.rewardSkipCallback = rewardSkipCallback;
        return rewardSkipDialogFragment;
    }

    public static void hideTitleDivider(Dialog dialog) { //隐藏标题下的那条线
        try {
            Context context = dialog.getContext();
            Resources resources = context.getResources();
            // Looks the framework divider up by name at run time; if no such view is found it is
            // left alone, and any exception is only printed.
            int dividerId = resources.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissOnResume(RewardSkipDialogFragment dialog) {
        dialog.dismissIfShowing();
    }

    public static void dismissOnAbort(RewardSkipDialogFragment dialog) {
        dialog.dismissIfShowing();
    }

    /**
     * Must run before initView, which dereferences all three views without null checks.
     */
    private void bindView(View rootView) {
        resumePlayTextView = rootView.findViewById(R.id.resumePlayAdTextView);
        abortRewardTextView = rootView.findViewById(R.id.abortRewardTextView);
        rewardHintTextView = rootView.findViewById(R.id.rewardHintTextView);
    }

    private void initView() {
        resumePlayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardSkipCallback != null) {
                    rewardSkipCallback.onResumePlay();
                }
                dismissOnResume(RewardSkipDialogFragment.this);
            }
        });
        abortRewardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardSkipCallback != null) {
                    rewardSkipCallback.onAbortReward();
                }
                dismissOnAbort(RewardSkipDialogFragment.this);
            }
        });


        // Falls back to -1 when there are no arguments or the key is absent. For example, 15 shows
        // the formatted hint with 15, while -1 shows the default text.
        int leftPlayTimeInSeconds = DEFAULT_LEFT_TIME;
        if (null != getArguments()) {
            leftPlayTimeInSeconds = getArguments().getInt(ARG_LEFT_TIME_IN_SECONDS, DEFAULT_LEFT_TIME);
        }
        if (DEFAULT_LEFT_TIME == leftPlayTimeInSeconds) {
            rewardHintTextView.setText(getString(R.string.tapad_abort_reward_hint_default));
            return;
        }

        rewardHintTextView.setText(getString(R.string.tapad_abort_reward_hint, leftPlayTimeInSeconds));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME;
        // STYLE_NO_FRAME drops the dialog frame and title area, so the inflated layout is the
        // whole visible content.
        int theme = android.R.style.Theme_Material_Dialog_Alert;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.tapad_ad_dialog_reward_skip, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        Dialog dialog = getDialog();
        // Skips all window setup when the host activity is missing or destroyed, or when no dialog
        // exists.
        if (null != activity && !activity.isDestroyed() && null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                // A fixed 300 by 336 dp card, converted to pixels for the activity's density.
                params.width = ScreenUtils.dpToPx(activity, 300);
                params.height = ScreenUtils.dpToPx(activity, 336);
                int uiFlags = 0;
                if (getDialog() != null && getDialog().getWindow() != null) {
                    Window dialogWindow = getDialog().getWindow();
                    View decorView = dialogWindow.getDecorView();
                    // The attributes, including the size above, are set on the window only on API
                    // 28 and later, right after the cutout mode is set.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Short-edges cutout mode lets the window extend into a display cutout
                        // area.
                        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        dialogWindow.setAttributes(params);
                    }
                    // Together with FLAG_FULLSCREEN below, this lets the dialog lay out as if the
                    // status bar were not there.
                    uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiFlags);
                }
                // Both are false, so neither an outside tap nor the back key closes the dialog;
                // the user must pick one of the two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                hideTitleDivider(dialog);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clips the root view to a rectangle with 8 dp corners, recomputed from the view's current
        // size whenever the outline is requested.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dpToPx(getActivity(), 8));
            }
        });
        view.setClipToOutline(true);
        bindView(view);
        initView();
    }
}
