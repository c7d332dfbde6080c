package com.tapsdk.tapad.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.feedimpl.FeedAdImpl;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rendered feed ad template (root of the tapad_feed_ad_view_* layouts): title, description,
 * score, image or video, and for download templates an action button with a progress bar.
 */
public class TapFeedAdView extends LinearLayout {
    public FeedAdImpl feedAd;
    public FeedOption feedOption;
    public TapFeedAd.ExpressRenderListener renderListener;
    public TapFeedAd.VideoAdListener videoAdListener;

    public TapFeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(FeedAdImpl ad, FeedOption option, TapFeedAd.ExpressRenderListener renderListener, TapFeedAd.VideoAdListener videoAdListener) {
        this.feedAd = ad;
        this.feedOption = option != null ? option : new FeedOption();
        this.renderListener = renderListener;
        this.videoAdListener = videoAdListener;
        setText(R.id.tapad_feed_title, ad.getTitle());
        setText(R.id.tapad_feed_desc, ad.getDescription());
        AdInfo adInfo = ad.getAdInfo();
        if (adInfo.appInfo != null) {
            setText(R.id.tapad_feed_score, String.format(Locale.US, "%.1f", ad.getScore()));
        }
        ImageView image = getAdImageView();
        if (image != null && !ad.getImageInfoList().isEmpty()) {
            Glide.with(image).load(ad.getImageInfoList().get(0).imageUrl).into(image);
        }
        Button button = getBtnInteraction();
        if (button != null) {
            button.setText(ad.getInteractionType() == 1 ? R.string.tapad_feed_download : R.string.tapad_feed_view);
        }
        ad.getDownloadPresenter().addStateListener(new DownloadPresenter.DownloadStateListener() {
            @Override
            public void onProgress(int progress) {
                ProgressBar bar = getProgressBar();
                if (bar != null) {
                    bar.setVisibility(VISIBLE);
                    bar.setProgress(progress);
                }
            }
        });
    }

    public final void setText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public Button getBtnInteraction() {
        return findViewById(R.id.tapad_feed_btn);
    }

    public ProgressBar getProgressBar() {
        return findViewById(R.id.tapad_feed_progress);
    }

    public ImageView getAdImageView() {
        return findViewById(R.id.tapad_feed_image);
    }

    public FrameLayout getAdVideoView() {
        return findViewById(R.id.tapad_feed_video);
    }

    public void setVolumeImageVisible(int visibility) {
        View volume = findViewById(R.id.tapad_feed_volume);
        if (volume != null) {
            volume.setVisibility(visibility);
        }
    }

    /**
     * Registers the template with the ad: the given views act as ad-view clicks, the button (when
     * not among them) as the creative click. A video ad then gets its player in the video slot.
     */
    public void setClickableViews(List<View> clickableViews) {
        List<View> clickable = new ArrayList<>();
        for (View view : clickableViews) {
            if (view != null) {
                clickable.add(view);
            }
        }
        List<View> creative = new ArrayList<>();
        if (getBtnInteraction() != null && !clickable.contains(getBtnInteraction())) {
            creative.add(getBtnInteraction());
        }
        feedAd.registerViewForInteraction(this, clickable, creative, null, null, null, feedAd.getInteractionListener());
        AdInfo adInfo = feedAd.getAdInfo();
        FrameLayout videoSlot = getAdVideoView();
        if (videoSlot != null && adInfo.materialInfo != null && !adInfo.materialInfo.videoInfoList.isEmpty()) {
            View player = feedAd.getAdView();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            ((com.tapsdk.tapad.internal.feed.views.FeedAdVideoView) player).setFobiddenPlay(!feedOption.autoPlay);
            videoSlot.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoSlot.setVisibility(VISIBLE);
        }
    }
}
