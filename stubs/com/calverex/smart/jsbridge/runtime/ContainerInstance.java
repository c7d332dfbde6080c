// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): one web page with its
// toolbar, loading and error views, built from what the host gives the Builder
package com.calverex.smart.jsbridge.runtime;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;

import java.util.BitSet;

public class ContainerInstance {
    private final Builder builder;
    private final BitSet bitSetMask = new BitSet();

    private ContainerInstance(Builder builder) {
        this.builder = builder;
        if (builder.webView != null && builder.url != null) {
            builder.webView.loadUrl(builder.url);
        }
        if (builder.toolBar != null && builder.title != null) {
            builder.toolBar.setTitle(builder.title);
        }
    }

    public String getUrl() {
        return builder.url;
    }

    public URLInterceptor getURLInterceptor() {
        return builder.urlInterceptor;
    }

    public BitSet getBitSetMask() {
        return bitSetMask;
    }

    public FrameLayout getLoadingView() {
        return builder.loadingView;
    }

    public void showLoadingView() {
        if (builder.loadingView != null) {
            if (builder.loadingContentView != null && builder.loadingContentView.getParent() == null) {
                builder.loadingView.addView(builder.loadingContentView);
            }
            builder.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void removeLoadingView() {
        if (builder.loadingView != null) {
            builder.loadingView.setVisibility(View.GONE);
        }
    }

    public boolean canGoBack() {
        return builder.webView != null && builder.webView.canGoBack();
    }

    public void goToPage(int steps) {
        if (builder.webView != null) {
            builder.webView.goBackOrForward(steps);
        }
    }

    /** The page's own title replaces the toolbar title when the host allowed it. */
    public void onPageTitle(String title) {
        if (builder.resetTitleByPage && builder.toolBar != null) {
            builder.toolBar.setTitle(title);
        }
    }

    public static class Builder {
        private String title;
        private String url;
        private boolean resetTitleByPage;
        private boolean needRightMenu;
        private boolean leftArea;
        private boolean pageLoading;
        private boolean login;
        private boolean needToolBar;
        private int leftMenuId;
        private ThingWebview webView;
        private Toolbar toolBar;
        private View closeIcon;
        private FrameLayout loadingView;
        private View loadingContentView;
        private WebErrorView errorView;
        private TextView rightTitle;
        private View leftMenu;
        private URLInterceptor urlInterceptor;

        public static Builder create() {
            return new Builder();
        }

        public Builder setIntentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Builder enableResetTitleByPage(boolean enable) {
            this.resetTitleByPage = enable;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean need) {
            this.needRightMenu = need;
            return this;
        }

        public Builder enableLeftArea(boolean enable) {
            this.leftArea = enable;
            return this;
        }

        public Builder enablePageLoading(boolean enable) {
            this.pageLoading = enable;
            return this;
        }

        public Builder isLogin(boolean login) {
            this.login = login;
            return this;
        }

        public Builder setIsNeedToolBar(boolean need) {
            this.needToolBar = need;
            return this;
        }

        public Builder setLeftMenuId(int id) {
            this.leftMenuId = id;
            return this;
        }

        public Builder setWebView(ThingWebview webView) {
            this.webView = webView;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.toolBar = toolBar;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setLoadingView(FrameLayout loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setLoadingContentView(View view) {
            this.loadingContentView = view;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setLeftMenu(View leftMenu) {
            this.leftMenu = leftMenu;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            this.urlInterceptor = interceptor;
            return this;
        }

        public ContainerInstance build() {
            return new ContainerInstance(this);
        }
    }
}
