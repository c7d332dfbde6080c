/*
 * Builds the on-screen card for a reward ad: the app icon, name, title, an optional star rating
 * with a count line, an action button, an optional developer-info line and, after completion, a
 * load-more link. The constructor reads every value from AdInfo once and creates most child views
 * without attaching them. onStateChanged then attaches them with constraint layout parameters
 * chosen by the layout state and the RewardLayoutType ordinal. onPageVisible only records a flag,
 * which takes effect on the next completion layout. Clicks on the card, icon, button or load-more
 * link all come back to onClick, which reports them through the listener stored by
 * setActionListener.
 */
package com.norvabex.sspsdk.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewFactory;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.RewardLayoutType;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.action.DownloadButtonPresenter;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ui.rating.StarRatingBar;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * Card whose child views are created up front and positioned later, once per state change, in one
 * of several arrangements.
 */
@SuppressLint("ViewConstructor")
public class TrueViewCard extends AbstractCardView {

    /**
     * Stored by setActionListener. onClick casts it to TrueViewLayout.ClickEventListener, so it
     * must be set, and be of that type, before the first click, or the cast throws.
     */
    public AbstractCardView.CardActionListener listener;

    /**
     * Full creative title. Each layout trims its own copy to 10, 22 or 24 characters, while this
     * field keeps the untrimmed text.
     */
    public final String appTitle;

    /**
     * Already formatted by SdkUtils.formatCount from adInfo's getRandomDelay, so layouts only
     * append a suffix to it.
     */
    public final String downloadCount;
    /**
     * scoreCount is formatted only when the rating-count text is built in style 1, and score only
     * chooses between the two star ratings in initScoreBar.
     */
    public final int scoreCount;
    public final float score;

    public TextView titleText;
    public TextView nameText;
    public TextView downloadCountsText;
    public TextView developerInfoView;

    /**
     * Set by onPageVisible and read only by layoutCard(true), so the load-more link appears only
     * if visibility arrived before state 8.
     */
    public boolean showLoadMore;
    /**
     * Built lazily on the first completion layout that needs it, then kept, so a later relayout
     * reuses the same view and its click listener.
     */
    public TextView loadMoreText;

    public final String buttonText;
    /**
     * Decides both showsDownloadButton and whether initDownloadButton attaches a download
     * presenter.
     */
    public final ActionType actionType;

    public QYNiceImageView iconImage;

    /**
     * Passed to the DownloadButtonPresenter, but only for a DIRECT_DOWNLOAD ad that also has
     * developer info.
     */
    public final String apkName;
    public final String downloadUrl;

    /**
     * Stays null unless showsDownloadButton is true, so every use below sits behind that flag.
     */
    public StarRatingBar scoreStarsBar;
    /**
     * True only for DEEPLINK or DIRECT_DOWNLOAD. The action button itself is created in every
     * layout; this flag actually decides whether scoreStarsBar and downloadCountsText exist and
     * which rows the layouts draw.
     */
    public final boolean showsDownloadButton;

    /**
     * Reads all ad values into final fields and builds the child views, but adds none of them:
     * placement waits for onStateChanged. The card itself becomes clickable and reports the
     * GRAPHIC click area.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TrueViewCard(@NonNull Context context, AdInfo adInfo2, TrueViewConfig config) {
        super(context, config);

        // appTitle must be assigned before initTitleText runs, because that method reads it.
        appTitle = adInfo2.getCreativeObject().optString("title");

        downloadCount = SdkUtils.formatCount(adInfo2.getRandomDelay());

        scoreCount = adInfo2.getRandomTimeout();
        score = adInfo2.getRandomScore();

        apkName = adInfo2.getCreativeObject().optString("apkName");
        downloadUrl = adInfo2.getClickThroughUrl();

        actionType = adInfo2.getClickType();
        // Computed before the optional views are built, since it decides below whether the score
        // bar and count text are created at all.
        showsDownloadButton = actionType == ActionType.DEEPLINK || actionType == ActionType.DIRECT_DOWNLOAD;
        buttonText = adInfo2.getButtonTitle();

        // When there is no app info, developerInfoView stays null. Every layout branch, and the
        // button's text and presenter choice, test for that null.
        if (adInfo2.hasAppInfo()) {
            developerInfoView = WebViewFactory.createDeveloperInfoView(context, adInfo2.getAppInfo());
            developerInfoView.setId(R.id.qy_card_app_developer_info);
        }

        // The name and title views are built for every ad, while the score bar and count text only
        // exist when showsDownloadButton holds.
        initNameText(adInfo2.getAppName());
        initIcon(adInfo2.getAppIcon());

        initTitleText();

        if (showsDownloadButton) {
            initScoreBar();
            initDownloadCountsText();
        }

        // Clicks on the card background carry no special id or view, so onClick reports them as
        // ClickArea.GRAPHIC.
        setOnClickListener(this);
    }

    /**
     * Builds the app icon with rounded corners and a border drawable as background. It shares the
     * card's click handler, so tapping it counts as a GRAPHIC click.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initIcon(String iconUrl) {
        iconImage = new QYNiceImageView(context);
        iconImage.setId(R.id.qy_card_icon_img);
        iconImage.setImageUrl(iconUrl);
        iconImage.setOnClickListener(this);
        iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Corner radius of 12dp. Each layout supplies its own size for the icon, from 59dp up to
        // 100dp, or a height that fills the card.
        ScreenUtils.setCornerRadius(iconImage, ScreenUtils.dpToPx(context, 12f));
        // The half-dp inset keeps the image slightly inside its bounds, so the border background
        // stays visible as a thin ring around it.
        iconImage.setPadding(
                ScreenUtils.dpToPx(context, 0.5f),
                ScreenUtils.dpToPx(context, 0.5f),
                ScreenUtils.dpToPx(context, 0.5f),
                ScreenUtils.dpToPx(context, 0.5f));
        // setBackgroundDrawable is the older View call for setting a background; the drawable
        // shown here is the trueview app-icon border.
        iconImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.qy_trueview_appicon_border));
    }

    /**
     * Creates the app-name label, single line and bold. name must be non-null, because its length
     * is read before anything else.
     */
    private void initNameText(String name) {
        nameText = new TextView(context);
        nameText.setId(R.id.qy_card_name_text);
        // Keeps at most eight characters, for example a ten-character name ABCDEFGHIJ becomes
        // ABCDEFGH, and no ellipsis is added.
        if (name.length() > 8) {
            name = name.substring(0, 8);
        }
        nameText.setText(name);
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setSingleLine();

        // An empty name hides the label entirely (GONE), so layouts use goneLeftMargin or chain
        // links to close the gap it leaves.
        nameText.setVisibility(WebViewUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates the count line that sits near the stars. Its text and colour depend on the layout,
     * so they are set there rather than here.
     */
    private void initDownloadCountsText() {
        downloadCountsText = new TextView(context);
        downloadCountsText.setId(R.id.qy_card_download_counts_text);
        downloadCountsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountsText.setSingleLine();
        downloadCountsText.setGravity(Gravity.CENTER);

        // Tests String.valueOf(downloadCount), which is the formatted count string itself;
        // visibility therefore follows whether that string is empty.
        downloadCountsText.setVisibility(WebViewUtils.isEmpty(String.valueOf(downloadCount)) ? View.GONE : View.VISIBLE);
    }

    /**
     * 标准样式
     */
    private void layoutCard(boolean afterComplete) {
        // Stacks the views vertically and centres them: icon, name, title, then stars and count if
        // present, then the button, the load-more link when afterComplete and showLoadMore both
        // hold, and developer info. Each view's top links to the bottom of the view above it and
        // its bottom to the top of the view below, forming one vertical chain from the parent's
        // top to its bottom.
        ConstraintSet cs = new ConstraintSet();

        // 100dp square icon at the head of the chain. The chain style is set on this head view,
        // and spread lays the rows out with equal gaps between them.
        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 100f), ScreenUtils.dpToPx(context, 100f));
        iconParams.topToTop = ConstraintSet.PARENT_ID;
        iconParams.bottomToTop = R.id.qy_card_name_text;
        iconParams.leftToLeft = ConstraintSet.PARENT_ID;
        iconParams.rightToRight = ConstraintSet.PARENT_ID;
        iconParams.verticalChainStyle = ConstraintSet.CHAIN_SPREAD;
        addView(iconImage, iconParams);

        // Overrides the 16sp set in initNameText with 26dp for this large centred layout.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setTextColor(Color.BLACK);
        ConstraintLayout.LayoutParams nameParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.leftToLeft = ConstraintSet.PARENT_ID;
        nameParams.rightToRight = ConstraintSet.PARENT_ID;
        nameParams.topToBottom = R.id.qy_card_icon_img;
        nameParams.bottomToTop = R.id.qy_card_title_text;
        addView(nameText, nameParams);

        titleText.setText(appTitle);
        titleText.setSingleLine(false);
        titleText.setMaxLines(2);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // A width of 0 means match constraints, so the title spans parent left to parent right and
        // wraps to at most two centred lines.
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftToLeft = ConstraintSet.PARENT_ID;
        titleParams.rightToRight = ConstraintSet.PARENT_ID;
        titleParams.topToBottom = R.id.qy_card_name_text;
        // When there is no score bar, the title links straight to the button so the chain is not
        // broken by a view that was never added.
        titleParams.bottomToTop = showsDownloadButton ? R.id.qy_card_score_stars_bar : R.id.qy_card_download_btn;
        addView(titleText, titleParams);

        if (showsDownloadButton) {
            scoreStarsBar.setMinimumWidth(ScreenUtils.dpToPx(context, 24));
            scoreStarsBar.setStarSize(ScreenUtils.dpToPx(context, 10));

            // The width 0 fills the space between the 58dp side margins but is capped at 160dp.
            // For example, on a 360dp-wide card the space left is 360 - 116 = 244dp, which the cap
            // reduces to 160dp.
            ConstraintLayout.LayoutParams scoreStarsBarParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.dpToPx(context, 24));
            scoreStarsBarParams.matchConstraintMaxWidth = ScreenUtils.dpToPx(context, 160);

            scoreStarsBarParams.setMargins(ScreenUtils.dpToPx(context, 58), 0, ScreenUtils.dpToPx(context, 58), 0);

            scoreStarsBarParams.leftToLeft = ConstraintSet.PARENT_ID;
            scoreStarsBarParams.rightToRight = ConstraintSet.PARENT_ID;
            scoreStarsBarParams.topToBottom = R.id.qy_card_title_text;
            scoreStarsBarParams.bottomToTop = R.id.qy_card_download_counts_text;
            addView(scoreStarsBar, scoreStarsBarParams);

            // Appends 人已下载 ("people have downloaded") to the already formatted count.
            downloadCountsText.setText(downloadCount + "人已下载");
            downloadCountsText.setTextColor(Color.GRAY);
            ConstraintLayout.LayoutParams downloadCountsTextParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 18));
            downloadCountsTextParams.leftToLeft = ConstraintSet.PARENT_ID;
            downloadCountsTextParams.rightToRight = ConstraintSet.PARENT_ID;
            downloadCountsTextParams.topToBottom = R.id.qy_card_score_stars_bar;
            downloadCountsTextParams.bottomToTop = R.id.qy_card_download_btn;
            addView(downloadCountsText, downloadCountsTextParams);
        }

        // Rebuilds the button, which replaces the downloadButton field, at 260 by 50dp with 25dp
        // text, and then pins it with the same size in the params.
        initDownloadButton(260, 50, 25);
        ConstraintLayout.LayoutParams dwBtnParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 260), ScreenUtils.dpToPx(context, 50));
        dwBtnParams.leftToLeft = ConstraintSet.PARENT_ID;
        dwBtnParams.rightToRight = ConstraintSet.PARENT_ID;
        dwBtnParams.topToBottom = showsDownloadButton ? R.id.qy_card_download_counts_text : R.id.qy_card_title_text;
        // There are three possible bottoms: the load-more link (when afterComplete and
        // showLoadMore), otherwise developer info if it exists, otherwise the parent. The view
        // named here must also be added below, or the chain ends on an absent id.
        if (afterComplete && showLoadMore) {
            dwBtnParams.bottomToTop = R.id.qy_card_load_more;
        } else if (developerInfoView != null) {
            dwBtnParams.bottomToTop = R.id.qy_card_app_developer_info;
        } else {
            dwBtnParams.bottomToBottom = ConstraintSet.PARENT_ID;
        }
        addView(downloadButton, dwBtnParams);

        if (afterComplete && showLoadMore) {
            // After removeAllViews the field still holds the old view, now detached, so it can be
            // added again without being rebuilt.
            if (loadMoreText == null) {
                loadMoreText = new TextView(getContext());
                loadMoreText.setId(R.id.qy_card_load_more);
                loadMoreText.setText("再看一个获取更多奖励 >");
                // Uses the same colour resource as the button's normal state, so the link matches
                // the button.
                loadMoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
                loadMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                loadMoreText.setOnClickListener(this);
                ScreenUtils.setPaddingDp(loadMoreText, 60, 20, 60, 20);
            }
            // Sits between the button and either developer info or the parent bottom, completing
            // the chain links declared on the button.
            ConstraintLayout.LayoutParams loadMoreParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            loadMoreParams.leftToLeft = ConstraintSet.PARENT_ID;
            loadMoreParams.rightToRight = ConstraintSet.PARENT_ID;
            loadMoreParams.topToBottom = R.id.qy_card_download_btn;
            if (developerInfoView != null) {
                loadMoreParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
                loadMoreParams.bottomToBottom = ConstraintSet.PARENT_ID;
            }

            addView(loadMoreText, loadMoreParams);
        }

        // 商家信息
        if (developerInfoView != null) {
            // Switches the developer text to the black 30% alpha colour for this light layout;
            // style 1 uses a white variant instead.
            ScreenUtils.setTextColor(developerInfoView, getResources().getColor(R.color.qy_text_color_black_30alpha));
            ConstraintLayout.LayoutParams developerParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintSet.WRAP_CONTENT);
            developerParams.leftMargin = developerParams.rightMargin = ScreenUtils.dpToPx(context, 7);
            developerParams.leftToLeft = ConstraintSet.PARENT_ID;
            developerParams.rightToRight = ConstraintSet.PARENT_ID;
            developerParams.topToBottom = afterComplete && showLoadMore ? R.id.qy_card_load_more : R.id.qy_card_download_btn;
            developerParams.bottomToBottom = ConstraintSet.PARENT_ID;
            addView(developerInfoView, developerParams);
        }

        cs.applyTo(this);
    }

    /**
     * Builds a display-only five-star bar. The rating shown is derived from score and never
     * reflects it exactly.
     */
    private void initScoreBar() {
        scoreStarsBar = new StarRatingBar(context, null);
        scoreStarsBar.setId(R.id.qy_card_score_stars_bar);
        // Only an exact 5 shows five stars. Every other score, for example 4.8 or 3.0, shows 4.5.
        scoreStarsBar.setRating(score == 5 ? 5 : 4.5f);
        scoreStarsBar.setNumStars(5);
        // As an indicator with clicks off, the bar shows the rating but cannot be changed by
        // touch.
        scoreStarsBar.setIsIndicator(true);
        scoreStarsBar.setVisibility(View.VISIBLE);
        scoreStarsBar.setClickable(false);
        // Supplies two colours, the star colour and the star background colour, as a
        // ColorStateList.
        scoreStarsBar.setProgressTintList(new ColorStateList(new int[][]{{}, {}}, new int[]{
                getResources().getColor(R.color.qy_trueview_star_color),
                getResources().getColor(R.color.qy_trueview_star_bg_color)
        }));
    }

    /**
     * Creates the title view in its initial state. Each layout path that adds it sets its text and
     * line rules again.
     */
    private void initTitleText() {
        titleText = new TextView(getContext());
        titleText.setId(R.id.qy_card_title_text);
        // Text is set here only when the title is longer than 10 characters, cut to its first 10.
        // Shorter titles get their text later, in the layout code.
        if (appTitle.length() > 10) {
            titleText.setText(appTitle.substring(0, 10));
        }
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_title_color));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleText.setSingleLine();

        // An empty title makes the view GONE. Style 2/3 with stars later forces it VISIBLE,
        // because it reuses the view as a label there.
        titleText.setVisibility(WebViewUtils.isEmpty(appTitle) ? View.GONE : View.VISIBLE);

    }

    /**
     * Adds the children for a new state. State 8 clears the card and builds the completion layout
     * with its end animation. State 4 picks an arrangement by layoutStyle ordinal and then plays
     * the regular button animation. Any other state changes nothing. The state 4 branch adds views
     * without removing any first, so it depends on the card having no children yet: adding a view
     * that already has a parent throws IllegalStateException.
     */
    @Override
    public void onStateChanged(int layoutState, RewardLayoutType layoutStyle) {
        switch (layoutState) {
            // Completion state. It returns right after playing the end animation, so the button
            // animation at the bottom of the method is skipped.
            case 8:
                removeAllViews();
                layoutCard(true);
                playStateAnimation(adInteractor.getEndBtnAnimation());
                return;
            // Ordinals 0 to 3 each have their own arrangement below. Ordinals 4 to 7 reuse the
            // stacked layout without the load-more link, and any other ordinal adds nothing but
            // still plays the animation.
            case 4:
                switch (layoutStyle.ordinal()) {
                    case 0: {
                        //============================== icon ===========================
                        Constraints.LayoutParams icon0Params = new Constraints.LayoutParams(ScreenUtils.dpToPx(context, 59f), ScreenUtils.dpToPx(context, 59f));
                        // Style 0 is a horizontal strip: a 59dp icon on the left, name and title
                        // in a column, the button on the right, and developer info, if any, below
                        // the icon.
                        icon0Params.leftToLeft = R.id.qy_card_view;
                        icon0Params.topToTop = R.id.qy_card_view;
                        // Without developer info, the icon links to the card's bottom so the strip
                        // stays vertically balanced.
                        if (developerInfoView != null) {
                            icon0Params.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            icon0Params.bottomToBottom = R.id.qy_card_view;
                        }
                        icon0Params.bottomMargin = icon0Params.topMargin = ScreenUtils.dpToPx(context, 10);
                        icon0Params.leftMargin = ScreenUtils.dpToPx(context, 16);
                        addView(iconImage, icon0Params);
                        //============================== name ===========================
                        Constraints.LayoutParams name0Params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The name column runs from the icon's right edge to the button's left
                        // edge.
                        name0Params.leftToRight = R.id.qy_card_icon_img;
                        name0Params.topToTop = R.id.qy_card_icon_img;
                        name0Params.rightToLeft = R.id.qy_card_download_btn;
                        name0Params.bottomToTop = R.id.qy_card_title_text;
                        name0Params.leftMargin = ScreenUtils.dpToPx(context, 8);
                        name0Params.rightMargin = ScreenUtils.dpToPx(context, 16);
                        // If the icon were GONE, this 80dp margin would replace the 8dp one,
                        // keeping the text away from the card edge.
                        name0Params.goneLeftMargin = ScreenUtils.dpToPx(context, 80);
                        // Name and title link top-to-bottom between the icon's top and bottom, and
                        // packed keeps the two together inside that span.
                        name0Params.verticalChainStyle = ConstraintSet.CHAIN_PACKED;
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        addView(nameText, name0Params);
                        //============================== title ===========================
                        titleText.setSingleLine(false);
                        titleText.setMaxLines(2);
                        titleText.setEms(11);
                        // Trims the title to 22 characters, for example a 30-character title keeps
                        // its first 22. Shorter titles are shown whole.
                        if (appTitle.length() > 22) {
                            titleText.setText(appTitle.substring(0, 22));
                        } else {
                            titleText.setText(appTitle);
                        }
                        Constraints.LayoutParams title0Params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        title0Params.leftToRight = R.id.qy_card_icon_img;
                        title0Params.topToBottom = R.id.qy_card_name_text;
                        title0Params.bottomToBottom = R.id.qy_card_icon_img;
                        title0Params.rightToLeft = R.id.qy_card_download_btn;
                        title0Params.topMargin = ScreenUtils.dpToPx(context, 8);
                        title0Params.leftMargin = ScreenUtils.dpToPx(context, 8);
                        title0Params.rightMargin = ScreenUtils.dpToPx(context, 16);
                        title0Params.goneLeftMargin = ScreenUtils.dpToPx(context, 80);
                        addView(titleText, title0Params);
                        //============================== dw btn ======================
                        initDownloadButton(74, 28, 13);
                        ConstraintLayout.LayoutParams dwBtn0Params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dwBtn0Params.topToTop = R.id.qy_card_icon_img;
                        dwBtn0Params.bottomToBottom = R.id.qy_card_icon_img;
                        dwBtn0Params.rightToRight = R.id.qy_card_view;
                        dwBtn0Params.rightMargin = ScreenUtils.dpToPx(context, 16);
                        // Overrides the 4dp radius set in initDownloadButton with 2dp for this
                        // compact button.
                        if (downloadButton != null) {
                            downloadButton.setCornerRadius(ScreenUtils.dpToPx(context, 2));
                        }
                        addView(downloadButton, dwBtn0Params);
                        //================================developer===================================
                        if (developerInfoView != null) {
                            ConstraintLayout.LayoutParams developer0Params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintSet.WRAP_CONTENT);
                            developer0Params.bottomToBottom = R.id.qy_card_view;
                            developer0Params.leftToLeft = R.id.qy_card_view;
                            developer0Params.rightToRight = R.id.qy_card_view;
                            // Sits below the icon and spans the card with 10dp margins on the
                            // left, right and bottom.
                            developer0Params.topToBottom = R.id.qy_card_icon_img;
                            int margin = ScreenUtils.dpToPx(context, 10);
                            developer0Params.leftMargin = margin;
                            developer0Params.bottomMargin = margin;
                            developer0Params.rightMargin = margin;
                            addView(developerInfoView, developer0Params);
                        }
                        break;
                    }
                    case 1: {
                        //============================== guideline ===========================
                        View guideline = new Guideline(context);
                        // Adds a horizontal guideline placed at half the card's height.
                        guideline.setId(R.id.qy_card_guideline);

                        ConstraintLayout.LayoutParams linesplitParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linesplitParams.topToTop = R.id.qy_card_view;
                        linesplitParams.bottomToBottom = R.id.qy_card_view;

                        linesplitParams.guidePercent = 0.5f;
                        linesplitParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
                        addView(guideline, linesplitParams);

                        //============================== icon ===========================
                        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 70f), ScreenUtils.dpToPx(context, 70f));
                        iconParams.leftToLeft = R.id.qy_card_view;
                        iconParams.topToTop = R.id.qy_card_view;
                        iconParams.topMargin = ScreenUtils.dpToPx(context, 126);
                        iconParams.leftMargin = ScreenUtils.dpToPx(context, 48);
                        addView(iconImage, iconParams);
                        //============================== name ===========================
                        nameText.setTextColor(Color.WHITE);
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

                        ConstraintLayout.LayoutParams nameParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        nameParams.leftToRight = R.id.qy_card_icon_img;
                        nameParams.rightToRight = R.id.qy_card_view;
                        nameParams.topToTop = R.id.qy_card_icon_img;
                        nameParams.leftMargin = ScreenUtils.dpToPx(context, 17);
                        nameParams.rightMargin = ScreenUtils.dpToPx(context, 48);
                        // If the icon is GONE, the name shifts to the 48dp margin the icon itself
                        // used.
                        nameParams.goneLeftMargin = ScreenUtils.dpToPx(context, 48);
                        addView(nameText, nameParams);

                        // With a score bar, the rows under the name are stars plus a rating count;
                        // otherwise the trimmed title takes their place.
                        if (showsDownloadButton) {

                            scoreStarsBar.setMinimumHeight(ScreenUtils.dpToPx(context, 12));
                            scoreStarsBar.setMinimumWidth(ScreenUtils.dpToPx(context, 12));
                            scoreStarsBar.setStarSize(ScreenUtils.dpToPx(context, 8));
                            ConstraintLayout.LayoutParams scoreStarsBarParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 85), ScreenUtils.dpToPx(context, 14));
                            scoreStarsBarParams.leftToRight = R.id.qy_card_icon_img;
                            scoreStarsBarParams.topToBottom = R.id.qy_card_name_text;
                            scoreStarsBarParams.topMargin = ScreenUtils.dpToPx(context, 20);
                            scoreStarsBarParams.leftMargin = ScreenUtils.dpToPx(context, 17);
                            addView(scoreStarsBar, scoreStarsBarParams);

                            // Shows the formatted scoreCount followed by 个评分 ("ratings"), unlike
                            // the other layouts, which show downloadCount.
                            downloadCountsText.setText(SdkUtils.formatCount(scoreCount) + "个评分");
                            downloadCountsText.setTextColor(Color.WHITE);
                            ConstraintLayout.LayoutParams downloadCountsTextParams = new ConstraintLayout.LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
                            downloadCountsTextParams.leftToRight = R.id.qy_card_score_stars_bar;
                            downloadCountsTextParams.bottomToBottom = R.id.qy_card_score_stars_bar;
                            downloadCountsTextParams.leftMargin = ScreenUtils.dpToPx(context, 12);

                            addView(downloadCountsText, downloadCountsTextParams);
                        } else {
                            //============================== title ===========================
                            if (appTitle.length() > 24) {
                                titleText.setText(appTitle.substring(0, 24));
                            } else {
                                titleText.setText(appTitle);
                            }
                            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_loading_des_color));
                            titleText.setSingleLine(false);
                            titleText.setMaxLines(2);
                            titleText.setMaxEms(12);
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                            ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 162), ScreenUtils.dpToPx(context, 37));
                            titleParams.leftToRight = R.id.qy_card_icon_img;
                            titleParams.topToBottom = R.id.qy_card_name_text;
                            titleParams.topMargin = ScreenUtils.dpToPx(context, 4);
                            titleParams.leftMargin = ScreenUtils.dpToPx(context, 17);

                            addView(titleText, titleParams);
                        }
                        //============================== dw btn ======================
                        initDownloadButton(260, 50, 19);
                        ConstraintLayout.LayoutParams dwBtnParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 260), ScreenUtils.dpToPx(context, 49));
                        if (developerInfoView != null) {
                            dwBtnParams.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            dwBtnParams.bottomToBottom = R.id.qy_card_view;
                        }
                        dwBtnParams.leftToLeft = R.id.qy_card_view;
                        dwBtnParams.rightToRight = R.id.qy_card_view;
                        // Lifts the button 80dp from the developer line when that line exists, or
                        // 110dp from the card bottom when it does not.
                        dwBtnParams.bottomMargin = ScreenUtils.dpToPx(context, developerInfoView != null ? 80 : 110);
                        addView(downloadButton, dwBtnParams);

                        //================================developer===================================
                        if (developerInfoView != null) {
                            developerInfoView.setTextColor(getResources().getColor(R.color.qy_text_color_white_30alpha));
                            ConstraintLayout.LayoutParams infoParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintSet.WRAP_CONTENT);
                            infoParams.leftToLeft = R.id.qy_card_view;
                            infoParams.bottomToBottom = R.id.qy_card_view;
                            infoParams.rightToRight = R.id.qy_card_view;
                            // Developer info sits 20dp above the card bottom in white at 30%
                            // alpha, below the button's raised position.
                            infoParams.bottomMargin = ScreenUtils.dpToPx(context, 20);
                            addView(developerInfoView, infoParams);
                        }

                        break;
                    }
                    case 2:
                    case 3: {
                        // ============================== icon ===========================
                        ConstraintLayout.LayoutParams icon2Params = new ConstraintLayout.LayoutParams(0, 0);
                        icon2Params.leftToLeft = R.id.qy_card_view;
                        icon2Params.topToTop = R.id.qy_card_view;
                        icon2Params.bottomToBottom = R.id.qy_card_view;
                        icon2Params.leftMargin = ScreenUtils.dpToPx(context, 15);
                        icon2Params.topMargin = ScreenUtils.dpToPx(context, 8.5f);
                        icon2Params.bottomMargin = ScreenUtils.dpToPx(context, 8.5f);
                        icon2Params.dimensionRatio = "H,1:1";
                        addView(iconImage, icon2Params);
                        // ---------------------------- name ------------------------------------
                        ConstraintLayout.LayoutParams name2Params = new ConstraintLayout.LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
                        name2Params.leftToRight = R.id.qy_card_icon_img;
                        name2Params.topToTop = R.id.qy_card_view;
                        name2Params.leftMargin = ScreenUtils.dpToPx(context, 10);
                        name2Params.topMargin = ScreenUtils.dpToPx(context, 13);
                        name2Params.goneLeftMargin = ScreenUtils.dpToPx(context, 16);
                        addView(nameText, name2Params);

                        // With stars, titleText becomes a grey 评价 ("reviews") label at the bottom,
                        // forced VISIBLE even if the title was empty, and the stars and download
                        // count line up to its right.
                        if (showsDownloadButton) {
                            titleText.setTextColor(Color.GRAY);
                            titleText.setText("评价");
                            titleText.setVisibility(View.VISIBLE);
                            ConstraintLayout.LayoutParams title2Params = new ConstraintLayout.LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
                            title2Params.leftToRight = R.id.qy_card_icon_img;
                            title2Params.bottomToBottom = R.id.qy_card_view;

                            title2Params.leftMargin = ScreenUtils.dpToPx(context, 10);
                            title2Params.bottomMargin = ScreenUtils.dpToPx(context, 16);
                            title2Params.goneLeftMargin = ScreenUtils.dpToPx(context, 16);
                            addView(titleText, title2Params);

                            scoreStarsBar.setMinimumHeight(ScreenUtils.dpToPx(context, 12));
                            scoreStarsBar.setMinimumWidth(ScreenUtils.dpToPx(context, 12));
                            // The 4dp star size is smaller than in other layouts, so five stars
                            // fit the 85 by 14dp box.
                            scoreStarsBar.setStarSize(ScreenUtils.dpToPx(context, 4));
                            ConstraintLayout.LayoutParams scoreStarsBarParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 85), ScreenUtils.dpToPx(context, 14));
                            scoreStarsBarParams.leftToRight = R.id.qy_card_title_text;
                            scoreStarsBarParams.topToTop = R.id.qy_card_title_text;
                            scoreStarsBarParams.bottomToBottom = R.id.qy_card_title_text;
                            scoreStarsBarParams.leftMargin = ScreenUtils.dpToPx(context, 8);
                            addView(scoreStarsBar, scoreStarsBarParams);

                            downloadCountsText.setText(downloadCount + "人已下载");
                            downloadCountsText.setTextColor(Color.GRAY);
                            ConstraintLayout.LayoutParams downloadCountsTextParams = new ConstraintLayout.LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
                            downloadCountsTextParams.topToTop = R.id.qy_card_title_text;
                            downloadCountsTextParams.leftToRight = R.id.qy_card_score_stars_bar;
                            downloadCountsTextParams.leftMargin = ScreenUtils.dpToPx(context, 10);
                            addView(downloadCountsText, downloadCountsTextParams);
                        } else {
                            //============================== title ===========================
                            if (appTitle.length() > 24) {
                                titleText.setText(appTitle.substring(0, 24));
                            } else {
                                titleText.setText(appTitle);
                            }
                            ConstraintLayout.LayoutParams title2Params = new ConstraintLayout.LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
                            title2Params.leftToRight = R.id.qy_card_icon_img;
                            title2Params.topToBottom = R.id.qy_card_name_text;
                            title2Params.topMargin = ScreenUtils.dpToPx(context, 11);
                            title2Params.leftMargin = ScreenUtils.dpToPx(context, 12);
                            addView(titleText, title2Params);
                        }
                        // The button is built as 260 by 50dp, then laid out at 110 by 36dp,
                        // vertically centred against the card's right edge.
                        initDownloadButton(260, 50, 17);
                        ConstraintLayout.LayoutParams dwBtnParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 110), ScreenUtils.dpToPx(context, 36));
                        dwBtnParams.topToTop = R.id.qy_card_view;
                        dwBtnParams.bottomToBottom = R.id.qy_card_view;
                        dwBtnParams.rightToRight = R.id.qy_card_view;
                        dwBtnParams.rightMargin = ScreenUtils.dpToPx(context, 20);
                        addView(downloadButton, dwBtnParams);

                        if (developerInfoView != null) {
                            // The developer line is 280dp wide, placed to the left of the button
                            // and centred vertically.
                            ConstraintLayout.LayoutParams developerParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(context, 280), ConstraintSet.WRAP_CONTENT);
                            developerParams.bottomToBottom = R.id.qy_card_view;
                            developerParams.rightToLeft = R.id.qy_card_download_btn;
                            developerParams.topToTop = R.id.qy_card_view;
                            developerParams.rightMargin = ScreenUtils.dpToPx(context, 10);
                            addView(developerInfoView, developerParams);
                        }

                        break;
                    }
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        layoutCard(false);
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }

        playStateAnimation(adInteractor.getBtnAnimation());
    }

    @Override
    public void setActionListener(AbstractCardView.CardActionListener cardActionListener) {
        listener = cardActionListener;
    }

    @Override
    public void onPageVisible(boolean isVisible) {
        showLoadMore = isVisible;
    }

    /**
     * Creates a new button on every call and overwrites downloadButton, reusing the same id so the
     * constraints that name it keep working. The caller must add the new instance, because the old
     * one is no longer referenced.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initDownloadButton(float width, float height, float textSize) {
        downloadButton = new DownloadButtonView(getContext());
        downloadButton.setId(R.id.qy_card_download_btn);
        downloadButton.setWidth(ScreenUtils.dpToPx(getContext(), width));
        downloadButton.setHeight(ScreenUtils.dpToPx(getContext(), height));
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Sets a 4dp corner radius, which style 0 later changes to 2dp.
        downloadButton.setCornerRadius(ScreenUtils.dpToPx(getContext(), 4));
        downloadButton.setNormalColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
        downloadButton.setDownloadingColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color));
        // Only a DIRECT_DOWNLOAD ad with developer info gets the fixed 立即下载 ("download now") text
        // and a presenter given downloadUrl and apkName. Every other case shows the server's
        // buttonText and has no presenter here.
        if (actionType == ActionType.DIRECT_DOWNLOAD && developerInfoView != null) {
            downloadButton.setButtonText("立即下载");
            DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton, null);
            presenter.setDownloadInfo(downloadUrl, apkName);
            downloadButton.setPresenter(presenter);
        } else {
            downloadButton.setButtonText(buttonText);
        }
        // The button shares onClick with the card, where identity with downloadButton
        // distinguishes it from the others.
        downloadButton.setOnClickListener(this);
    }

    /**
     * Sends load-more taps to the activity, and every other tap to the listener as a ClickBean.
     */
    @Override
    public void onClick(View v) {
        // The load-more link is matched by id. Its tap reaches the activity through
        // TrueViewLayout.getCallback and calls handleCardAction(2); the listener must be a
        // ClickEventListener, and the callback must be a QyTrueViewActivity.
        if (v.getId() == R.id.qy_card_load_more) {
            System.currentTimeMillis();
            ((QyTrueViewActivity)TrueViewLayout.getCallback(((TrueViewLayout.ClickEventListener)listener).layout)).handleCardAction(2);    //控件点击
        } else {
            // The card and the icon both fall through as GRAPHIC, since neither matches the
            // button.
            ClickArea clickArea = ClickArea.GRAPHIC;
            if (v == downloadButton) {
                // Looks up developer info in this card's own view tree rather than testing the
                // field, so the result depends on the view having been added. Every layout adds it
                // when it exists.
                if (findViewById(R.id.qy_card_app_developer_info) != null) {
                    clickArea = ClickArea.DIRECT_ACTION_BTN;
                } else {
                    clickArea = ClickArea.BUTTON;
                }
            }

            // Packs the area, the tapped view and its coordinates from SdkUtils.getViewCoordinate
            // into a ClickBean for the listener.
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withClickType(clickArea)
                    .withView(v)
                    .withClickValue(SdkUtils.getViewCoordinate(v)).build();
            ((TrueViewLayout.ClickEventListener)listener).onClick(clickBean);
        }
    }
}
