/*
 * A reward card showing a half-screen web page, with a download button beneath it for
 * direct-download ads. The host drives it through onStateChanged. State 4 builds the views, sets
 * the two card heights and starts the button effect. State 8 grows the card to full height and
 * starts the end effect. Button taps, page clicks and double taps all become ClickBeans in
 * reportClick and go to the listener set by setActionListener.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.action.DownloadButtonPresenter;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.CardWebView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.RewardLayoutType;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;
import com.norvabex.sspsdk.component.widget.TouchInterceptLayout;

/**
 * 激励视频卡片，承载半屏网页与下载按钮
 */
@SuppressLint("ViewConstructor")
public class RewardCardView extends AbstractCardView implements CardWebView.WebViewListener {

    public int[] cardSize;
    public CardWebView webView;
    public final AdInfo adItem;
    public final String apkName;
    public final String packageName;
    public final ActionType downloadMode;
    public final String buttonText;
    /**
     * clickTimes[0] is compared with 1 and clickTimes[1] with the current time in milliseconds.
     * Both are reset to 0 after a double tap is reported; clickTimes[0] also once DragCallback has
     * reported a DEFAULT tap itself.
     */
    public final long[] clickTimes = new long[2];
    public CardActionListener actionListener;

    @SuppressLint("ClickableViewAccessibility")
    public RewardCardView(@NonNull Context context, AdInfo eventInfo, TrueViewConfig config) {
        super(context, config);
        setId(R.id.qy_card_view);
        this.adItem = eventInfo;
        this.apkName = eventInfo.getCreativeObject().optString("apkName");

        this.packageName = eventInfo.getClickThroughUrl();
        this.downloadMode = eventInfo.getClickType();
        this.buttonText = eventInfo.getButtonTitle();
    }

    public static void dispatchClick(RewardCardView cardView, ClickArea areaCode) {
        cardView.reportClick(areaCode);
    }

    public static CardWebView getWebView(RewardCardView cardView) {
        return cardView.webView;
    }

    public static int[] getCardSize(RewardCardView cardView) {
        return cardView.cardSize;
    }

    public static long[] getClickTimes(RewardCardView cardView) {
        return cardView.clickTimes;
    }

    public static AdInfo getAdItem(RewardCardView cardView) {
        return cardView.adItem;
    }

    @Override
    public void onPageVisible(boolean isVisible) {

    }

    @Override
    public void onStateChanged(int status, RewardLayoutType layoutType) {
        // Only states 8 and 4 act; other codes are ignored.
        switch (status) {
            case 8:
                // Animates from the measured height up to the window height minus the status bar
                // over 500 ms; HeightUpdateListener receives each frame's value.
                ValueAnimator mAnimator = ValueAnimator.ofFloat(getMeasuredHeight(),
                        ScreenUtils.getWindowHeight(context) - ScreenUtils.getStatusBarHeight(context));
                mAnimator.setDuration(500);
                mAnimator.addUpdateListener(new HeightUpdateListener(this));
                mAnimator.start();

                // Has no effect on cards without a download button, since playStateAnimation
                // returns early.
                playStateAnimation(adInteractor.getEndBtnAnimation());
                break;
            case 4:
                TouchInterceptLayout interceptLayout = new TouchInterceptLayout(context);
                interceptLayout.setId(R.id.qy_web_view_container);

                // A height of 0 with top and bottom constraints makes the container fill the space
                // from the card top to either the button (direct download) or the card bottom. The
                // button id can be referenced before the button is added because ConstraintLayout
                // resolves constraints at layout time.
                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams2.topToTop = R.id.qy_card_view;

                if (this.downloadMode == ActionType.DIRECT_DOWNLOAD) {
                    layoutParams2.bottomToTop = R.id.qy_card_download_btn;
                } else {
                    layoutParams2.bottomToBottom = R.id.qy_card_view;
                }

                addView(interceptLayout, layoutParams2);
                // Loads the ad's auto-open URL in half-screen mode with no title or close control;
                // the page's callbacks come back to this card.
                QyWebViewDataBean dataBean = QyWebViewDataBean.create(adItem.getAutoOpenUrl(), adItem);
                dataBean.setHalfScreen(true);
                dataBean.setShowTitle(false);
                dataBean.setShowClose(false);
                webView = new CardWebView(context, dataBean);
                webView.setWebViewListener(this);

                interceptLayout.addView(webView);

                if (downloadMode == ActionType.DIRECT_DOWNLOAD) {
                    // Uses the shorter screen side minus 20dp, e.g. 1080 px less 60 px on a 3x
                    // display gives 1020 px, so the button also fits in landscape.
                    final int buttonWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)) - ScreenUtils.dp2px(context, 20f);
                    final int buttonHeight = ScreenUtils.dp2px(context, 42f);
                    downloadButton = new DownloadButtonView(getContext());
                    downloadButton.setId(R.id.qy_card_download_btn);
                    downloadButton.setInitialText(buttonText);
                    downloadButton.setWidth(buttonWidth);
                    downloadButton.setHeight(buttonHeight);
                    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    downloadButton.setCornerRadius(ScreenUtils.dp2px(getContext(), 4f));
                    if (downloadMode == ActionType.DIRECT_DOWNLOAD) {
                        // The presenter gets the click-through URL and the creative's apkName as
                        // its download info.
                        DownloadButtonPresenter buttonPresenter = new DownloadButtonPresenter(downloadButton, null);
                        buttonPresenter.setDownloadInfo(packageName, apkName);
                        downloadButton.setPresenter(buttonPresenter);
                    }
                    downloadButton.setOnClickListener(this);
                    downloadButton.setNormalColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
                    downloadButton.setDownloadingColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color));
                    // A wrap-content button centered horizontally between the page bottom and the
                    // card bottom, 10dp below the page and 20dp above the edge.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomToBottom = R.id.qy_card_view;
                    layoutParams.topToBottom = R.id.qy_web_view_container;
                    layoutParams.rightToRight = R.id.qy_card_view;
                    layoutParams.leftToLeft = R.id.qy_card_view;
                    layoutParams.bottomMargin = ScreenUtils.dp2px(context, 20f);
                    layoutParams.topMargin = ScreenUtils.dp2px(context, 10f);
                    addView(downloadButton, layoutParams);
                }
                // 内容区高度，以及视频（16:9）下方的剩余高度
                int contentHeight = ScreenUtils.getWindowHeight(context) - ScreenUtils.getStatusBarHeight(context);
                // The height left below a 16:9 video spanning the screen width. With a 2000 px
                // window, an 80 px status bar and a 1080 px width, content is 1920, the video 607
                // and the remainder 1313. Auto-open portrait then gives cardSize {768, 1313};
                // other layouts give {1313, 1313}.
                int videoSurroundingHeight = contentHeight - ScreenUtils.getScreenWidth(context) * 9 / 16;
                if (layoutType == RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
                    cardSize = new int[]{contentHeight * 4 / 10, videoSurroundingHeight};
                    // Only in auto-open portrait does the container intercept touches, with
                    // ExpandStateChecker consulted for scrolls.
                    interceptLayout.setInterceptEnabled(true);
                    interceptLayout.setScrollInterceptor(new ExpandStateChecker(this));
                } else {
                    cardSize = new int[]{videoSurroundingHeight, videoSurroundingHeight};
                }

                // DragCallback is attached in every layout; the start effect then plays only if a
                // button exists.
                interceptLayout.addGestureListener(new DragCallback(this));
                playStateAnimation(adInteractor.getBtnAnimation());
                break;
            default:
                break;
        }
    }

    /**
     * 上报点击事件
     *
     * @param areaCode 点击区域
     */
    public final void reportClick(ClickArea areaCode) {

        // Coordinates come from the download button for DIRECT_ACTION_BTN and from the web view
        // otherwise, while the bean's view is always the web view. The listener must already be
        // set through setActionListener and must be a TrueViewLayout.ClickEventListener.
        final ClickBean clickData = new ClickBean
                .ClickBeanBuilder()
                .withClickType(areaCode)
                .withView(webView)
                .withClickValue(SdkUtils.getViewCoordinate(areaCode == ClickArea.DIRECT_ACTION_BTN ? downloadButton : webView))
                .build();
        ((TrueViewLayout.ClickEventListener) this.actionListener).onClick(clickData);

    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through the page history; only when there is no history left does the
        // host get the key.
        if (webView != null && webView.canNavigateBack()) {
            webView.navigateBack();
            return true;
        }
        return false;
    }

    @Override
    public void setActionListener(CardActionListener listener) {
        this.actionListener = listener;
    }

    public void onWebViewDoubleTapUrl(String url) {
        // Reports only if a tap was armed (clickTimes[0] == 1) within 500 ms. Armed at t=1000, a
        // double tap at t=1400 reports and one at t=1600 does not. A report clears both slots, so
        // one arming yields at most one report.
        if (clickTimes[0] == 1 && System.currentTimeMillis() - clickTimes[1] <= 500) {
            clickTimes[1] = clickTimes[0] = 0;
            this.reportClick(ClickArea.HALF_WEBVIEW);
        }
    }

    public void onWebViewDoubleTap() {

        // Uses the same arming gate as the URL variant.
        if (clickTimes[0] == 1 && System.currentTimeMillis() - clickTimes[1] <= 500) {
            clickTimes[1] = clickTimes[0] = 0;
            this.reportClick(ClickArea.HALF_WEBVIEW);
        }
    }

    public void onHalfWebViewClick() {
        // Single page clicks are reported without the double-tap gate.
        this.reportClick(ClickArea.HALF_WEBVIEW);
    }

    @Override
    public void reset() {
        // Effects are stopped first; the page is then released if state 4 ever created it.
        super.reset();
        if (webView != null) {
            webView.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download button is wired to this listener; clicks on other views are ignored.
        if (v == downloadButton) {
            this.reportClick(ClickArea.DIRECT_ACTION_BTN);
        }
    }

}
