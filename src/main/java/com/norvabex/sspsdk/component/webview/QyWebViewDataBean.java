package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.ad.info.AdInfo;

import java.io.Serializable;

/**
 * What a landing page shows: the URL, the ad's title and app, and how the page is framed (half
 * screen, title bar, close button). Passed to QyDetailPageActivityNew as the "dataBean" extra.
 */
public class QyWebViewDataBean implements Serializable {
    public String url;
    public String title;
    public String appName;
    public String apkName;
    public boolean halfScreen;
    public boolean showTitle = true;
    public boolean showClose = true;

    public static QyWebViewDataBean create(String url, AdInfo adInfo) {
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.url = url;
        if (adInfo != null) {
            bean.title = adInfo.getAdTitle();
            bean.appName = adInfo.getAppName();
            bean.apkName = adInfo.getCreativeObject().optString("apkName");
        }
        return bean;
    }

    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
