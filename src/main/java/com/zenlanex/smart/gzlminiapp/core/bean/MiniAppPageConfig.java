package com.zenlanex.smart.gzlminiapp.core.bean;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;

/**
 * The config of one page (an entry of "pages" in app.json): navigation bar title, text style
 * ("black"/"white") and color, page background, navigation style ("default"/"custom"/"mixed"),
 * pull-to-refresh and which capsule buttons hide.
 */
public class MiniAppPageConfig implements Serializable {
    private String navigationBarTitleText;
    private String navigationBarTextStyle = "black";
    private String navigationBarBackgroundColor;
    private String navigationBarLeftImage;
    private String navigationStyle = "default";
    private String backgroundColor;
    /** The page background set at run time (setBackgroundColor); it wins over backgroundColor. */
    private String background;
    private String pageOrientation;
    private boolean enablePullDownRefresh;
    private boolean hideHomeButton;
    private boolean hideMenuButton;

    public String getNavigationBarTitleText() { return navigationBarTitleText; }
    public void setNavigationBarTitleText(String v) { navigationBarTitleText = v; }
    public String getNavigationBarTextStyle() { return navigationBarTextStyle; }
    public void setNavigationBarTextStyle(String v) { navigationBarTextStyle = v; }
    public String getNavigationBarBackgroundColor() { return navigationBarBackgroundColor; }
    public void setNavigationBarBackgroundColor(String v) { navigationBarBackgroundColor = v; }
    public String getNavigationBarLeftImage() { return navigationBarLeftImage; }
    public void setNavigationBarLeftImage(String v) { navigationBarLeftImage = v; }
    public String getNavigationStyle() { return navigationStyle; }
    public void setNavigationStyle(String v) { navigationStyle = v; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String v) { backgroundColor = v; }
    public String getBackground() { return background; }
    public void setBackground(String v) { background = v; }
    public String getPageOrientation() { return pageOrientation; }
    public void setPageOrientation(String v) { pageOrientation = v; }
    public boolean isEnablePullDownRefresh() { return enablePullDownRefresh; }
    public void setEnablePullDownRefresh(boolean v) { enablePullDownRefresh = v; }
    public boolean isHideHomeButton() { return hideHomeButton; }
    public void setHideHomeButton(boolean v) { hideHomeButton = v; }
    public boolean isHideMenuButton() { return hideMenuButton; }
    public void setHideMenuButton(boolean v) { hideMenuButton = v; }

    /** The title, looked up in the mini-app's language pack when it is a key there. */
    public String getNavigationBarTitleText(MiniApp miniApp) {
        if (navigationBarTitleText == null || miniApp == null || miniApp.getLangContentData() == null) return navigationBarTitleText;
        return GZLMiniAppUtil.getLangStringByKey(miniApp, navigationBarTitleText);
    }

    /** The navigation bar text color: white for the "white" style, else black. */
    public String getNavigatorBarTextColor(String miniAppId) {
        return "white".equals(navigationBarTextStyle) ? "#FFFFFFFF" : "#FF000000";
    }

    public String getNavigationBarBackgroundColor(String miniAppId) {
        return navigationBarBackgroundColor != null ? navigationBarBackgroundColor : "#FFFFFFFF";
    }

    public String getBackgroundColor(String miniAppId) {
        if (background != null) return background;
        return backgroundColor != null ? backgroundColor : "#FFFFFFFF";
    }

    public GZLNavigationStyle getNavigationStyleValue() {
        return GZLNavigationStyle.of(navigationStyle);
    }

    public boolean isNavigationStyleCustom() {
        return getNavigationStyleValue() == GZLNavigationStyle.CUSTOM;
    }
}
