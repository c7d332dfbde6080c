/*
 * Builds an overlay with an app icon, a name and a button area, and turns touches on those three
 * views into ClickBean reports. bindAd fills the views and picks the button: a DownloadButtonView
 * wired to a DownloadButtonPresenter for CPM ads, otherwise a styled text label. The last bound
 * button is kept in downloadButton so onTouch can attach its display state and click tag. Touch
 * listeners are installed only in bindAd, so nothing is reported before the first bind.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.action.DownloadButtonPresenter;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompleteOverlayView extends LinearLayout implements View.OnTouchListener {

    public LinearLayout buttonContainer;
    public QYNiceImageView iconView;
    public TextView nameView;
    public DownloadButtonView downloadButton;
    /**
     * Receives one ClickBean per touch-down on a bound child. It may be set before or after
     * bindAd, since onTouch reads it at touch time.
     */
    public ValueCallback<ClickBean> touchListener;

    public CompleteOverlayView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself and caches the three children that bindAd fills.
     * It runs from the constructor, so the cached fields are set before bindAd can be called.
     */
    public void initView(Context context) {
        inflate(context, R.layout.qy_layout_roll_ad_complete_overlay, this);

        iconView = findViewById(R.id.qy_roll_ad_player_complete_overlay_icon);
        nameView = findViewById(R.id.qy_roll_ad_player_complete_overlay_name);
        buttonContainer = findViewById(R.id.qy_roll_ad_player_complete_overlay_btn);
    }

    public void setTouchListener(ValueCallback<ClickBean> listener) {
        touchListener = listener;
    }

    public void bindAd(boolean isCpm, String appName, String packageName, String deepLink, String appIconUrl, String btnDesc) {
        nameView.setText(appName);
        // The icon is only updated for a non-empty URL, so rebinding without one keeps the earlier
        // image.
        if (!WebViewUtils.isEmpty(appIconUrl)) {
            iconView.setImageUrl(appIconUrl);
            iconView.setRounded(true);
        }

        Context context = getContext();
        int width = ScreenUtils.dpToPx(context, 100);
        int height = ScreenUtils.dpToPx(context, 30);
        // Clearing first lets bindAd be called again without stacking buttons. Each branch then
        // adds exactly one 100 x 30 dp child.
        buttonContainer.removeAllViews();
        if (isCpm) {
            downloadButton = new DownloadButtonView (context);
            downloadButton.setWidth(width);
            downloadButton.setHeight(height);
            DownloadButtonPresenter downloadButtonPresenter = new DownloadButtonPresenter(downloadButton, null);
            downloadButtonPresenter.setDownloadInfo(deepLink, packageName);
            downloadButton.setPresenter(downloadButtonPresenter);
            buttonContainer.addView(downloadButton, new LayoutParams(width, height));
        } else {
            // Reset so that onTouch does not attach state from the download button of an earlier
            // CPM bind.
            downloadButton = null;
            TextView webViewDescText = new TextView (context);
            webViewDescText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.qy_player_button_corners_bg));
            webViewDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_player_btn_text_color));
            webViewDescText.setText(btnDesc);
            webViewDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            webViewDescText.setGravity(Gravity.CENTER);
            buttonContainer.addView(webViewDescText, new LayoutParams(width, height));
        }
        invalidate();

        // Reports come from touches on these three views, not from the overlay root.
        buttonContainer.setOnTouchListener(this);
        iconView.setOnTouchListener(this);
        nameView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches are consumed even with no listener, so views underneath never receive them.
        if (touchListener == null) {
            return true;
        }

        // Only the down event is reported; moves and ups are consumed silently. A tap on the name
        // or icon gives LAYER_GRAPHIC, and one on the button container gives LAYER_BUTTON.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClickArea type = view.equals(buttonContainer)
                    ? ClickArea.LAYER_BUTTON : ClickArea.LAYER_GRAPHIC;
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withClickType(type)
                    .withView(view)
                    .withClickValue(SdkUtils.getViewCoordinate(view))
                    .withClickPosition(event.getRawX(), event.getRawY())
                    .build();
            // Download state and tag are attached when the current ad's button is a download button.
            if (downloadButton != null) {
                clickBean.setDisplayState(downloadButton.getDisplayState());
                clickBean.setClickTag(downloadButton.getClickTag());
            }
            touchListener.onResult(clickBean);
        }
        return true;
    }
}
