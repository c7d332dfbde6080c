/*
 * Frame layout that builds banner ad content from a MilavexAdUnit: a video player view for video
 * units, otherwise a cover image loaded from the unit's image URL or video thumbnail. The video
 * path configures a ScaleConfig player, loads a poster into its cover view and attaches a callback
 * that reports playback start, quarter milestones and completion through the unit's session
 * manager. The duration captured when playback starts is kept in videoDuration and read by every
 * later progress update. Click and close listeners are stored in fields and read only when the
 * button or close icon is tapped, so they can be set at any time.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;

public class BannerAdView extends FrameLayout {
    /**
     * May be null; getImageUrl, createContentView and getButtonText each check for that and fall
     * back.
     */
    public final MilavexAdUnit adUnit;


    /**
     * When false, addCloseButton returns without adding the close icon.
     */
    public final boolean videoEnabled;
    public ClickListener clickListener;
    public CloseListener closeListener;
    public ImageView closeButton;
    /**
     * Stays 0 until onVideoStart stores the player's duration, and while it is 0 or less every
     * progress update is ignored.
     */
    public int videoDuration;

    /**
     * Whether this layout supports video playback. Always true.
     */
    public final boolean supportsVideo() {
        return true;
    }

    /**
     * Builds the layout; called from the constructor and implemented by subclasses.
     */
    public void initLayout() {
        throw null;
    }


    /**
     * A null unit or a non-video unit gets the cover image; a video unit gets the player, which
     * itself falls back to the cover image when its URL is empty or building it throws.
     */
    public View createContentView(int adWidth, int adHeight) {
        if (adUnit == null) return createCoverImage(adWidth, adHeight);

        if (adUnit.isVideoAd()) {
            return createVideoView(adWidth, adHeight);
        } else if (adUnit.isImageAd()) {
        }
        return createCoverImage(adWidth, adHeight);  // ✔ fallback image
    }

    /**
     * Returns the view straight away; when getImageUrl yields nothing no request is made and the
     * view stays empty.
     */
    public ImageView createImageView(int width, int height) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String url = getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageManager.getSharedInstance(getContext())
                    .newRequest(url)
                    .into(iv);
        }
        return iv;
    }

    /**
     * Final so that the fallback used by createContentView and createVideoView cannot be changed
     * by subclasses.
     */
    public final ImageView createCoverImage(int width, int height) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String url = getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageManager.getSharedInstance(getContext())
                    .newRequest(url)
                    .into(iv);
        }
        return iv;
    }

    public Button createButton() {
        return new Button(getContext());
    }


    /**
     * The fields are assigned before initLayout runs, so a subclass layout can already read adUnit
     * and videoEnabled.
     */
    public BannerAdView(Context context, MilavexAdUnit adUnit, boolean enableVideo, AdSize adSize) {
        super(context);
        this.adUnit = adUnit;
        this.videoEnabled = enableVideo;

        if (adSize == null) adSize = AdSize.SIZE_320_50;

        initLayout();
    }


    /**
     * Tries image_url first, then the video thumbnail, treating null and empty as missing; for
     * example an empty image_url with a thumbnail "t.jpg" returns "t.jpg", and two empty values
     * return null.
     */
    public String getImageUrl() {
        if (adUnit == null) return null;

        String img = adUnit.getImage_url();
        if (!TextUtils.isEmpty(img)) return img;

        String videoThumb = adUnit.getVideoThumbUrl();
        if (!TextUtils.isEmpty(videoThumb)) return videoThumb;

        return null;
    }

    public MilavexAdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * Returns one of two fixed labels chosen by downloadInteractionType; a null unit always gets
     * the second label.
     */
    public String getButtonText() {
        if (adUnit != null && adUnit.downloadInteractionType()) {
            return "\u7acb\u5373\u4e0b\u8f7d";
        }
        return "\u7acb\u5373\u6253\u5f00";
    }

    public void configureButton(Button button) {

    }

    /**
     * A null adUnit throws inside the outer try and also ends in the cover image.
     */
    public final View createVideoView(int adWidth, int adHeight) {
        try {
            ScaleConfig videoPlayer = new ScaleConfig(getContext());
            videoPlayer.setPlayOptions(true,
                    supportsVideo());

            String videoUrl = adUnit.getVideo_url();
            String title = adUnit.getTitle();

            if (TextUtils.isEmpty(videoUrl)) {
                Logger2.logWarn("BannerView Video URL is empty, fallback to image");
                return createCoverImage(adWidth, adHeight);
            }

            // Poster loading has its own catch so a failure there never blocks the video itself
            // from being set up.
            try {
                String poster = getImageUrl();
                if (!TextUtils.isEmpty(poster) && videoPlayer.getCoverView() != null) {
                    ImageManager.getSharedInstance(getContext())
                            .newRequest(poster)
                            .into(videoPlayer.getCoverView());
                }
            } catch (Throwable ignored) {
            }

            // The callback is attached before the video URL and autoplay are set, so milestone
            // tracking is in place before playback is requested.
            attachVideoListener(videoPlayer);

            videoPlayer.setVideo(videoUrl, title);
            videoPlayer.setAutoPlay(true);

            return videoPlayer;

        } catch (Exception e) {
            Logger2.logWarnWithThrowable("BannerView Failed to create video view, fallback to image", e);
            return createCoverImage(adWidth, adHeight);
        }
    }

    /**
     * Does nothing when there is no cover URL or the view is null; a load failure leaves the view
     * unchanged, and errors raised while starting the load are swallowed.
     */
    public void loadBlurredCover(final ImageView imageView) {
        try {
            String coverUrl = getImageUrl();
            if (TextUtils.isEmpty(coverUrl) || imageView == null) return;

            ImageManager.getSharedInstance(getContext()).loadImage(coverUrl, new ImageManager.ImageListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    try {
                        // Blurs with radius 20 and shows the result at 60% opacity.
                        Bitmap blurred = BlurUtils.blurBitmap(getContext(), bitmap, 20f);

                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(blurred);
                        imageView.setAlpha(0.6f);

                    } catch (Throwable e) {
                        // 如果模糊失败，退化为普通图
                        imageView.setImageBitmap(bitmap);
                        imageView.setAlpha(0.6f);
                    }
                }

                @Override
                public void onFailed(Exception exception) {
                }
            });

        } catch (Throwable ignored) {
        }
    }


    /**
     * Each call installs a new callback with fresh milestone flags, so a player given a new
     * callback reports every milestone again.
     */
    public final void attachVideoListener(ScaleConfig videoPlayer) {
        videoPlayer.setMediaCallback(new NativeAdMediaCallback() {
            @Override
            public void onVideoLoad() {

            }

            // Each flag is set once its event is sent, so every quarter event goes out at most
            // once per callback.
            private boolean q75 = false;
            private boolean q50 = false;
            private boolean q25 = false;

            @Override
            public void onProgressUpdate(long currentTime, long totalDuration) {
                if (videoDuration <= 0) return;
                if (adUnit != null) {
                    // Progress is measured against the stored videoDuration, in the same unit as
                    // currentTime; with 7600 of 10000 the ratio is 0.76. Because of the else-if
                    // chain only one event is sent per update, so a first update at 0.76 sends the
                    // three-quarter event and the half and quarter events follow on the next two
                    // updates.
                    float progress = (float) currentTime / videoDuration;

                    if (progress >= 0.75 && !q75) {
                        // Returning before the flag is set means the milestone is tried again on a
                        // later update once a session manager exists.
                        if (adUnit.getSessionManager() == null) return;
                        q75 = true;
                        adUnit.getSessionManager().sendEvent(adUnit, "play_three_quarters");
                    } else if (progress >= 0.5 && !q50) {
                        if (adUnit.getSessionManager() == null) return;
                        q50 = true;
                        adUnit.getSessionManager().sendEvent(adUnit, "play_two_quarters");
                    } else if (progress >= 0.25 && !q25) {
                        if (adUnit.getSessionManager() == null) return;
                        q25 = true;
                        adUnit.getSessionManager().sendEvent(adUnit, "play_one_quarters");
                    }
                }
            }

            @Override
            public void onVideoStart() {
                // The long duration is cut to int and becomes the divisor for every later progress
                // update.
                videoDuration = (int) videoPlayer.getDuration();
                if (adUnit.getSessionManager() != null) {
                    adUnit.getSessionManager().sendEvent(adUnit, "video_play_start");
                }
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onMediaFinish() {
            }

            @Override
            public void onVideoCompleted() {
                if (adUnit.getSessionManager() != null) {
                    adUnit.getSessionManager().sendEvent(adUnit, "video_play_end");
                }
            }

        });
    }

    /**
     * The listener is read at click time, so one set after this call still receives the click.
     */
    public void attachButtonClick(View card, Button button) {
        button.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Adds an 18dp square icon at the top-left with a 4dp margin, 2dp padding and half-transparent
     * black background; each call adds another icon and the field keeps only the newest.
     */
    public void addCloseButton() {
        if (!videoEnabled) return;

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setBackgroundColor(0x80000000);
        closeButton.setPadding(DisplayUtils.dpToPxRounded(2), DisplayUtils.dpToPxRounded(2), DisplayUtils.dpToPxRounded(2), DisplayUtils.dpToPxRounded(2));

        FrameLayout.LayoutParams lp = new LayoutParams(DisplayUtils.dpToPxRounded(18), DisplayUtils.dpToPxRounded(18));
        lp.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        lp.setMargins(DisplayUtils.dpToPxRounded(4), DisplayUtils.dpToPxRounded(4), 0, 0);
        addView(closeButton, lp);

        closeButton.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    public interface ClickListener {
        void onClick();
    }

    public interface CloseListener {
        void onClose();
    }
}
