/*
 * Builds and shows the full-screen dialog for an image creative, and is the base for the video
 * variant. The constructor loads the creative through initCreative, which fires readyCallback
 * once, on success or on failure. showDialog later builds a transparent full-size dialog and calls
 * layoutViews. layoutViews sizes the creative from aspectRatio and adds the badge, close, volume,
 * title, action button and developer info views. Dialog show and dismiss events and every touch
 * are forwarded to the AdClickListener, and dismissing also removes all child views.
 */
package com.norvabex.sspsdk.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.action.DownloadButtonPresenter;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewFactory;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Full screen ad.
 */
class FullScreenView extends ConstraintLayout implements View.OnClickListener{

    /**
     * Fired at most once, guarded by loadHandled: with true on load success, or with error code 9
     * on failure.
     */
    public final Callback<Boolean> readyCallback;
    public final AdInfo adData;
    public final AdClickListener stateListener;
    public final QyAdSlot slot;

    public View creativeView;
    public DownloadButtonView downloadButton;

    public AlertDialog dialog;
    /**
     * Creative width over height. 0.5625 is used until the loaded image or video reports its own
     * ratio; it is volatile so a value written by a load callback is seen when layoutViews runs.
     */
    public volatile float aspectRatio = 0.5625f;
    /**
     * Shared by the image and video load paths, so only the first outcome reaches readyCallback.
     */
    public final AtomicBoolean loadHandled = new AtomicBoolean(false);

    public FullScreenView(Context context, AdInfo adData, QyAdSlot slot, AdClickListener stateListener,
                   Callback<Boolean> callback){
        super(context);

        this.adData = adData;
        this.readyCallback = callback;
        this.stateListener = stateListener;
        this.slot = slot;

        // Runs after the fields above are set, because initCreative and its video override read
        // adData and slot.
        initCreative();
    }
    /**
     * create dialog
     * @param activity the current activity
     */
    @SuppressLint("ResourceAsColor")
    public void showDialog(Activity activity){
        try{
            // Not cancelable, so the back key does not close it; the close icon or destroy
            // dismisses it.
            dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog)
                    .setCancelable(false)
                    .create();
            Window window = dialog.getWindow();
            if (window == null) {
                stateListener.reportError("dialog's window is null");
                return;
            }
            // Removing the decor padding and background and using MATCH_PARENT size lets the view
            // fill the screen instead of a dialog-sized card.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.qy_full_screen_dialog_animation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Layout happens here rather than in the constructor, so aspectRatio already holds the
            // value reported by the load callback when the creative is sized.
            layoutViews();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The impression is reported when the dialog actually appears, not when showAd
                    // is called.
                    stateListener.reportImpression();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs whenever the dialog is dismissed, whether by the close icon or by
                    // destroy, clearing child views before the close is reported.
                    dismissDialog();
                    stateListener.reportClose();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            // When DeviceUtils says the activity is not alive, an error is reported instead of
            // showing the dialog.
            if(DeviceUtils.isActivityAlive(activity)){
                dialog.show();
            } else{
                stateListener.reportError("activity is Finishing");
            }
            dialog.setContentView(FullScreenView.this);
        } catch (Throwable t) {
            // Any failure, including one thrown while laying out views, is logged and reported
            // with its message instead of reaching the host app.
            Logger.logError("ssp_full_screen", "show error.", t);
            stateListener.reportError(t.getMessage());
        }
    }

    public void initCreative() {
        QYNiceImageView imageView = new QYNiceImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLoadCallback(new ValueCallback() {
            @Override
            public void onResult(Object value) {
                Integer status = (Integer) value;
                // Status 1 from the image loader means loaded; any other value is passed on as the
                // error detail.
                if (status == 1) {
                    // The ratio is stored before readyCallback fires, so a showAd triggered from
                    // the callback lays out with the real image ratio.
                    aspectRatio = imageView.getAspectRatio();
                    if (loadHandled.compareAndSet(false, true)) {
                        readyCallback.onSuccess(true);
                    }
                } else {
                    if (loadHandled.compareAndSet(false, true)) {
                        readyCallback.onError(9, "image download error:" + status);
                    }
                }
            }
        });
        // Loading starts here in the constructor, so the result can arrive before showDialog is
        // ever called.
        imageView.setImageUrl(adData.getCreativeUrl());

        creativeView = imageView;
        // This id anchors the badge, close, volume, title and button constraints in layoutViews.
        creativeView.setId(R.id.qy_full_screen_main_creative);
    }

    @SuppressLint("SetTextI18n")
    public void layoutViews() {
        float creativeRatio = 0.872f;
        float maxHeight = ScreenUtils.getScreenHeight(getContext()) * 0.7f;
        float maxCreativeWidth = ScreenUtils.getScreenWidth(getContext()) * creativeRatio;

        LayoutParams mainLayoutParams = new LayoutParams(
                ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getFullScreenHeight(getContext()));
        setLayoutParams(mainLayoutParams);

        // The creative takes 87.2% of the screen width unless that would exceed 70% of the screen
        // height. Example: a 1080x2340 screen with ratio 0.5625 gives a max width of 941.76 and a
        // max height of 1638. Since 941.76/0.5625 is 1674.24, the height is capped at 1638 and the
        // width becomes round(921.375) = 921.
        float creativeHeight = Math.min(maxCreativeWidth/aspectRatio, maxHeight);
        int creativeWidth = Math.round(creativeHeight * aspectRatio);
        int creativeHeightI = Math.round(creativeHeight);

        // layout creative view
        LayoutParams layoutParams = new LayoutParams(creativeWidth, creativeHeightI);
        layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(),12);
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        // The creative and the action button are constrained to each other and packed as a
        // vertical chain, so the pair is centered vertically as one group with a 12dp gap.
        layoutParams.bottomToTop = R.id.qy_full_screen_ad_button;
        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        addView(creativeView, layoutParams);
        ScreenUtils.setRoundCorner(creativeView, ScreenUtils.dp2px(getContext(),6));

        // layout ad badge
        if (adData.getCreativeObject().optBoolean("needAdBadge", true)) {
            TextView adBadge = new TextView(getContext());
            adBadge.setId(R.id.qy_full_screen_ad_badge);
            adBadge.setText(adData.getDspName() + "广告");
            adBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            adBadge.setTextColor(Color.WHITE);
            LayoutParams badgeParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            badgeParams.leftToLeft = R.id.qy_full_screen_main_creative;
            badgeParams.topToTop = R.id.qy_full_screen_main_creative;
            badgeParams.setMargins(ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 7), 0, 0);
            addView(adBadge, badgeParams);
            adBadge.setShadowLayer(4, 0, 0, 0x6601050D);
        }

        // layout close button
        ImageView close = new ImageView(getContext());
        close.setId(R.id.qy_full_screen_ad_close_icon);
        close.setImageResource(R.drawable.qy_base_close_36_icon);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only the close icon's click is handled in this class; VideoFullScreenView handles the
        // volume icon.
        close.setOnClickListener(this);
        LayoutParams closeParams = new LayoutParams(
                ScreenUtils.dp2px(getContext(), 24), ScreenUtils.dp2px(getContext(), 24));
        closeParams.topToTop = R.id.qy_full_screen_main_creative;
        closeParams.rightToRight = R.id.qy_full_screen_main_creative;
        closeParams.setMargins(0, ScreenUtils.dp2px(getContext(), 12), ScreenUtils.dp2px(getContext(), 12), 0);
        addView(close, closeParams);

        // volume view
        ImageView volume = new ImageView(getContext());
        volume.setId(R.id.qy_full_screen_ad_video_volume);
        volume.setImageResource(R.drawable.qy_ic_player_mute);
        volume.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volume.setOnClickListener(this);
        // Hidden for image ads; VideoFullScreenView makes it visible from onPause.
        volume.setVisibility(View.GONE);
        LayoutParams volumeParams = new LayoutParams(
                ScreenUtils.dp2px(getContext(),24), ScreenUtils.dp2px(getContext(),24));
        volumeParams.bottomToBottom = R.id.qy_full_screen_main_creative;
        // Aligned to the close icon's right edge, so both icons share one column on the creative's
        // right side.
        volumeParams.rightToRight = R.id.qy_full_screen_ad_close_icon;
        volumeParams.bottomMargin = ScreenUtils.dp2px(getContext(),12);
        addView(volume, volumeParams);

        // Layout title view
        TextView title = new TextView(getContext());
        title.setId(R.id.qy_full_screen_ad_title);
        title.setText(adData.getCreativeObject().optString("title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTextColor(Color.WHITE);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setMaxEms(20);
        title.setSingleLine();
        title.setIncludeFontPadding(false);
        title.setPadding(ScreenUtils.dp2px(getContext(), 12), ScreenUtils.dp2px(getContext(), 12), 0, 0);
        title.setBackgroundResource(R.drawable.qy_button_gradient_white_bg);
        LayoutParams titleParams = new LayoutParams(
                0, ScreenUtils.dp2px(getContext(), 44));
        titleParams.bottomToBottom = R.id.qy_full_screen_main_creative;
        titleParams.rightToRight = R.id.qy_full_screen_main_creative;
        titleParams.leftToLeft = R.id.qy_full_screen_main_creative;
        addView(title, titleParams);

        // layout ad button
        downloadButton = new DownloadButtonView(AppForeground.getContext());
        downloadButton.setId(R.id.qy_full_screen_ad_button);
        // Ads with app info get a fixed download label; all others use the server-provided button
        // title.
        downloadButton.setButtonText(adData.hasAppInfo() ? "立即下载" : adData.getButtonTitle());
        downloadButton.setTextColor(0xFF00C465);
        downloadButton.setProgressColor(0xFF00C465);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        downloadButton.setBackgroundColor(0xFFF0FFF0);
        downloadButton.setDownloadBackgroundColor(0xFFE2F8ED);

        downloadButton.setCornerRadius(ScreenUtils.dp2px(getContext(), 6));
        downloadButton.setHeight(ScreenUtils.dp2px(getContext(), 36));
        // Matches the creative's width so the button lines up under it.
        downloadButton.setWidth(creativeWidth);
        // Only direct-download ads get a presenter, built from the click-through URL and the
        // creative's apkName.
        if (ActionType.DIRECT_DOWNLOAD.equals(adData.getClickType())) {
            DownloadButtonPresenter downloadPresenter = new DownloadButtonPresenter(downloadButton, null);
            downloadPresenter.setDownloadInfo(adData.getClickThroughUrl(), adData.getCreativeObject().optString("apkName"));
            downloadButton.setPresenter(downloadPresenter);
        }

        LayoutParams adButtonParams = new LayoutParams(creativeWidth, LayoutParams.WRAP_CONTENT);
        adButtonParams.bottomToBottom = LayoutParams.PARENT_ID;
        adButtonParams.leftToLeft = LayoutParams.PARENT_ID;
        adButtonParams.rightToRight = LayoutParams.PARENT_ID;
        adButtonParams.topToBottom = R.id.qy_full_screen_main_creative;
        adButtonParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        addView(downloadButton, adButtonParams);

        if (adData.hasAppInfo()) {
            TextView appInfo = WebViewFactory.createDeveloperInfoView(getContext(), adData.getAppInfo());
            appInfo.setTextColor(getResources().getColor(R.color.qy_text_color_white_60alpha));
            appInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            LayoutParams appInfoLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            appInfoLayoutParams.rightToRight = LayoutParams.PARENT_ID;
            appInfoLayoutParams.leftToLeft = LayoutParams.PARENT_ID;
            appInfoLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            // This 20 is in pixels, unlike the dp-converted margins above.
            appInfoLayoutParams.bottomMargin = 20;
            addView(appInfo, appInfoLayoutParams);
        }
        // The listener receives the view only after all children have been added.
        stateListener.bindView(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qy_full_screen_ad_close_icon) {
            if(dialog != null){
                // Dismissing fires the dismiss listener set in showDialog, which clears the views
                // and reports the close.
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Every touch inside the ad, including touches on child views, is recorded before normal
        // dispatch.
        stateListener.recordTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from the dismiss listener and from destroy; removeAllViews runs even when no dialog
     * was ever created.
     */
    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
        removeAllViews();
    }

}
