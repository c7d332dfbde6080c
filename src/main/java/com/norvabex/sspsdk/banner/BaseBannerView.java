package com.norvabex.sspsdk.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.action.DownloadButtonPresenter;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ClickCallback;
import com.norvabex.sspsdk.ad.visibility.FeedbackPopup;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.Controllable;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.SlideHandHintView;
import com.norvabex.sspsdk.component.webview.WebViewFactory;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Banner ad view that builds its children in code from an AdInfo and a QyBannerStyle. Every
 * layout anchors its children to the main image (id qy_banner_core) or to the banner itself (id
 * qy_banner_view). Load-state and click events go to a weakly held ClickCallback.
 */
class BaseBannerView extends ConstraintLayout implements View.OnClickListener, ValueCallback<Integer> {

    public QYNiceImageView iconView = null;

    public TextView titleView = null;

    public ImageView adBadgeView = null;

    public TextView advertiserView = null;

    public DownloadButtonView downloadButton = null;

    public ConstraintLayout.LayoutParams downloadButtonParams;

    public ImageView closeButton = null;

    public View maskView = null;

    public TextView tagView = null;

    public View sharkTargetView = null;

    /**
     * Read only while bindAd builds the layout, so it has to be set before bindAd. Changing it
     * later does not add or remove the close button.
     */
    public boolean showCloseButton = true;

    public QyBannerStyle bannerStyle;

    public AdInfo adItem;
    public String imageUrl;
    public String creativeType;
    public String adTitle;
    public String advertiserName;
    public String iconUrl;
    public String appName;
    public ActionType downloadType;
    public String title;
    public String apkName;

    /**
     * Held weakly, so the banner never keeps the callback alive. If the caller drops its own
     * reference, clicks and state changes are silently discarded.
     */
    public WeakReference<ClickCallback> listenerRef;

    public boolean isDetailMode = false;
    public View mainImageView = null;

    public Controllable interactionView;

    public float rawDownX = 0;
    public float rawDownY = 0;

    /**
     * Stays at this initial value until the first ACTION_DOWN reaches dispatchTouchEvent. A click
     * with no prior down reports it as is.
     */
    public float downX = -999;

    public float downY = -999;

    /**
     * Only set on ACTION_DOWN, so it always equals downX/downY when a click is reported.
     */
    public float lastX = -999;

    public float lastY = -999;
    public TextView sharkHintText;

    public BaseBannerView(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindAd(AdInfo adItem, boolean isDetail, QyBannerStyle bannerStyle) {
        // Must run before any constraint is built, since the layouts point at R.id.qy_banner_view
        // as their outer bound.
        setId(R.id.qy_banner_view);
        this.adItem = adItem;
        this.bannerStyle = bannerStyle;
        this.isDetailMode = isDetail;
        this.imageUrl = adItem.getCreativeUrl();
        this.creativeType = adItem.getCreativeType();
        this.adTitle = adItem.getAdTitle();
        this.advertiserName = adItem.getAdvertiserName();
        this.iconUrl = adItem.getAppIcon();
        this.appName = adItem.getAppName();
        this.downloadType = adItem.getClickType();
        JSONObject extObject = adItem.getCreativeObject();
        // optString returns "" for a missing key, so title and apkName are never null. The layouts
        // below hide their text views when these are empty.
        this.title = extObject.optString("title");
        this.apkName = extObject.optString("apkName");

        // HTML creatives stop here once the fields are captured. No child views, close button or
        // click listener are created for them.
        if ("html".equals(creativeType)) {
            return;
        }

        // Added before every other child, so it sits lowest in drawing order. It exists only in
        // external click mode and is reported by getClickableViews.
        if (this.adItem.isExternalClickMode()) {
            maskView = new View(getContext());
            addView(maskView);
        }

        closeButton = new ImageView(getContext());
        closeButton.setId(R.id.qy_banner_close_icon);
        closeButton.setImageResource(R.drawable.qy_close_black);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The close button always routes to onClick, which opens the feedback popup instead of
        // reporting a normal click.
        closeButton.setOnClickListener(this);

        // Needs imageUrl already assigned above, since the image starts loading from that URL.
        createMainImageView();

        adBadgeView = new ImageView(getContext());
        adBadgeView.setId(R.id.qy_ad_badge);
        adBadgeView.setImageResource(R.drawable.qy_ad_icon);
        adBadgeView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A button exists for every known download type. Some layouts add it hidden, others skip
        // adding it, so downloadButton can be non-null yet not attached.
        if (!ActionType.UNKNOWN.equals(downloadType)) {
            downloadButton = new DownloadButtonView(getContext());
            downloadButton.setId(R.id.qy_banner_download_btn);
            downloadButton.setWidth(ScreenUtils.dp2px(getContext(), 85));
            downloadButton.setHeight(ScreenUtils.dp2px(getContext(), 30));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            downloadButton.setBackgroundColor(0xff0cc465);
            downloadButton.setButtonTextColor(Color.WHITE);
            // In external click mode the button has no presenter and no listener, and click
            // handling is left to the views returned by getClickableViews.
            if (!this.adItem.isExternalClickMode()) {
                DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton, null);
                presenter.setDownloadInfo(adItem.getClickThroughUrl(), apkName);
                downloadButton.setPresenter(presenter);

                downloadButton.setOnClickListener(this);
            }

            // DIRECT_DOWNLOAD keeps the presenter's own text. Every other type starts out showing
            // the ad title.
            if (!ActionType.DIRECT_DOWNLOAD.equals(downloadType))
                downloadButton.setInitialText(this.adItem.getAdTitle());


        }

        ConstraintLayout.LayoutParams params;
        LayoutParams adBadgeParams;
        LayoutParams adTagParams;

        // The layout is picked by the ordinal of the banner style
        switch (bannerStyle.ordinal()) {
            // Full-bleed image sized by the style's ratio, with the badge top-left and the close
            // button top-right.
            default: {
                // 图像
                params = new ConstraintLayout.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToBottom = R.id.qy_banner_view;
                params.dimensionRatio = getImageRatio();

                addView(mainImageView, params);

                // Empty 27dp square near the image's bottom-right corner. animateSharkToTarget
                // shrinks the shake view onto it.
                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27), ScreenUtils.dp2px(getContext(), 27));
                params.bottomToBottom = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ScreenUtils.dp2px(getContext(), 14);
                params.bottomMargin = ScreenUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, params);

                params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToTop = R.id.qy_banner_core;
                params.leftToLeft = R.id.qy_banner_core;
                params.topMargin = ScreenUtils.dp2px(getContext(), 5);
                params.leftMargin = ScreenUtils.dp2px(getContext(), 5);
                addView(adBadgeView, params);
                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.topMargin = ScreenUtils.dp2px(getContext(), 5);
                    params.rightMargin = ScreenUtils.dp2px(getContext(), 5);
                    addView(closeButton, params);
                }


                // The direct-download button sits at the image's bottom left, above the
                // developer-info tag when the ad has one (with it shown, a tap downloads at once).
                if (ActionType.DIRECT_DOWNLOAD.equals(downloadType)) {
                    createTagView();
                    if (null != tagView) {
                        adTagParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        adTagParams.leftToLeft = R.id.qy_banner_core;
                        adTagParams.rightToRight = R.id.qy_banner_core;
                        adTagParams.bottomToBottom = R.id.qy_banner_core;
                        addView(tagView, adTagParams);
                    }
                    downloadButtonParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    downloadButtonParams.leftToLeft = R.id.qy_banner_core;
                    downloadButtonParams.bottomToBottom = R.id.qy_banner_core;
                    downloadButtonParams.leftMargin = ScreenUtils.dp2px(getContext(), 10);
                    downloadButtonParams.bottomMargin = ScreenUtils.dp2px(getContext(), null != tagView ? 24 : 10);
                    addDownloadButton();
                }
            }
            break;
            // Image on top, then title, ad label and download button stacked below it, tied into a
            // vertical chain.
            case 5: {

                createTagView();
                // 图像
                params = new ConstraintLayout.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToTop = R.id.qy_banner_title;
                // Packed chain with bias 0 pushes the image, title and label to the top, so
                // leftover height collects below the button.
                params.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                params.verticalBias = 0f;
                params.dimensionRatio = getImageRatio();
                ScreenUtils.setRoundCorner(mainImageView, 8);
                addView(mainImageView, params);

                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(this.title);
                titleView.setTextColor(0xffffffff);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 16));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);

                titleView.setMaxLines(2);
                // INVISIBLE rather than GONE keeps the title's height when it is empty, so the
                // chain below does not shift.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
                LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                titleParams.topToBottom = R.id.qy_banner_core;
                titleParams.bottomToTop = R.id.qy_ad_badge_text;
                titleParams.rightToRight = R.id.qy_banner_core;
                titleParams.leftToLeft = R.id.qy_banner_core;
                titleParams.topMargin = ScreenUtils.dp2px(getContext(), 8);
                addView(titleView, titleParams);

                TextView adBadgeTextView = new TextView(getContext());
                adBadgeTextView.setText(this.adItem.getAdLabelPrefix() + "广告");
                adBadgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14));
                adBadgeTextView.setId(R.id.qy_ad_badge_text);
                adBadgeTextView.setTextColor(0xaaffffff);

                adBadgeTextView.getPaint().setFakeBoldText(true);
                LayoutParams adBadgeTextViewParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                adBadgeTextViewParams.topToBottom = R.id.qy_banner_title;
                adBadgeTextViewParams.bottomToTop = R.id.qy_banner_download_btn;
                adBadgeTextViewParams.rightToRight = R.id.qy_banner_core;
                adBadgeTextViewParams.leftToLeft = R.id.qy_banner_core;
                adBadgeTextViewParams.topMargin = ScreenUtils.dp2px(getContext(), 2);
                addView(adBadgeTextView, adBadgeTextViewParams);

                // The developer-info tag and the large button only appear when there is a download
                // type.
                if (!ActionType.UNKNOWN.equals(downloadType)) {
                    if (null != tagView) {
                        adTagParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        adTagParams.topToBottom = R.id.qy_banner_download_btn;
                        adTagParams.rightToRight = R.id.qy_banner_core;
                        adTagParams.leftToLeft = R.id.qy_banner_core;
                        adTagParams.bottomToBottom = R.id.qy_banner_view;
                        adTagParams.topMargin = 8;
                        adTagParams.bottomMargin = 8;
                        addView(tagView, adTagParams);
                    }

                    downloadButtonParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 198), ScreenUtils.dp2px(getContext(), 49));
                    downloadButtonParams.topToBottom = R.id.qy_ad_badge_text;

                    // The bottom anchor changes when developer info exists. The tag view added
                    // above sits below the button and bounds the page's bottom.
                    downloadButtonParams.bottomToBottom = this.adItem.hasAppInfo() ? R.id.qy_card_app_developer_info : R.id.qy_banner_view;

                    downloadButtonParams.endToEnd = R.id.qy_banner_core;
                    downloadButtonParams.startToStart = R.id.qy_banner_core;
                    downloadButtonParams.topMargin = ScreenUtils.dp2px(getContext(), 30);

                    if (null != downloadButton) {
                        // Half of the 49dp height gives a pill shape. If dp2px(49) returns 147,
                        // the radius is 73 through integer division.
                        downloadButton.setCornerRadius(ScreenUtils.dp2px(getContext(), 49) / 2);
                        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        addView(downloadButton, downloadButtonParams);
                    }
                }

            }
            break;
            // Header row with icon and title, the image below it, then a footer row with ad label,
            // advertiser, download button and close button.
            case 3: {

                createTagView();
                iconView = new QYNiceImageView(getContext());
                iconView.setId(R.id.qy_banner_icon);
                iconView.setImageUrl(iconUrl);
                iconView.setRounded(true);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The icon is GONE without a URL. The title's goneLeftMargin then keeps the 12dp
                // inset the icon would have given.
                iconView.setVisibility(WebViewUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);

                int width = ScreenUtils.dp2px(getContext(), 36);
                params = new ConstraintLayout.LayoutParams(width, width);
                params.topToTop = R.id.qy_banner_view;
                params.bottomToTop = R.id.qy_banner_core;
                params.leftToLeft = R.id.qy_banner_view;
                params.leftMargin = ScreenUtils.dp2px(getContext(), 12);
                params.topMargin = ScreenUtils.dp2px(getContext(), 10);
                params.bottomMargin = ScreenUtils.dp2px(getContext(), 10);
                addView(iconView, params);

                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(title);
                titleView.setTextColor(0xff000000);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setVisibility(WebViewUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                titleParams.topToTop = R.id.qy_banner_view;
                titleParams.bottomToTop = R.id.qy_banner_core;
                titleParams.startToEnd = R.id.qy_banner_icon;
                titleParams.endToEnd = R.id.qy_banner_view;
                titleParams.leftMargin = ScreenUtils.dp2px(getContext(), 8);
                titleParams.rightMargin = ScreenUtils.dp2px(getContext(), 74);
                titleParams.goneLeftMargin = ScreenUtils.dp2px(getContext(), 12);
                addView(titleView, titleParams);

                params = new Constraints.LayoutParams(0, 0);
                params.dimensionRatio = getImageRatio();
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.topToTop = R.id.qy_banner_view;
                // The image moves up to the top only when both header views are gone. Otherwise it
                // leaves 56dp for the header row.
                params.topMargin = ScreenUtils.dp2px(getContext(), ((iconView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE) ? 0 : 56));
                addView(mainImageView, params);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27), ScreenUtils.dp2px(getContext(), 27));
                params.bottomToBottom = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ScreenUtils.dp2px(getContext(), 14);
                params.bottomMargin = ScreenUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, params);

                if (null != tagView) {
                    params = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.leftToRight = R.id.qy_banner_core;
                    addView(tagView, params);
                }

                TextView adTextview = new TextView(getContext());
                adTextview.setText("广告");
                adTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12));
                adTextview.setId(R.id.qy_ad_badge_text);
                adTextview.setTextColor(0xff6d7380);
                adTextview.getPaint().setFakeBoldText(true);

                LayoutParams adTextParam = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adTextParam.topToBottom = R.id.qy_banner_core;
                adTextParam.bottomToBottom = R.id.qy_banner_view;
                adTextParam.leftToLeft = R.id.qy_banner_view;
                adTextParam.leftMargin = ScreenUtils.dp2px(getContext(), 12);
                addView(adTextview, adTextParam);

                advertiserView = new TextView(getContext());
                advertiserView.setId(R.id.qy_banner_name);
                advertiserView.setText(advertiserName);
                advertiserView.setTextColor(0xff6d7380);
                advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12));
                advertiserView.getPaint().setFakeBoldText(true);
                advertiserView.setSingleLine();
                advertiserView.setEllipsize(TextUtils.TruncateAt.END);
                advertiserView.setVisibility((WebViewUtils.isEmpty(advertiserName)) ? View.GONE : View.VISIBLE);

                LayoutParams adTitleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                adTitleParams.leftToRight = R.id.qy_ad_badge_text;
                adTitleParams.rightToLeft = R.id.qy_banner_download_btn;
                adTitleParams.topToBottom = R.id.qy_banner_core;
                adTitleParams.bottomToBottom = R.id.qy_banner_view;

                adTitleParams.leftMargin = ScreenUtils.dp2px(getContext(), 9);
                // Applies when the ad label is gone, keeping the advertiser at the 12dp edge
                // inset.
                adTitleParams.goneLeftMargin = ScreenUtils.dp2px(getContext(), 12);

                addView(advertiserView, adTitleParams);

                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                    params.topToBottom = R.id.qy_banner_core;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.rightToRight = R.id.qy_banner_view;
                    params.rightMargin = ScreenUtils.dp2px(getContext(), 10);
                    addView(closeButton, params);
                }

                // The button sits left of the close icon when there is one, and against the
                // banner's right edge when there is not.
                downloadButtonParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                downloadButtonParams.topToBottom = R.id.qy_banner_core;
                downloadButtonParams.bottomToBottom = R.id.qy_banner_view;
                if (showCloseButton) {
                    downloadButtonParams.rightToLeft = R.id.qy_banner_close_icon;
                } else {
                    downloadButtonParams.rightToRight = R.id.qy_banner_view;
                }

                downloadButtonParams.topMargin = ScreenUtils.dp2px(getContext(), 8);
                downloadButtonParams.bottomMargin = ScreenUtils.dp2px(getContext(), 8);
                downloadButtonParams.rightMargin = ScreenUtils.dp2px(getContext(), 10);

                // Adds the button only for a known download type, using the params set just above.
                addDownloadButton();

            }
            break;
            // Full-bleed image with a single-line white title over its bottom edge. The shake
            // target is a square matching the title's height at its right.
            case 1: {
                // 图像
                params = new Constraints.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToBottom = R.id.qy_banner_view;
                params.dimensionRatio = getImageRatio();
                addView(mainImageView, params);

                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(this.title);
                titleView.setTextColor(0xffffffff);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 16));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);

                LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                titleParams.leftToLeft = R.id.qy_banner_core;
                titleParams.rightToRight = R.id.qy_banner_core;
                titleParams.bottomToBottom = R.id.qy_banner_core;
                titleParams.leftMargin = ScreenUtils.dp2px(getContext(), 12);
                // The 60dp right margin leaves room for the square shake target placed beside the
                // title.
                titleParams.rightMargin = ScreenUtils.dp2px(getContext(), 60);
                titleParams.bottomMargin = ScreenUtils.dp2px(getContext(), 7);
                addView(titleView, titleParams);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(0, 0);
                // Width and height are both 0 with a 1:1 ratio, so the target takes the title's
                // height and the same width.
                params.dimensionRatio = "1:1";
                params.topToTop = R.id.qy_banner_title;
                params.bottomToBottom = R.id.qy_banner_title;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ScreenUtils.dp2px(getContext(), 12);
                addView(sharkTargetView, params);

                adBadgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adBadgeParams.topToTop = R.id.qy_banner_core;
                adBadgeParams.leftToLeft = R.id.qy_banner_core;
                adBadgeParams.topMargin = ScreenUtils.dp2px(getContext(), 3);
                adBadgeParams.leftMargin = ScreenUtils.dp2px(getContext(), 5);
                addView(adBadgeView, adBadgeParams);

                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.topMargin = ScreenUtils.dp2px(getContext(), 5);
                    params.rightMargin = ScreenUtils.dp2px(getContext(), 5);
                    addView(closeButton, params);
                }

                if (ActionType.DIRECT_DOWNLOAD.equals(downloadType)) {
                    downloadButton.setVisibility(View.GONE);
                    addView(downloadButton);
                }
            }
            break;
            // The "banner_pic" template gets a full-bleed image. Any other template gets a
            // horizontal strip with thumbnail, two-line title and button.
            case 4: {
                // 图像
                if (TextUtils.equals("banner_pic", this.adItem.getTemplateType())) {
                    params = new ConstraintLayout.LayoutParams(0, 0);
                    params.topToTop = R.id.qy_banner_view;
                    params.leftToLeft = R.id.qy_banner_view;
                    params.rightToRight = R.id.qy_banner_view;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.dimensionRatio = getImageRatio();
                    addView(mainImageView, params);

                    adBadgeParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    adBadgeParams.leftToLeft = R.id.qy_banner_core;
                    adBadgeParams.topToTop = R.id.qy_banner_core;
                    adBadgeParams.topMargin = ScreenUtils.dp2px(getContext(), 5);
                    adBadgeParams.leftMargin = ScreenUtils.dp2px(getContext(), 5);
                    addView(adBadgeView, adBadgeParams);

                    if (showCloseButton) {
                        LayoutParams btnParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                        btnParams.topToTop = R.id.qy_banner_core;
                        btnParams.rightToRight = R.id.qy_banner_core;
                        btnParams.rightMargin = ScreenUtils.dp2px(getContext(), 5);
                        btnParams.topMargin = ScreenUtils.dp2px(getContext(), 5);
                        addView(closeButton, btnParams);
                    }

                    if (ActionType.DIRECT_DOWNLOAD.equals(downloadType)) {
                        downloadButton.setVisibility(View.GONE);
                        addView(downloadButton);
                    }
                } else {
                    int padding = ScreenUtils.dp2px(getContext(), 5);
                    titleView = new TextView(getContext());
                    titleView.setId(R.id.qy_banner_title);
                    titleView.setText(this.title);
                    titleView.setTextColor(0xff000000);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);

                    // A fixed two lines keeps the strip's height independent of title length.
                    // INVISIBLE below keeps that space when the title is empty.
                    titleView.setLines(2);
                    titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);

                    params = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 100), ScreenUtils.dp2px(getContext(), 50));
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.topToTop = R.id.qy_banner_view;
                    params.startToStart = R.id.qy_banner_view;
                    params.leftMargin = padding;
                    params.bottomMargin = padding;
                    params.topMargin = padding;
                    addView(mainImageView, params);
                    // downloadButtonParams must be set before addDownloadButton, which reads the
                    // field.
                    downloadButtonParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 70), ScreenUtils.dp2px(getContext(), 36));
                    downloadButtonParams.topToTop = R.id.qy_banner_view;
                    downloadButtonParams.bottomToBottom = R.id.qy_banner_view;
                    downloadButtonParams.endToEnd = R.id.qy_banner_view;
                    // Pairs with the title's endToStart on the button, so the title fills the
                    // space between thumbnail and button.
                    downloadButtonParams.startToEnd = R.id.qy_banner_title;

                    downloadButtonParams.topMargin = padding;
                    downloadButtonParams.bottomMargin = padding;
                    downloadButtonParams.leftMargin = padding;
                    downloadButtonParams.rightMargin = ScreenUtils.dp2px(getContext(), 18);
                    addDownloadButton();

                    LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    titleParams.topToTop = R.id.qy_banner_view;
                    titleParams.bottomToBottom = R.id.qy_banner_view;
                    titleParams.startToEnd = R.id.qy_banner_core;
                    titleParams.endToStart = R.id.qy_banner_download_btn;
                    titleParams.rightMargin = padding;
                    titleParams.leftMargin = padding;
                    titleParams.topMargin = padding;
                    titleParams.bottomMargin = padding;
                    addView(titleView, titleParams);

                    adBadgeParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    adBadgeParams.startToStart = R.id.qy_banner_view;
                    adBadgeParams.bottomToBottom = R.id.qy_banner_view;
                    addView(adBadgeView, adBadgeParams);


                    if (showCloseButton) {
                        LayoutParams btnParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                        btnParams.topToTop = R.id.qy_banner_view;
                        btnParams.rightToRight = R.id.qy_banner_view;
                        btnParams.rightMargin = padding;
                        btnParams.topMargin = padding;
                        addView(closeButton, btnParams);
                    }
                }

            }
            break;
            // Inset image with a title and advertiser line below it, bounded by a vertical
            // guideline. Download and close buttons are at the right of that row.
            case 2: {
                createTagView();
                // 图像
                params = new Constraints.LayoutParams(0, 0);
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.topToTop = R.id.qy_banner_view;
                params.topMargin = ScreenUtils.dp2px(getContext(), 12);
                params.leftMargin = ScreenUtils.dp2px(getContext(), 12);
                params.rightMargin = ScreenUtils.dp2px(getContext(), 12);
                params.dimensionRatio = getImageRatio();
                addView(mainImageView, params);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27), ScreenUtils.dp2px(getContext(), 27));
                params.bottomToBottom = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ScreenUtils.dp2px(getContext(), 14);
                params.bottomMargin = ScreenUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, params);

                if (null != tagView) {
                    params = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.leftToLeft = R.id.qy_banner_core;
                    addView(tagView, params);
                }

                Guideline guideline = new Guideline(getContext());
                guideline.setId(R.id.qy_banner_title_btn_guideline_v);
                LayoutParams guideLineParam = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideLineParam.rightToRight = guideLineParam.leftToLeft = R.id.parent;
                // The text column ends at 60% of the banner width. The remaining 40% is left for
                // the download and close buttons.
                guideLineParam.guidePercent = 0.6f;
                guideLineParam.orientation = LinearLayout.VERTICAL;
                addView(guideline, guideLineParam);

                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(this.title);
                titleView.setTextColor(0xff000000);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setVisibility(WebViewUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                titleParams.topToBottom = R.id.qy_banner_core;
                titleParams.startToStart = R.id.qy_banner_core;
                titleParams.endToStart = R.id.qy_banner_title_btn_guideline_v;

                titleParams.topMargin = ScreenUtils.dp2px(getContext(), 7);
                addView(titleView, titleParams);

                advertiserView = new TextView(getContext());
                advertiserView.setId(R.id.qy_banner_name);
                // Changes the field itself, not just the displayed text. Later readers of
                // advertiserName see the prefixed value until the next bindAd.
                advertiserName = "广告  " + advertiserName;
                advertiserView.setText(advertiserName);
                advertiserView.setTextColor(0xff888888);
                advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12));
                advertiserView.getPaint().setFakeBoldText(true);
                advertiserView.setSingleLine();
                advertiserView.setEllipsize(TextUtils.TruncateAt.END);

                LayoutParams adTitleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                adTitleParams.startToStart = R.id.qy_banner_core;
                adTitleParams.topToBottom = R.id.qy_banner_title;
                adTitleParams.bottomToBottom = R.id.qy_banner_view;
                adTitleParams.rightToLeft = R.id.qy_banner_title_btn_guideline_v;
                // Used when the title is GONE, so the advertiser line keeps 7dp below the image,
                // the same gap the title would have had.
                adTitleParams.goneTopMargin = ScreenUtils.dp2px(getContext(), 7);

                adTitleParams.topMargin = ScreenUtils.dp2px(getContext(), 2);
                adTitleParams.bottomMargin = ScreenUtils.dp2px(getContext(), 7);
                addView(advertiserView, adTitleParams);

                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
                    params.topToBottom = R.id.qy_banner_core;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.rightToRight = R.id.qy_banner_view;
                    params.rightMargin = ScreenUtils.dp2px(getContext(), 10);
                    addView(closeButton, params);
                }

                downloadButtonParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                downloadButtonParams.topToBottom = R.id.qy_banner_core;
                downloadButtonParams.bottomToBottom = R.id.qy_banner_view;
                if (showCloseButton) {
                    downloadButtonParams.rightToLeft = R.id.qy_banner_close_icon;
                } else {
                    downloadButtonParams.rightToRight = R.id.qy_banner_view;
                }

                downloadButtonParams.rightMargin = ScreenUtils.dp2px(getContext(), 10);
                addDownloadButton();
            }
            break;
        }

        // In external click mode the banner itself gets no listener, and clicks are handled
        // outside this view.
        if (!adItem.isExternalClickMode()) {
            // For interaction type 7 a touch listener replaces the click listener. It consumes the
            // touch and reports it at once through onClick, without waiting for a completed tap.
            if (this.adItem.getActionType() == 7) {
                setOnTouchListener(new View.OnTouchListener() {

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // v is always this banner, whose id was set at the start of bindAd, so
                        // this branch is always taken.
                        if (v.getId() == R.id.qy_banner_view) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                onClick(v);
                            }
                            return true;
                        }

                        return false;
                    }
                });
            } else {
                setOnClickListener(this);

            }
        }


    }

    public void setListener(@NonNull ClickCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Drops the click when no listener was set or the listener has been collected.
     */
    public void notifyClick(@NonNull ClickBean clickBean) {
        if (listenerRef != null) {
            final ClickCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onClick(clickBean);
            }
        }
    }

    @Override
    public void onResult(@NonNull final Integer state) {
        if (listenerRef != null) {
            final ClickCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onClickStatus(state);
            }
        }
    }


    public static Controllable getInteractionView(BaseBannerView view) {
        return view.interactionView;
    }

    public static DownloadButtonView getDownloadButton(BaseBannerView view) {
        return view.downloadButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    /**
     * Adds the button with the params the current layout left in downloadButtonParams. Nothing is
     * added for UNKNOWN or when no button was created.
     */
    private void addDownloadButton() {
        if (!ActionType.UNKNOWN.equals(this.downloadType)) {
            if (null != downloadButton) {
                addView(downloadButton, downloadButtonParams);
            }
        }
    }

    /**
     * The banner itself is always first. Optional views follow only when they exist, and the
     * download button only when VISIBLE.
     */
    public List<View> getClickableViews() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);

        if (null != mainImageView) {
            clickableViews.add(mainImageView);
        }

        if (null != maskView) {
            clickableViews.add(maskView);
        }

        if (null != downloadButton && downloadButton.getVisibility() == VISIBLE) {
            clickableViews.add(downloadButton);
        }

        return clickableViews;
    }

    /**
     * The id qy_banner_core is the anchor that almost every constraint in bindAd refers to, so it
     * must be set before those views are laid out.
     */
    public void createMainImageView() {
        mainImageView = new QYNiceImageView(getContext());
        mainImageView.setId(R.id.qy_banner_core);

        ((QYNiceImageView) mainImageView).setLoadCallback(this);
        ((QYNiceImageView) mainImageView).setImageUrl(imageUrl);
        ((QYNiceImageView) mainImageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public String getImageRatio() {
        return this.bannerStyle.getImageRadio();
    }

    /**
     * Empty when there is no button or it is hidden, as in the direct-download full-image layouts.
     */
    public List<View> getDownloadViews() {
        List<View> clickableViews = new ArrayList<>();
        if (null != downloadButton && downloadButton.getVisibility() == VISIBLE) {
            clickableViews.add(downloadButton);
        }

        return clickableViews;
    }

    public void clearViews() {
        removeAllViews();
    }

    /**
     * Creates the tag only when developer info exists. Layouts check tagView for null before
     * adding it, and onClick uses it to pick the button's click type.
     */
    private void createTagView() {
        if (adItem.hasAppInfo()) {
            tagView = WebViewFactory.createDeveloperInfoView(getContext(), adItem.getAppInfo());
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(Color.WHITE);
            tagView.setBackgroundResource(R.color.qy_text_color_black_40alpha);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
        }
    }

    public void hideAdBadge() {
        if (this.adBadgeView != null) {
            this.adBadgeView.setVisibility(GONE);
        }
    }

    /**
     * Progress is applied only for status 1. Other states just switch the button's display state.
     */
    public void updateDownloadProgress(int status, int progress) {
        if (downloadButton != null) {
            downloadButton.setState(status);
            if (status == 1) {
                downloadButton.setProgress(progress);
            }
        }
    }

    /**
     * Re-shows the title only in the title-over-image style. The slide hint view is left
     * untouched, since only the shake view is restarted.
     */
    public void showInteraction() {
        if (titleView != null && this.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(VISIBLE);
        }
        if (interactionView instanceof QySharkView) {
            ((View) interactionView).setVisibility(VISIBLE);
            interactionView.start();
        }
    }

    /**
     * Mirror of showInteraction. The shake view is stopped before it is hidden.
     */
    public void hideInteraction() {
        if (titleView != null && this.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(GONE);
        }
        if (interactionView instanceof QySharkView) {
            interactionView.stop();
            ((View) interactionView).setVisibility(GONE);
        }
    }

    /**
     * Returns GRAPHIC for every view passed in. The download button and close button are told
     * apart in onClick before this is used.
     */
    public ClickArea getClickTypeForView(View view) {
        return ClickArea.GRAPHIC;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                lastX = event.getX();
                lastY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // The close button reports a NEGATIVE click only after the user picks a reason in the
        // popup. Dismissing the popup reports nothing.
        if (view == closeButton) {
            FeedbackPopup popup = new FeedbackPopup(getContext());
            popup.setFeedbackListener(new FeedbackPopup.FeedbackListener() {
                @Override
                public void onFeedback(int reason, String content) {
                    ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                            .withClickType(ClickArea.NEGATIVE)
                            .build();
                    notifyClick(clickBean);
                }
            }).show(closeButton);
            return;
        }

        // The download button reports DIRECT_ACTION_BTN when a developer-info tag exists and
        // BUTTON when it does not. Every other view falls back to getClickTypeForView.
        ClickArea clickType =
                (view == downloadButton) ?
                        (tagView == null ? ClickArea.BUTTON
                                : ClickArea.DIRECT_ACTION_BTN) :
                        getClickTypeForView(view);

        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                .withClickType(clickType)
                .withView(view)
                .withClickValue(SdkUtils.getViewCoordinate(view))
                .withClickPosition(rawDownX, rawDownY)
                .withTouchPoints(downX, downY, lastX, lastY)
                .build();
        // The button's display state and tag go with every click whenever a button exists,
        // including clicks on the image or the banner.
        if (downloadButton != null) {
            clickBean.setDisplayState(downloadButton.getDisplayState());
            clickBean.setClickTag(downloadButton.getClickTag());
        }
        notifyClick(clickBean);
    }

    @SuppressLint("SetTextI18n")
    public void addInteractionView() {
        int actionType = adItem.getActionType();
        if (QyBannerStyle.QYBANNER_FULL_DETAIL_PAGE.equals(bannerStyle)
                || QyBannerStyle.QYBANNER_STRIP.equals(bannerStyle)
                || QyBannerStyle.QYBANNER_TITLEBUTTON.equals(bannerStyle)
                || !(actionType == 4 || actionType == 7)
        ) {
            return;
        }
        LayoutParams interactionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Created before the branch because both branches set its text.
        sharkHintText = new TextView(getContext());
        if (actionType == 4) {
            QySharkView qySharkView = new QySharkView(getContext());
            qySharkView.setImageResource(R.drawable.qy_shark);
            GradientDrawable sharkDrawable = new GradientDrawable();
            sharkDrawable.setShape(GradientDrawable.OVAL);
            sharkDrawable.setColor(qySharkView.getResources().getColor(R.color.qy_text_color_black_60alpha));
            qySharkView.setBackground(sharkDrawable);
            qySharkView.start();
            // Shake events are passed to a BannerShakeListener that holds this banner.
            qySharkView.setShakeCallback(new BannerShakeListener(this));
            interactionView = qySharkView;
            interactionParams.width = ScreenUtils.dp2px(getContext(), 80);
            interactionParams.height = ScreenUtils.dp2px(getContext(), 80);
            interactionParams.dimensionRatio = "1:1";
            // After 2 seconds the shake view shrinks and moves onto sharkTargetView, and the hint
            // text is hidden. Layouts without a target leave it in place.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSharkToTarget(BaseBannerView.this);
                }
            }, 2000);
            sharkHintText.setText("摇一摇 " + adTitle);

        } else {
            interactionParams.width = ScreenUtils.dp2px(getContext(), 250);
            interactionParams.height = ScreenUtils.dp2px(getContext(), 85);

            SlideHandHintView slideHandHintView = new SlideHandHintView(getContext(), null, 0);
            slideHandHintView.start();
            interactionView = slideHandHintView;
            // The slide hint removes itself and its text after 5 seconds. The interaction type 7
            // touch listener is what actually reports the slide.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interactionView != null) {
                        interactionView.stop();
                        ((SlideHandHintView) interactionView).setVisibility(View.GONE);
                    }
                    if (sharkHintText != null) {
                        sharkHintText.setVisibility(View.GONE);
                    }
                }
            }, 5000);
            sharkHintText.setText("滑动屏幕 " + adTitle);
        }

        if (interactionView != null) {
            ((View) interactionView).setId(R.id.qy_banner_action_icon);
            interactionParams.rightToRight = R.id.qy_banner_core;
            interactionParams.leftToLeft = R.id.qy_banner_core;
            interactionParams.topToTop = R.id.qy_banner_core;
            // The icon and hint text form a packed vertical chain, so the pair is centered
            // together on the main image.
            interactionParams.bottomToTop = R.id.qy_banner_action_title;
            interactionParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
            addView((View) interactionView, interactionParams);

            sharkHintText.setId(R.id.qy_banner_action_title);
            sharkHintText.setSingleLine();
            sharkHintText.setTextColor(0xffffffff);
            sharkHintText.getPaint().setFakeBoldText(true);
            sharkHintText.setShadowLayer(3, 0, 0, getResources().getColor(R.color.qy_trueview_dw_btn_color));

            sharkHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ConstraintLayout.LayoutParams sharkHintTextParams =
                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharkHintTextParams.rightToRight = R.id.qy_banner_core;
            sharkHintTextParams.leftToLeft = R.id.qy_banner_core;
            sharkHintTextParams.topToBottom = R.id.qy_banner_action_icon;
            sharkHintTextParams.bottomToBottom = R.id.qy_banner_core;
            sharkHintTextParams.setMargins(0, ScreenUtils.dp2px(getContext(), 7), 0, 0);
            addView(sharkHintText, sharkHintTextParams);
        }

    }

    /**
     * Moves the interaction view's center onto the target's center and scales it to the target's
     * size. Positions come from getLeft/getTop, so both views must already be laid out.
     */
    public static void animateSharkToTarget(BaseBannerView view) {
        if (view.sharkTargetView != null) {
            int sharkWidth = ((View) view.interactionView).getWidth();
            int sharkHeight = ((View) view.interactionView).getHeight();
            int targetWidth = view.sharkTargetView.getWidth();
            int targetHeight = view.sharkTargetView.getHeight();
            int[] sharkLocation = new int[2];
            sharkLocation[0] = ((View) view.interactionView).getLeft();
            sharkLocation[1] = ((View) view.interactionView).getTop();
            int[] targetLocation = new int[2];
            targetLocation[0] = view.sharkTargetView.getLeft();
            targetLocation[1] = view.sharkTargetView.getTop();

            // Center-to-center offset. With the shake view at left 100 and width 240 and the
            // target at left 500 and width 81, this is 540.5 - 220 = 320.5 px. translationXBy adds
            // that to any translation already applied.
            float deltaX = targetLocation[0] + targetWidth / 2f - (sharkLocation[0] + sharkWidth / 2f);
            float deltaY = targetLocation[1] + targetHeight / 2f - (sharkLocation[1] + sharkHeight / 2f);
            float newWidth = targetWidth;
            float newHeight = targetHeight;
            // Scale is a ratio of the two sizes. In the same example it is 81 / 240 ≈ 0.34, which
            // shrinks the 80dp view to the 27dp target.
            float widthScale = newWidth / sharkWidth;
            float heightScale = newHeight / sharkHeight;

            ((View) view.interactionView).animate()
                    .translationXBy(deltaX)
                    .translationYBy(deltaY)
                    .scaleX(widthScale)
                    .scaleY(heightScale)
                    .setDuration(1000)

                    .start();

            if (view.sharkHintText != null) {
                view.sharkHintText.setVisibility(INVISIBLE);
            }
        }
    }
}
