package com.norvabex.sspsdk;

/**
 * What the app asks for in one load call: the code id of its ad position plus display options.
 * Built with QyAdSlot.newQyAdSlot()...build().
 */
public class QyAdSlot {
    private String codeId;
    private String slotId;
    private int adCount = 1;
    private int timeOut;
    private boolean supportPreRequest;
    private boolean supportDeepLink = true;
    private boolean supportNegativeFeedback;
    private boolean autoDownloadInLandingPage;
    private boolean mute;
    private boolean rewardMute;
    private boolean hideMuteButton;
    private int videoAdOrientation = 1;
    private int volumeType;
    private int adDuration;
    private int adScene;
    private String placeholder;
    private int slideCloseThreshold;
    private int rewardAmount;
    private String rewardTips;
    private String slotParam;
    private String mediaExtra;
    private String sei;
    private String videoId;
    private String albumId;
    private long channelId = Long.MIN_VALUE;
    private String platform = "";
    private int splashLogo;
    private int splashLogoDark;
    private QyBannerStyle qyBannerStyle = QyBannerStyle.QYBANNER_TITLEIN;
    private QyVideoPlayOption qyVideoPlayOption = QyVideoPlayOption.ALWAYS;
    private int interstitialRequests;
    private int adType = 1;

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    /** Native slot kind: 1 roll (pre-roll video), 2 banner list, 3 splash. */
    public int getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getSlotId() {
        return slotId != null ? slotId : codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isSupportNegativeFeedback() {
        return supportNegativeFeedback;
    }

    public boolean isAutoDownloadInLandingPage() {
        return autoDownloadInLandingPage;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isRewardMute() {
        return rewardMute;
    }

    public boolean getHideMuteButton() {
        return hideMuteButton;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public int getVolumeType() {
        return volumeType;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public int getAdScene() {
        return adScene;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getSlideCloseThreshold() {
        return slideCloseThreshold;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public String getSlotParam() {
        return slotParam;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getSei() {
        return sei;
    }

    public void setSei(String sei) {
        this.sei = sei;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSplashLogo() {
        return splashLogo;
    }

    public int getSplashLogoDark() {
        return splashLogoDark;
    }

    public QyBannerStyle getQyBannerStyle() {
        return qyBannerStyle;
    }

    public QyVideoPlayOption getQyVideoPlayOption() {
        return qyVideoPlayOption;
    }

    /** An interstitial request without a placeholder sends an empty one. */
    public void prepareInterstitial() {
        if (placeholder == null) {
            placeholder = "";
        }
    }

    /** Counts the interstitial requests made with this slot. */
    public void markInterstitialRequest() {
        interstitialRequests++;
    }

    public int getInterstitialRequests() {
        return interstitialRequests;
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder slotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder timeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            slot.supportPreRequest = support;
            return this;
        }

        public Builder supportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            slot.supportNegativeFeedback = support;
            return this;
        }

        public Builder autoDownloadInLandingPage(boolean auto) {
            slot.autoDownloadInLandingPage = auto;
            return this;
        }

        public Builder isMute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        public Builder rewardMute(boolean mute) {
            slot.rewardMute = mute;
            return this;
        }

        public Builder hideMuteButton(boolean hide) {
            slot.hideMuteButton = hide;
            return this;
        }

        public Builder videoAdOrientation(int orientation) {
            slot.videoAdOrientation = orientation;
            return this;
        }

        public Builder volumeType(int volumeType) {
            slot.volumeType = volumeType;
            return this;
        }

        public Builder adDuration(int seconds) {
            slot.adDuration = seconds;
            return this;
        }

        public Builder adScene(int scene) {
            slot.adScene = scene;
            return this;
        }

        public Builder placeholder(String placeholder) {
            slot.placeholder = placeholder;
            return this;
        }

        public Builder slideCloseThreshold(int threshold) {
            slot.slideCloseThreshold = threshold;
            return this;
        }

        public Builder rewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder rewardTips(String tips) {
            slot.rewardTips = tips;
            return this;
        }

        public Builder slotParam(String param) {
            slot.slotParam = param;
            return this;
        }

        public Builder mediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder videoId(String videoId) {
            slot.videoId = videoId;
            return this;
        }

        public Builder albumId(String albumId) {
            slot.albumId = albumId;
            return this;
        }

        public Builder channelId(long channelId) {
            slot.channelId = channelId;
            return this;
        }

        public Builder platform(String platform) {
            slot.platform = platform;
            return this;
        }

        public Builder splashLogo(int logoRes, int darkLogoRes) {
            slot.splashLogo = logoRes;
            slot.splashLogoDark = darkLogoRes;
            return this;
        }

        public Builder qyBannerStyle(QyBannerStyle style) {
            slot.qyBannerStyle = style;
            return this;
        }

        public Builder qyVideoPlayOption(QyVideoPlayOption option) {
            slot.qyVideoPlayOption = option;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
