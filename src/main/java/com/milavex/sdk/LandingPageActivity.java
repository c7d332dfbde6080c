/*
 * Shows an ad unit's landing page in a full-screen WebView inside a host activity, under a custom
 * action bar that holds a back button. The constructor settles which ad unit to use and closes at
 * once if there is none. onCreate then applies the landing theme, builds the action bar and the
 * WebView, loads the page and broadcasts a show event. While the page is open, the WebView keeps
 * web links to itself, hands other schemes to IntentLauncher and passes downloads to
 * AdDownloadHelper. Back steps through the WebView history before the host may close, and clear
 * broadcasts dismissal and destroys the WebView.
 */
package com.milavex.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class LandingPageActivity extends AdViewController {

    /**
     * Set from the constructor argument, but replaced by the cached unit saved under
     * key_adunit_uuid when the activity is recreated. A null value means the page closes.
     */
    public MilavexAdUnit adUnit;

    public RelativeLayout toolbarLayout;
    public ImageView backButton;
    public TextView titleView;
    public AdWebView webView;

    public LandingPageActivity(
            Activity activity,
            MilavexAdUnit adUnit,
            Bundle savedInstanceState,
            Bundle extras,
            String fullAdPlacementName,
            AdScreenHost providerObject
    ) {
        super(activity, fullAdPlacementName, providerObject);

        this.adUnit = adUnit;
        // On recreation the ad unit is looked up in AdCache by the saved key; if the cache no
        // longer has it, the unit passed in is kept.
        if (savedInstanceState != null) {
            MilavexAdUnit bundleAdUnit = AdCache.getAdUnit(savedInstanceState.getString("key_adunit_uuid"));
            if (bundleAdUnit != null) {
                this.adUnit = bundleAdUnit;
            }
        }

        if (this.adUnit == null) {
            broadcastEvent("action.land.page.show.fail");
            this.getCallback().close();
        } else {
            // Android requires window features to be requested before any content view is set, and
            // initWebView sets the content later in onCreate, so this runs in the constructor.
            getActivity().requestWindowFeature(Window.FEATURE_ACTION_BAR);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override public void onPause() {
    }
    /**
     * Timers are resumed on each start so that page JavaScript timers run again; nothing in this
     * class pauses them.
     */
    @Override public void onStart() {
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
    }
    @Override public void onResume() {
    }
    @Override public void onCreate(Bundle intent) {
        // Without an ad unit the constructor has already closed the page.
        if (this.adUnit == null) {
            return;
        }
        // Only a positive theme id is applied; otherwise the activity keeps its current theme.
        int theme = DialogResources.getLandThemeId();
        if (theme > 0) {
            getActivity().getTheme().applyStyle(theme, true);
        }
        initActionBar();
        initWebView();
        // Without a WebView initWebView has already closed the page.
        if (this.webView == null) {
            return;
        }
        String landing_page = this.adUnit.getLanding_page();
        String url = this.adUnit.getMacroCommon().replaceMacros(landing_page);
        // A non-empty landUrl wins over the macro-expanded landing_page. The expanded URL is
        // computed either way.
        if (!TextUtils.isEmpty(this.adUnit.getLandUrl())) {
            this.webView.loadUrl(this.adUnit.getLandUrl());
        } else {
            this.webView.loadUrl(url);
        }
        // The show event is broadcast only after a load has started; both early returns skip it.
        broadcastEvent("action.land.page.show");
    }
    @Override public void onStop() {
    }
    @Override public void onDestroy() {
    }
    @Override public void onConfigurationChanged(Configuration newConfig) {
    }
    /**
     * Returns true when the WebView consumed back by stepping through its history. It returns
     * false only when there is no history or no WebView, letting the host close.
     */
    @Override public boolean handleBackPressed() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The dismiss event goes out before teardown. After the WebView is destroyed and nulled, later
     * onStart calls and back presses find no WebView.
     */
    @Override public void clear() {
        broadcastEvent("action.land.page.dismiss");
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.clear();
    }

    /**
     * Creates the WebView only once; on a repeat call it keeps the existing one and only rebuilds
     * the container and the download listener.
     */
    public final void initWebView() {
        if (webView == null) {
            try {
                webView = new AdWebView(getActivity());
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.setAdUnit(adUnit);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links with http, https or no scheme load in this same WebView, and any
                        // other scheme goes to IntentLauncher.openUri. Because true is returned in
                        // every case, even after an error, the WebView never navigates on its own.
                        try {
                            Context context = view.getContext();
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme();
                            if (TextUtils.isEmpty(scheme)
                                    || scheme.equals("http")
                                    || scheme.equals("https")) {
                                Logger2.logInfo("load Url: " + url);
                                view.loadUrl(url);
                            } else {
                                IntentLauncher.openUri(context, uri);
                            }
                        } catch (Throwable th) {
                            Logger2.logErrorWithThrowable("set webview client error: ", th);
                        }

                        return true;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        // Only error-level console messages are logged. Returning false leaves the
                        // default console handling in place.
                        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();

                        switch (level) {
                            case ERROR:
                                Logger2.logError("onConsoleMessage " + consoleMessage.message());
                                break;

                            default:
                                break;
                        }

                        return false;
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        if (title == null || title.isEmpty() || title.startsWith("http")) {
                            if (titleView != null) {
                                titleView.setVisibility(View.GONE);
                            }
                        } else if (title.length() <= 10) {
                            if (titleView != null) {
                                titleView.setVisibility(View.VISIBLE);
                                titleView.setText(title);
                            }
                        } else {
                            if (titleView != null) {
                                titleView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } catch (Throwable th) {
                // If building the WebView fails, the page closes and returns before any content
                // view is set.
                Logger2.logErrorWithThrowable("create land page webview error: ", th);
                callback.close();
                return;
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        LinearLayout containerView = new LinearLayout(getActivity());
        // The WebView fills a LinearLayout, and that layout becomes the whole content view of the
        // host.
        containerView.addView(webView, 0, layoutParams);

        callback.setContentView(containerView);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Only the URL is used, together with the ad unit; the other callback values are
                // just logged.
                AdDownloadHelper.startDownload(s, adUnit);
                Logger2.logDebug("onDownloadStart() called with: url = [" + s + "], userAgent = [" + s1 + "], contentDisposition = [" + s2 + "], mimetype = [" + s3 + "], contentLength = [" + l + "]");
            }
        });
    }

    /**
     * Builds the toolbar once. It is a white RelativeLayout with a 20dp back icon at the left,
     * centred vertically, and a click on the icon closes the page. The icon gets left and top
     * margins of half its pixel size.
     */
    public final void initBackButton() {
        if (toolbarLayout == null) {
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            lparams.addRule(RelativeLayout.CENTER_IN_PARENT);

            int iconSize = DisplayUtils.dpToPxRounded(20);
            RelativeLayout.LayoutParams iiparams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            iiparams.addRule(RelativeLayout.CENTER_VERTICAL);
            iiparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            int h_margin = iconSize / 2;
            iiparams.setMargins(h_margin, h_margin, 0, 0);
            backButton = new ImageView(context);
            backButton.setImageBitmap(Icon.BACK.getBitmap());
            backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backButton.setClickable(true);
            backButton.setId(DeviceInfoProvider.nextSequence());
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallback().close();
                }
            });

            toolbarLayout = new RelativeLayout(getContext());
            toolbarLayout.setLayoutParams(lparams);
            toolbarLayout.setBackgroundColor(Color.WHITE);
            toolbarLayout.addView(backButton, iiparams);
        }
    }

    /**
     * Installs the toolbar as the action bar's custom view and hides the home icon and the title.
     * When the activity has no action bar, no back button is built, and only the system back key
     * leaves the page.
     */
    public final void initActionBar() {
        ActionBar.LayoutParams ablp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            initBackButton();
            actionBar.setCustomView(toolbarLayout, ablp);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

}
