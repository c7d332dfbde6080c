package com.zenlanex.smart.gzlminiapp.core.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;

import java.io.File;

/**
 * The activity that hosts a mini-app page. Its page type comes with the intent ("pageType");
 * the running mini-app ("miniAppId", "extraId") shows its page ("pagePath" or "path", default its
 * entry page; id "pageId", a new one when absent) in a {@link GZLInnerFragment}, which renders
 * the package's "&lt;path&gt;.html" in a WebView. The first page shows and hides the mini-app
 * with the activity; when the last page of a mini-app that is not cached closes, it is unloaded.
 * Without a running mini-app the page shows an error.
 */
public class GZLActivity extends GZLBaseActivity {
    public String pageId;
    public File pageFile;
    private GZLInnerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (getPageType() == null) setPageType(intent.getStringExtra("pageType"));
        MiniApp running = GZLMiniAppManager.getInstance().getMiniApp(intent.getStringExtra("miniAppId"), intent.getStringExtra("extraId"));
        if (running != null && running.isRelease()) running = null;
        pageId = intent.getStringExtra("pageId");
        if (TextUtils.isEmpty(pageId) && running != null) {
            pageId = running.productPageId(intent.getStringExtra("miniAppId"));
            intent.putExtra("pageId", pageId);
        }
        String path = intent.getStringExtra("pagePath");
        if (TextUtils.isEmpty(path)) path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path) && running != null && running.getConfig() != null) path = running.getConfig().getEntryPagePath();
        intent.putExtra("pagePath", path);
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        setLayoutContainer(container);
        MiniAppStackUtil.instance(getMiniAppId(), getExtraId()).push(this);
        MiniApp miniApp = getMiniApp();
        if (miniApp == null || miniApp.isRelease()) {
            TextView error = new TextView(this);
            error.setText("Mini-app not running: " + getMiniAppId());
            container.addView(error);
            return;
        }
        miniApp.setFirstActivityCreated(true);
        pageFile = new File(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()), path + ".html");
        Bundle args = new Bundle();
        args.putString("miniAppId", getMiniAppId());
        args.putString("extraId", getExtraId());
        args.putString("pageId", pageId);
        args.putString("pagePath", path);
        fragment = new GZLInnerFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    @Override
    public GZLInnerFragment getCurrentFragment() {
        return fragment;
    }

    private boolean isFirstPage() {
        return MiniAppStackUtil.instance(getMiniAppId(), getExtraId()).isFirstPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiniApp miniApp = getMiniApp();
        if (miniApp != null && isFirstPage()) miniApp.appOnShow(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiniApp miniApp = getMiniApp();
        if (miniApp != null && isFirstPage() && !isFinishing()) miniApp.appOnHide();
    }

    @Override
    protected void onDestroy() {
        MiniApp miniApp = getMiniApp();
        super.onDestroy();
        MiniAppStackUtil stack = MiniAppStackUtil.instance(getMiniAppId(), getExtraId());
        stack.pop(this);
        if (miniApp == null) return;
        miniApp.deleteRenderView(pageId);
        if (stack.getPages().isEmpty() && !miniApp.isRelease()
                && MiniAppCacheUtil.getCacheManager().getCachedMiniApp(getMiniAppId(), getExtraId()) == null) {
            miniApp.setOpened(false);
            miniApp.appOnUnload();
            GZLMiniAppManager.getInstance().removeMiniApp(getMiniAppId(), getExtraId());
            ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().send(new MiniAppCloseModel(getMiniAppId(), getExtraId()));
        }
    }
}
