package com.zenlanex.smart.gzlminiapp.core.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;

import java.io.File;

/**
 * The activity that hosts a mini-app page. Its page type comes with the intent ("pageType");
 * the page itself is placed into the content container: the running mini-app ("miniAppId",
 * "extraId") renders its page ("path", default its entry page) from the package's
 * "<path>.html" in a WebView. The first page shows and hides the mini-app with the activity, and
 * unloads it when it closes. Without a running mini-app the page shows an error.
 */
public class GZLActivity extends GZLBaseActivityZero {
    public String pageType;
    public String miniAppId;
    public String extraId;
    public MiniApp miniApp;
    public String pageId;
    public File pageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getIntent().getStringExtra("pageType");
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        miniAppId = getIntent().getStringExtra("miniAppId");
        extraId = getIntent().getStringExtra("extraId");
        MiniAppStackUtil.instance(miniAppId, extraId).push(this);
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        if (miniApp == null || miniApp.isRelease()) {
            TextView error = new TextView(this);
            error.setText("Mini-app not running: " + miniAppId);
            container.addView(error);
            return;
        }
        miniApp.setCurrentActivity(this);
        miniApp.setFirstActivityCreated(true);
        pageId = miniApp.productPageId(miniAppId);
        String path = getIntent().getStringExtra("path");
        if (path == null || path.isEmpty()) path = miniApp.getConfig().getEntryPagePath();
        pageFile = new File(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()), path + ".html");
        IWebViewPage page = miniApp.createRenderView(pageId, false);
        WebView webView = page.getWebView();
        container.addView(webView);
        webView.loadUrl(pageFile.toURI().toString());
        miniApp.setPageLoadState(pageId, true);
        miniApp.setFirstPageLoaded();
        miniApp.setFirstPageRendered();
        ThingLiveBus.of(LoadingPageCloseEvent.class).onEvent().send(new LoadingPageCloseModel(miniAppId, extraId));
    }

    private boolean isFirstPage() {
        return MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (miniApp == null) return;
        miniApp.onActivityResume(this);
        miniApp.setCurrentActivity(this);
        miniApp.setOpened(true);
        miniApp.onPageOnShow(pageId);
        if (isFirstPage()) miniApp.appOnShow(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (miniApp != null && isFirstPage() && !isFinishing()) miniApp.appOnHide();
    }

    @Override
    public void onBackPressed() {
        if (miniApp != null) miniApp.onBackEvent("back");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        boolean first = isFirstPage();
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this);
        if (miniApp != null) {
            miniApp.deleteRenderView(pageId);
            if (first) {
                miniApp.setOpened(false);
                miniApp.appOnUnload();
                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId);
                ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().send(new MiniAppCloseModel(miniAppId, extraId));
            }
        }
        super.onDestroy();
    }
}
