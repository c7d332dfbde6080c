/*
 * Builds a splash-ad view. bindAd inflates one of several overlay layouts, chosen by the
 * creative's interactiveStyle, then adds the video or image creative beneath it at child index 0.
 * Touches on the creative, the countdown button, the banners and the rectify button all go to
 * onTouch. onTouch debounces ACTION_DOWN events and sends a close or graphic ClickBean to a
 * ClickCallback that is held only weakly. updateCountdownText and fitMediaToScreen read
 * countdownView and mediaView, which exist only after bindAd has set them up; image-load results
 * and status codes reach the same callback through onResult and notifyClickStatus.
 */
package com.norvabex.sspsdk.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ClickCallback;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.cache.ResourceCache;
import com.norvabex.sspsdk.cache.VideoView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 开屏页广告展示
 */
class SplashScreenView extends ConstraintLayout implements View.OnTouchListener, ValueCallback {

    /**
     * Weak so this view does not keep the listener alive; every dispatch checks both for a null
     * ref and for a cleared referent, so events are dropped without error once the listener is
     * gone.
     */
    public WeakReference<ClickCallback> listenerRef;

    /**
     * Assigned only in bindAd's video branch; fitMediaToScreen dereferences it, so it must not be
     * called for image creatives.
     */
    public VideoView mediaView; // 视频播放 view
    /**
     * Stays null unless setupCountdownView looked it up, which makes updateCountdownText a no-op
     * and keeps onTouch from ever reporting a close click.
     */
    public TextView countdownView; // 倒计时 view
    public boolean showCloseButton = true; // 是否显示右上角关闭按钮
    /**
     * bindAd also handles 0 explicitly, and any other value, including this default of 1, falls
     * into its default branch; onTouch treats styles 1 and 2 as whole-view effect clicks.
     */
    public int interactiveStyle = 1; // 互动样式 11 矫正模板、12 矫正精简模版、2 全屏模板
    public int clickArea = 0; // 1 全屏有效点击
    public int timerStyle = 0; // 右上角关闭按钮样式 大于0 显示倒计时、0 仅显示关闭
    public int closeHeight = 0; // 右上角关闭height
    public int closePaddingLeft = 0; // 右上角关闭左右padding
    public int closeTitleSize = 0; // 右上角关闭配置文字size
    public int adType = 0;  // 互动类型 3 旋转、4 摇一摇、7 滑动
    public JSONObject splashConfig; // 开屏配置解析

    /**
     * Time of the last accepted ACTION_DOWN, used by onTouch for its 500 ms debounce.
     */
    public volatile long lastClickTime = 0;
    /**
     * Shared by whichever creative view bindAd adds; the constructor constrains all four edges to
     * the parent so the creative fills this layout.
     */
    public final LayoutParams fullScreenParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    public SplashScreenView(@NonNull Context context) {
        super(context);
        fullScreenParams.leftToLeft = LayoutParams.PARENT_ID;
        fullScreenParams.rightToRight = LayoutParams.PARENT_ID;
        fullScreenParams.topToTop = LayoutParams.PARENT_ID;
        fullScreenParams.bottomToBottom = LayoutParams.PARENT_ID;
    }

    /**
     * 设置广告的点击事件监听器, 当功能区被点击是会触发监听器的回调{@link ClickCallback}
     */
    public void setListener(@NonNull ClickCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Render the splash screen view with ad response.
     */
    public void bindAd(@NonNull final AdInfo adInfo, boolean showCloseButton, @NonNull QyAdSlot adSlotParam) {
        final String creativeUrl = adInfo.getCreativeUrl();
        final String renderType = adInfo.getRenderType();
        this.showCloseButton = showCloseButton;
        adType = adInfo.getActionType();
        splashConfig = adInfo.getCreativeObject();
        // Defaults keep a config that has no such keys on the default layout, with no full-screen
        // clicks and a plain close label.
        interactiveStyle = splashConfig.optInt("interactiveStyle", 1);
        clickArea = splashConfig.optInt("clickArea", 0);
        timerStyle = splashConfig.optInt("timerStyle", 0);

        // A value of 0 means no logo; each branch below then hides the logo banner or leaves the
        // image untouched.
        int logoRes = adSlotParam.getSplashLogo();
        int logoDarkRes = adSlotParam.getSplashLogoDark();

        switch (interactiveStyle) {
            case 2:
                // The full-screen and rectify-compact layouts prefer the dark logo and fall back
                // to the normal one when it is 0.
                logoRes = logoDarkRes != 0 ? logoDarkRes : logoRes;
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_full, this, true);
                setupCountdownView(showCloseButton);
                ImageView imgLogoDark = findViewById(R.id.qy_splash_full_logo);
                if (logoRes != 0) {
                    imgLogoDark.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgLogoDark.setImageResource(logoRes);
                }
                break;
            // Unlike the other branches, this one always wires the countdown view, whatever
            // showCloseButton is; onTouch still reports it as a close only when showCloseButton is
            // true.
            case 0:
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                RelativeLayout titleBanner = findViewById(R.id.qy_splash_normal_title_banner);
                View logoNormalBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView imgLogoNormal = findViewById(R.id.qy_splash_normal_logo);
                if (logoRes != 0) {
                    imgLogoNormal.setImageResource(logoRes);
                } else {
                    logoNormalBanner.setAlpha(0f);
                }

                TextView tvTittle = findViewById(R.id.qy_splash_tittle);
                String clickTitle = splashConfig.optString("clickTitle");
                // Title and description views are hidden instead of left blank when the config has
                // no text for them.
                if (!WebViewUtils.isEmpty(clickTitle)) {
                    tvTittle.setText(clickTitle);
                } else {
                    tvTittle.setVisibility(GONE);
                }
                TextView tvDsc = findViewById(R.id.qy_splash_dsc);
                String clickDesc = splashConfig.optString("clickDescription");
                if (!WebViewUtils.isEmpty(clickDesc)) {
                    tvDsc.setText(clickDesc);
                } else {
                    tvDsc.setVisibility(GONE);
                }

                titleBanner.setVisibility(VISIBLE);
                // Both banners are listed by id in onTouch, so touches on them count as effect
                // clicks even when clickArea is 0.
                titleBanner.setOnTouchListener(this);
                logoNormalBanner.setOnTouchListener(this); // logoBanner 开启点击交互
                setupCountdownView(true);
                break;
            case 11:
                setupRectifyLayout(splashConfig, logoRes, false);
                break;
            case 12:
                logoRes = logoDarkRes != 0 ? logoDarkRes : logoRes;
                setupRectifyLayout(splashConfig, logoRes, true);
                break;
            // Reached for interactiveStyle 1 and for any unlisted value; only the button banner is
            // made visible and touchable.
            default:
                // 默认样式
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                LinearLayout splashNormalBtnBanner = findViewById(R.id.qy_splash_normal_btn_banner);
                View splashLogoNormalBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView splashLogoNormal = findViewById(R.id.qy_splash_normal_logo);
                if (logoRes != 0) {
                    splashLogoNormal.setImageResource(logoRes);
                } else {
                    splashLogoNormalBanner.setAlpha(0f);
                }
                setupCountdownView(showCloseButton);

                splashNormalBtnBanner.setVisibility(VISIBLE);
                splashNormalBtnBanner.setOnTouchListener(this);
        }

        // The media is added after the overlay is inflated, but at index 0, so it is drawn under
        // the logo, buttons and countdown.
        if ("video".equals(renderType)) {
            mediaView = new VideoView(getContext(), 0);
            final String localPath = ResourceCache.getInstance().getCachedPath(creativeUrl, renderType);
            // With no cache entry the remote URL is streamed; a cache entry whose file has since
            // been deleted also falls back to the URL.
            if (null == localPath) {
                mediaView.setVideoPath(creativeUrl);
            } else {
                File file = new File(localPath);
                if (file.exists()) {
                    mediaView.setVideoPath(localPath);
                } else {
                    mediaView.setVideoPath(creativeUrl);
                }
            }
            // Muted before it is attached; VideoPreparedListener and VideoErrorListener get this
            // view, and the error listener also gets the URL and type.
            mediaView.mute();
            addView(mediaView, 0, fullScreenParams);
            mediaView.setOnTouchListener(this);
            mediaView.setOnPreparedListener(new VideoPreparedListener(this));
            mediaView.setOnErrorListener(new VideoErrorListener(this, creativeUrl, renderType));
        } else if ("image".equals(renderType)) {
            final String localPath = ResourceCache.getInstance().getCachedPath(creativeUrl, renderType);
            ImageView splashImageView;
            // Loads remotely when the cache path is empty or its file is missing; otherwise the
            // local file is shown through a plain ImageView.
            if (WebViewUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                QYNiceImageView img = new QYNiceImageView(getContext());
                img.setImageUrl(creativeUrl);
                // Load results arrive in onResult and are passed on as click status.
                img.setLoadCallback(this);
                splashImageView = img;
            } else {
                File file = new File(localPath);
                ImageView imgV = new ImageView(getContext());
                imgV.setImageURI(Uri.fromFile(file));
                splashImageView = imgV;
            }
            // CENTER_CROP fills the full-screen params and crops overflow, so no letterboxing
            // shows around the overlay.
            splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(splashImageView, 0, fullScreenParams);
            splashImageView.setOnTouchListener(this);
        } else if ("html".equals(renderType)) {
            // html creatives are only logged; no media view is added, so the overlay shows alone.
            Log.e("ssp_splash", "interactiveStyle_1: error type");
        }
    }

    // 配置倒计时按钮
    private void setupCountdownView(boolean showCloseButton) {
        // Must run after a layout containing the countdown id has been inflated, or findViewById
        // returns null.
        if (showCloseButton){
            countdownView = findViewById(R.id.qy_splash_countdown);
            countdownView.setOnTouchListener(this);
        }
    }

    // 更新倒计时按钮样式
    @SuppressLint("SetTextI18n")
    public void updateCountdownText(int fmtCount) {
        // Safe to call before bindAd or when the close button was never wired; nothing happens
        // then.
        if (countdownView == null) {
            return;
        }
        String btmCloseStr = "关闭";
        if (splashConfig != null) {
            btmCloseStr = splashConfig.optString("closeTitle", "关闭");
        }

        // With timerStyle at 0 or below only the close label shows. Otherwise, with fmtCount 3 and
        // the close button shown, the text is the number, a space and the label; with it hidden
        // the text is just 3. Counts of 0 or below show 0 the same way.
        if (timerStyle <= 0) { // 关闭
            countdownView.setText(btmCloseStr);
        } else if (fmtCount > 0) {
            countdownView.setText(showCloseButton ?
                    fmtCount + " " + btmCloseStr : "" + fmtCount);
        } else {
            countdownView.setText(showCloseButton ? "0 " + btmCloseStr : "0");
        }
        // Made visible on every call, so the first update is what reveals the button.
        countdownView.setVisibility(VISIBLE);
    }

    // 将状态透传给点击监听器
    public static void notifyClickStatus(SplashScreenView screenView, int status) {
        // Static entry point for other classes in the package; it does the same null and
        // cleared-reference checks as dispatchEvent but reports a status code instead of a click.
        WeakReference<ClickCallback> ref = screenView.listenerRef;
        if (ref != null) {
            final ClickCallback listener = ref.get();
            if (listener != null) {
                listener.onClickStatus(status);
            }
        }
    }

    // 将状态透传给点击监听器
    @Override
    public void onResult(Object o) {
        // Reached through QYNiceImageView's load callback and expects an Integer, which is
        // forwarded unchanged as the click status.
        int errorBehId = (int) o;
        if (listenerRef != null) {
            final ClickCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onClickStatus(errorBehId);
            }
        }
    }

    /**
     * 矫正模板布局初始化
     *
     * @param config  解析配置
     * @param logoRes 矫正模版展示的logo
     * @param isFullScreen 是否为矫正精简模版
     */
    public final void setupRectifyLayout(JSONObject config, @DrawableRes int logoRes, boolean isFullScreen) {
        // The two-argument inflate attaches the layout to this view, so the ids looked up below
        // belong to it.
        LayoutInflater.from(getContext()).inflate(isFullScreen ?
                R.layout.qy_layout_splash_screen_rectify_full : R.layout.qy_layout_splash_screen_rectify, this);
        if (logoRes != 0) {
            ImageView splashLogoNormal = findViewById(R.id.qy_splash_normal_logo);
            splashLogoNormal.setImageResource(logoRes);
        } else {
            // The compact layout hides nothing when no logo is given; only the standard rectify
            // layout fades its logo banner out.
            if (!isFullScreen) {
                View splashLogoNormalBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                splashLogoNormalBanner.setAlpha(0f);
            }
        }
        boolean isNeedCheckInstall =
                TextUtils.equals(config.optString("checkAppInstalled"), "1");
        String adApkName = config.optString("apkName");
        boolean isAdApkInstall = WebViewUtils.isPackageInstalled(adApkName);
        // 矫正模版底部按钮展示文案
        String btmBtnTitle = "点击跳转至详情页面或第三方应用";
        // dlButtonTitle is used only when checkAppInstalled is exactly "1" and the named package
        // is installed; otherwise buttonTitle is used. Both fall back to the built-in text.
        if (isNeedCheckInstall && isAdApkInstall) {
            btmBtnTitle = config.optString("dlButtonTitle", btmBtnTitle);
        } else {
            btmBtnTitle = config.optString("buttonTitle", btmBtnTitle);
        }
        TextView rectifyButtonText = findViewById(R.id.qy_splash_rectify_button_text);
        rectifyButtonText.setText(btmBtnTitle);
        // 调整button的margin
        LayoutParams buttonParams = (LayoutParams) rectifyButtonText.getLayoutParams();
        // A configured btnAtY is used as the pixel margin as it is; only the fallback of 60 dp
        // (compact) or 27 dp (standard) is converted.
        int btnY = config.optInt("btnAtY", ScreenUtils.dpToPx(getContext(), isFullScreen ? 60F : 27F));
        buttonParams.bottomMargin = btnY;
        rectifyButtonText.setLayoutParams(buttonParams);
        rectifyButtonText.setOnTouchListener(this);
        // 初始化closeCountdown
        closeHeight = ScreenUtils.dpToPx(getContext(), splashConfig.optInt("closeHeight", 72) / 2F);
        closeTitleSize = ScreenUtils.dpToPx(getContext(), splashConfig.optInt("closeTitleSize", 28) / 2F);
        closePaddingLeft = ScreenUtils.dpToPx(getContext(), splashConfig.optInt("closePaddingLeft", 38) / 2F);
        setupCountdownView(showCloseButton);
        // countdownView exists here only when showCloseButton is true, and each override applies
        // only when its converted value is positive.
        if (countdownView != null) {
            if (closeTitleSize > 0) {
                countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeTitleSize);
            }
            if (closePaddingLeft > 0) {
                countdownView.setPadding(closePaddingLeft, 0, closePaddingLeft, 0);
            }
            if (closeHeight > 0) {
                LayoutParams closeParams = (LayoutParams) countdownView.getLayoutParams();
                closeParams.height = closeHeight;
                ((ViewGroup) countdownView.getParent()).updateViewLayout(countdownView, closeParams);
            }
        }
        // 初始化运动型下边栏
        SplashActionLayout actionLayout;
        // Only action types 4, 3 and 7 get an interactive bar; any other type returns here,
        // skipping the creative title and the noNeedClickBtn handling.
        switch (adType) {
            case 4: // 3D摇一摇
                actionLayout = new SharkActionLayout(getContext(), null, 0);
                break;
            case 3: // 3D旋转
                TwistActionLayout twistActionLayout = new TwistActionLayout(getContext(), null, 0);
                // Falls back to 45 when the config has no rotatedAngle.
                int angle = splashConfig.optInt("rotatedAngle", 45);
                twistActionLayout.setAngle(angle);
                actionLayout = twistActionLayout;
                break;
            case 7: // 滑动解锁
                actionLayout = new SlideActionLayout(getContext(), null, 0);
                splashConfig.optInt("minA", 10);
                break;
            default: // 其他类型不添加互动栏
                return;
        }
        String creativeTitle = splashConfig.optString("creativeTitle", "跳转至详情页面或第三方应用");
        actionLayout.subTitleView.setText(creativeTitle);
        // This id is one of those onTouch counts as an effect click, and the rectify layout
        // constrains to it.
        actionLayout.setId(R.id.qy_splash_action_contain);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bar sits directly above the bottom button.
        barParams.bottomToTop = R.id.qy_splash_rectify_button_text;
        String noNeedClickBtn = splashConfig.optString("noNeedClickBtn", "0");
        // With the button GONE, ConstraintLayout applies goneBottomMargin, so the bar keeps a 60
        // dp gap from the bottom instead of dropping to it.
        if ("1".equals(noNeedClickBtn)) {
            findViewById(R.id.qy_splash_rectify_button_text).setVisibility(GONE);
            barParams.goneBottomMargin = ScreenUtils.dpToPx(getContext(), 60F);
        }
        // Interaction results from the bar go through SplashActionHandler, which holds this view;
        // the bar does not use onTouch.
        actionLayout.listener = new SplashActionHandler(this);
        addView(actionLayout, barParams);
    }

    /**
     * Dispatch click event to listener.
     */
    private void dispatchEvent(ClickBean clickBean) {
        if (listenerRef != null) {
            final ClickCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onClick(clickBean);
            }
        }
    }

    /**
     * Static wrapper so classes in the package can dispatch through the private dispatchEvent.
     */
    public static void dispatchClick(SplashScreenView screenView, ClickBean clickBean) {
        screenView.dispatchEvent(clickBean);
    }

    // 根据图片大小进行缩放
    public static void fitMediaToScreen(SplashScreenView screenView, int width, int height) {
        int screenWidth = ScreenUtils.getScreenWidth(screenView.getContext());
        float screenHeight = ScreenUtils.getScreenHeight(screenView.getContext());
        // 根据图片大小，计算放大比例
        double intrinsicScale = Math.max((1d * screenWidth) / width, (1d * screenHeight) / height);
        final ConstraintLayout.LayoutParams layoutParams = (LayoutParams) screenView.mediaView.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes.
        layoutParams.width = (int) (width * intrinsicScale + 0.5); // 四舍五入
        layoutParams.height = (int) (height * intrinsicScale + 0.5);
        screenView.mediaView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the down event is examined, so each gesture yields at most one click. Returning
        // false throughout lets the touched view's own touch handling still run.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // Debounce: with a down accepted at 1000 ms, one at 1300 ms is ignored and one at 1600 ms
        // is accepted; ignored touches do not reset the timer.
        if (nowTime - lastClickTime < 500) {
            return false;
        }
        lastClickTime = nowTime;
        boolean bleedBoost = false;
        // A close is reported only when the close button was enabled; otherwise the countdown view
        // falls through to the effect-click check, like any other view.
        if (showCloseButton && view == countdownView) {
            ClickBean clickInfo = new ClickBean.ClickBeanBuilder().
                    withView(view).
                    withClickType(ClickArea.CLOSE).
                    build();
            dispatchEvent(clickInfo);
            return bleedBoost;
        }
        final int id = view.getId();
        // 默认点点按钮、按钮以上的区域算作效果点击
        // 全屏交互点全屏算效果点击
        // clickArea为1 开发者配置了全屏点为效果点
        if (interactiveStyle == 1 || interactiveStyle == 2 || clickArea == 1
                || id == R.id.qy_splash_action_contain
                || id == R.id.qy_splash_normal_title_banner
                || id == R.id.qy_splash_normal_logo_banner
                || id == R.id.qy_splash_rectify_button_text) {
            // Screen coordinates give the click position. The view-local coordinates of this same
            // down event are passed as both touch-point pairs.
            final float xDown = event.getRawX();
            final float yDown = event.getRawY();
            final float xUp = event.getX();
            final float yUp = event.getY();
            ClickBean clickInfo = new ClickBean.ClickBeanBuilder().
                    withView(view).
                    withClickValue(SdkUtils.getViewCoordinate(view)).
                    withClickType(ClickArea.GRAPHIC).
                    withClickPosition(xDown, yDown).
                    withTouchPoints(xUp, yUp, xUp, yUp).
                    build();
            dispatchEvent(clickInfo);
        }
        return bleedBoost;
    }
}
