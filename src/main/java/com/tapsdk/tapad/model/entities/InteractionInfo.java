package com.tapsdk.tapad.model.entities;

/**
 * What a click does: 1 app download, 2 deep link, 3 landing page, 4 WeChat mini program.
 */
public class InteractionInfo {
    public final int interactionType;
    public final String downloadUrl;
    public final String deepLinkUrl;
    public final int floatingLayerStyle;
    public final String landingUrl;
    public final int landingType;
    public final WxMiniProgramInfo wxMiniProgramInfo;

    public InteractionInfo(TapAdResp.InteractionSettings settings) {
        interactionType = settings.getInteractionTypeValue();
        downloadUrl = settings.getDownloadUrl();
        deepLinkUrl = settings.getDeepLink();
        floatingLayerStyle = settings.getFloatingLayerStyle();
        landingUrl = settings.getLandingUrl();
        landingType = settings.getLandingType();
        wxMiniProgramInfo = settings.hasWxMiniProgram() ? new WxMiniProgramInfo(settings.getWxMiniProgram()) : null;
    }

    public boolean isValidWxOpenSdk() {
        return wxMiniProgramInfo != null && wxMiniProgramInfo.userName.length() > 0;
    }

    public static class WxMiniProgramInfo {
        public final String userName;
        public final String path;
        public final int programType;
        public final String appPackage;

        public WxMiniProgramInfo(TapAdResp.WxMiniProgram program) {
            userName = program.getUserName();
            path = program.getPath();
            programType = program.getProgramType();
            appPackage = program.getAppPackage();
        }
    }
}
