/*
 * Shows a dialog anchored to the bottom of the screen, with a web view for an ad unit's privacy
 * page and a close button. The constructor builds both views and sizes the dialog from the screen
 * metrics. onCreate places the views in a RelativeLayout and sizes the window, and show sizes the
 * decor view again. The page comes from a cached HTML file named after the MD5 of the configured
 * URL if that file exists, otherwise from the URL itself. A gtads link reports the click position
 * and closes through PrivacyDialogCallback.
 */
package com.milavex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.File;
import java.util.Map;

public class PrivacyDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * onClose can come from the close button, from the buttonClick link and from onDismiss, so
     * implementations should tolerate more than one onClose per dialog.
     */
    public interface PrivacyDialogCallback {
        void onClose();
        void onButtonClick(String coordinate);
        void onShown();
    }

    public PrivacyDialogCallback callback;
    public Window window = null;
    /**
     * True only when createWebView started loading a page.
     */
    public boolean loaded = false;
    public Context appContext;
    public RoundCornerWebView webView;
    public int dialogHeight;
    public int dialogWidth;
    public RelativeLayout container;
    public ImageView closeButton;

    /**
     * Pixel width, read once in the constructor.
     */
    public int screenWidth;

    /**
     * Pixel height, read once in the constructor.
     */
    public int screenHeight;

    public MilavexAdUnit adUnit;
    public File htmlFile;
    public String privacyUrl;
    public Map<String, String> privacyMap;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Needs container, so it only works from onCreate onward. The button is 20dp square, with a
     * 20dp margin from the top and right edges.
     */
    public final void addCloseButton() {
        if (closeButton != null) {
            int position = DisplayUtils.dpToPxRounded(20.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(position, position);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, position, position, 0);
            container.addView(closeButton, params);
        }
    }

    public void setCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
    }

    public RoundCornerWebView createWebView() {
        // The privacy URL and map are only read when there is a unit; without one, nothing loads
        // and loaded stays false.
        if (adUnit != null) {
            privacyUrl = AdConfigManager.getInstance().getAppInfoUrl();
            privacyMap = adUnit.getPrivacyMap();
            if (!TextUtils.isEmpty(privacyUrl)) {
                // The cache file name is the MD5 hex of the URL plus ".html", inside the privacy
                // cache directory.
                String key = Md5Utils.toMd5Hex(privacyUrl);
                htmlFile = new File(CacheDirs.getPrivacyDir(), key + ".html");
            }
        }
        webView = new RoundCornerWebView(this.appContext);
        webView.setPaintEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger2.logInfo("onReceivedError:" + error.toString());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                Logger2.logInfo("onReceivedSslError:" + sslError.toString());
                // The default handling cancels the load on an SSL error; the failing URL is then
                // reported as a crash event.
                super.onReceivedSslError(view, handler, sslError);
                if (!TextUtils.isEmpty(privacyUrl)) {
                    PointEventReporter.sendCrashEvent(String.format("ssl_error =%s", privacyUrl));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Every URL is consumed here, because the method always returns true. A gtads link
                // with a non-empty host is consumed, even when the host is not buttonClick. Other
                // URLs are loaded in this same web view only if they start with http; everything
                // else is ignored.
                try {
                    Logger2.logInfo("shouldOverrideUrlLoading:" + url);
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if ("gtads".equalsIgnoreCase(scheme)) {
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            if ("buttonClick".equals(host)) {
                                // Missing or empty x and y default to "0".
                                String offsetX = "0";
                                String offsetY = "0";
                                Map<String, String> params = DeviceInfoProvider.parseQueryParams(uri);
                                String x = params.get("x");
                                final String y = params.get("y");
                                if (!TextUtils.isEmpty(x)) {
                                    offsetX = x;
                                }
                                if (!TextUtils.isEmpty(y)) {
                                    offsetY = y;
                                }

                                // The point is repeated as the start and end coordinates, for
                                // example x=120, y=45 gives "120,45,120,45".
                                String result = String.format("%s,%s,%s,%s", offsetX, offsetY, offsetX, offsetY);
                                // adUnit is used without a null check. Any exception is caught
                                // below and logged, and the link then falls through to the http
                                // check.
                                adUnit.getMacroCommon().setClickPosition(offsetX, offsetY, offsetX, offsetY);

                                if (callback != null) {
                                    callback.onButtonClick(result);
                                }
                                if (callback != null) {
                                    callback.onClose();
                                }
                            }
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    Logger2.logError("DownloadDialog:" + e.getMessage());
                }
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        logPrivacyMap();

        // The cached file takes priority over the remote URL. Both routes need the privacy map,
        // and both expose it to the page as gtPrivacy. With no map, nothing is loaded.
        if (htmlFile != null && htmlFile.exists() && privacyMap != null) {
            webView.addJavascriptInterface(new JsBridge(privacyMap), "gtPrivacy");
            webView.loadUrl("file://" + htmlFile.getAbsolutePath());
            loaded = true;
        } else if (!TextUtils.isEmpty(privacyUrl)) {
            if (privacyMap != null) {
                webView.addJavascriptInterface(new JsBridge(privacyMap), "gtPrivacy");
                webView.loadUrl(privacyUrl);
                loaded = true;
            } else {
                loaded = false;
            }
        } else {
            loaded = false;
        }
        return webView;
    }

    /**
     * After this, webView and closeButton are null, so a later onCreate adds neither view, and
     * callbacks stop because the callback is gone.
     */
    public void release() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        if (closeButton != null) {
            ViewUtils.detachFromParent(closeButton);
            closeButton = null;
        }
        if (appContext != null) {
            appContext = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

    public final ImageView createCloseButton() {
        closeButton = new ImageView(appContext);
        closeButton.setImageBitmap(Icon.CLOSE.getBitmap());
        closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An alpha of 127 out of 255 draws the icon at about half opacity.
        closeButton.setImageAlpha(127);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        return closeButton;
    }

    public final void logPrivacyMap() {
        if (privacyMap != null) {
            for (Map.Entry<String, String> stringStringEntry : privacyMap.entrySet()) {
                Logger2.logError("\n\n PrivacyDialog key = " + stringStringEntry.getKey() + ", value = " + stringStringEntry.getValue() + " \n\n");
            }
        }
    }

    /**
     * Gravity puts the dialog at the bottom of the screen. An animation id of 0 keeps the default
     * animation, and zero decor padding lets the content fill the set size.
     */
    public final void applyWindowLayout() {
        window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            int animId = DialogResources.getDialogAnimId();
            if (animId != 0) {
                window.setWindowAnimations(animId);
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
    }

    public PrivacyDialog(Context context, MilavexAdUnit adUnit) {
        super(context, DialogResources.getDialogLayoutId());
        // Views are built with the application context, which release later drops.
        this.appContext = context.getApplicationContext();
        this.adUnit = adUnit;
        this.webView = createWebView();
        this.closeButton = createCloseButton();
        this.screenWidth = DeviceInfoProvider.getInstance().getDisplayMetrics().widthPixels;
        this.screenHeight = DeviceInfoProvider.getInstance().getDisplayMetrics().heightPixels;
        // Example: a portrait 1080x2340 screen gives a dialog 1080 wide and 1170 high. A landscape
        // 2340x1080 screen gives a height of 900 (1080*5/6) and a width of 1080. A square screen
        // takes the landscape branch.
        if (screenHeight > screenWidth) {
            dialogHeight = screenHeight / 2;
            dialogWidth = screenWidth;
        } else {
            dialogHeight = screenHeight * 5 / 6;
            dialogWidth = screenHeight;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setBackgroundColor(Color.TRANSPARENT);
        setContentView(container);
        // The listeners are registered here, so onShown and the onClose from dismissal only reach
        // the callback after onCreate.
        setOnShowListener(this);
        setOnDismissListener(this);
        Logger2.logInfo("DownloadDialog onCreate:" + dialogWidth + ":" + dialogHeight);
        if (webView != null) {
            RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            container.addView(webView, webParam);
        }
        addCloseButton();
        // Touching outside or pressing back dismisses the dialog, and onDismiss then calls
        // onClose.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        applyWindowLayout();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger2.logInfo("DownloadDialog  onDismiss");
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Logger2.logInfo("DownloadDialog  onShow");
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public void show() {
        // The decor view's size is set after super.show, once the window has been added and its
        // layout params exist.
        super.show();
        View decorView = getWindow().getDecorView();
        ViewGroup.LayoutParams params = decorView.getLayoutParams();
        params.width = dialogWidth;
        params.height = dialogHeight;
        decorView.setLayoutParams(params);
    }

    /**
     * This object is exposed to page scripts under the name gtPrivacy.
     */
    public static class JsBridge {

        public JsBridge(Map<String, String> map) {

        }
    }
}
