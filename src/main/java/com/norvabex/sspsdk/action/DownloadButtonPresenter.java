/*
 * Keeps a DownloadButtonView in step with a download tracked by DownloadTracker. setDownloadInfo
 * shows or hides the button and stores the URL and name. bindToView then registers a listener for
 * a config built from them, replacing any earlier registration. Tracker callbacks reach the
 * presenter through WeakStatusListener and are posted onto the button's view queue. They end in
 * applyStatus, which updates status, progress, text, colours and click tag.
 */
package com.norvabex.sspsdk.action;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.install.DownloadStatus;
import com.norvabex.sspsdk.install.DownloadTracker;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.download.ApkDownloadConfig;

import java.lang.ref.WeakReference;

/**
 * This presenter is responsible for binding download button with the controller of download.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonPresenter implements DownloadButtonView.ViewBinder {
    /**
     * Null until setDownloadInfo receives a non-empty URL; bindToView registers nothing while it
     * is null.
     */
    public String downloadUrl;
    public String pageType;
    public DownloadButtonView button;
    public DownloadTracker downloadManager = null;
    /**
     * Created once in the constructor, so removeListener receives the same instance that
     * addListener was given.
     */
    public DownloadTracker.StatusCallback listener;
    /**
     * The config currently registered with the tracker, or null when none is.
     */
    public ApkDownloadConfig currentRequest = null;
    public String appName;
    /**
     * 0 means no custom colour; applyStatus skips any colour whose field is 0.
     */
    public int textColor = 0;
    public int backgroundColor = 0;

    public DownloadButtonPresenter(DownloadButtonView view) {
        this(view, null);
    }

    public DownloadButtonPresenter(DownloadButtonView view, String pageType) {
        this.pageType = pageType;
        button = view;
        // The view is assigned first and checked afterwards, so a null view throws before
        // setViewBinder is reached.
        if (button == null) {
            throw new NullPointerException("DownloadButtonView can not be NULL!");
        }
        // Makes this presenter the button's binder, which lets the view call bindToView itself.
        button.setViewBinder(this);
        downloadManager = DownloadTracker.getInstance();
        listener = new WeakStatusListener(this);
    }

    @Override
    public void bindToView(DownloadButtonView view) {
        // Removing the previous registration first keeps at most one listener per presenter on the
        // tracker.
        if (currentRequest != null) {
            cancelRequest(view);
        }
        if (downloadUrl != null) {
            if (downloadManager == null) {
                downloadManager = DownloadTracker.getInstance();
            }
            if (downloadManager != null) {
                // The app name is passed as the APK name, and only name and URL are set, unlike
                // the configs built in ClickActionHandler.
                currentRequest = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setApkName(appName)
                        .setDownloadUrl(downloadUrl)
                        .build();
                // A non-null returned status is applied at once, so the button shows the current
                // state without waiting for the next callback.
                DownloadStatus status = downloadManager.addListener(currentRequest, listener);
                if (status != null) {
                    applyStatus(status);
                }
            }
        }
    }

    public void cancelRequest(DownloadButtonView view) {
        if (currentRequest == null) {
            return;
        }
        if (downloadManager == null) {
            downloadManager = DownloadTracker.getInstance();
        }
        if (downloadManager != null) {
            downloadManager.removeListener(currentRequest, listener);
        }
        currentRequest = null;
    }

    public void setDownloadInfo(String downloadUrl, String appName) {
        // An empty URL hides the button and returns early, leaving the previously stored URL and
        // name unchanged.
        if (TextUtils.isEmpty(downloadUrl)) {
            button.setVisibility(View.GONE);
            return;
        }
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(appName)) {
            button.setButtonText(appName);
        }
        // Status 0 resets the button before any tracker status arrives.
        button.setButtonStatus(0);
        // Only "video" and "detail_page" pages bind right away; for other page types, registration
        // waits for a separate bindToView call.
        if ("video".equals(pageType) || "detail_page".equals(pageType)) {
            bindToView(button);
        }
    }

    /**
     * Holds the presenter weakly, so a registered listener does not keep the presenter and its
     * button alive. Once the presenter is collected, incoming statuses are dropped.
     */
    public static class WeakStatusListener implements DownloadTracker.StatusCallback {
        public WeakReference<DownloadButtonPresenter> presenterRef;

        public WeakStatusListener(DownloadButtonPresenter presenter) {
            presenterRef = new WeakReference<DownloadButtonPresenter>(presenter);
        }

        @Override
        public void onStatusChanged(final DownloadStatus downloadStatus) {
            final DownloadButtonPresenter presenter = presenterRef.get();
            if (presenter != null && downloadStatus != null) {
                // View.post runs the update on the button's UI thread, whatever thread delivered
                // the status.
                postToView(presenter, new Runnable() {
                    @Override
                    public void run() {
                        handleStatusOnUi(presenter, downloadStatus);
                    }
                });
            }
        }
    }

    public static void postToView(DownloadButtonPresenter presenter, Runnable runnable) {
        View view = presenter.button;
        // With no button, the update is discarded.
        if (view != null) {
            view.post(runnable);
        }
    }

    public static void handleStatusOnUi(DownloadButtonPresenter presenter, DownloadStatus downloadStatus) {
        presenter.applyStatus(downloadStatus);
    }

    /**
     * Status codes handled: 1 shows progress, 0 restores custom colours, 5 shows the status
     * message as the button text. Any other code only updates the button status. The status
     * message (the APK's package name, when it carries one) becomes the button's click tag.
     */
    public final void applyStatus(@NonNull DownloadStatus status) {
        int currentStatus = status.getStatus();
        button.setButtonStatus(currentStatus);
        button.setClickTag(status.getMessage());
        // On a "video" page, the downloading state always uses opaque grey text on a light grey
        // background, overriding custom colours. Elsewhere only a custom text colour is applied,
        // and the background is left as it is.
        if (currentStatus == 1) {
            button.setProgress((int) status.getProgress());
            if ("video".equals(pageType)) {
                button.setTextColor(0xFF666666);
                button.setBackgroundColor(0xFFf5f5f5);
            } else if (textColor != 0) {
                button.setTextColor(textColor);
            }
        } else if (currentStatus == 0) {
            if (textColor != 0) {
                button.setTextColor(textColor);
            }
            if (backgroundColor != 0) {
                button.setBackgroundColor(backgroundColor);
            }
        } else if (currentStatus == 5) {
            button.setButtonText(status.getMessage());
        }
    }
}
