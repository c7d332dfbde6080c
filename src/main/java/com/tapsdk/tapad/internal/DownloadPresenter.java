package com.tapsdk.tapad.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.tapad.adloader.UninstalledAdStore;
import com.tapsdk.tapad.internal.install.InstallTaskFactory;
import com.tapsdk.tapad.internal.network.HostRedirect;
import com.tapsdk.tapad.internal.utils.ActivityUtils;
import com.tapsdk.tapad.internal.utils.AppInstallUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.UninstalledAdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK of an app-download ad (resuming a partial file with a Range request), tells
 * its listeners about every state change on the main thread, and opens the installed app or the
 * system installer for the finished file.
 */
public class DownloadPresenter {
    public enum DownloadState {
        DEFAULT, STARTED, PAUSED, COMPLETE, ERROR
    }

    public interface DownloadStateListener {
        default void onInstallCheck() {
        }

        default void onStart() {
        }

        default void onProgress(int progress) {
        }

        default void onPause() {
        }

        default void onResume() {
        }

        default void onFinish() {
        }

        default void onFailed() {
        }

        default void onCancel() {
        }
    }

    public interface Action {
    }

    public static class StartAction implements Action {
        public final AdInfo adInfo;

        public StartAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    public static class ResumeAction implements Action {
        public final AdInfo adInfo;

        public ResumeAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    public static class PauseAction implements Action {
    }

    public static class OpenAction implements Action {
        public final AdInfo adInfo;

        public OpenAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostRedirect()).build();

    public final Context context;
    public final List<DownloadStateListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile DownloadState state = DownloadState.DEFAULT;
    public volatile int progress = 0;
    public volatile AdInfo adInfo;
    public volatile Call call;

    public DownloadPresenter(Context context, DownloadStateListener listener) {
        this.context = context;
        addStateListener(listener);
        listener.onInstallCheck();
    }

    public void addStateListener(DownloadStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public DownloadState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isInstalled() {
        AdInfo info = adInfo;
        return info != null && info.appInfo != null && AppInstallUtils.isAppInstalled(context, info.appInfo.packageName);
    }

    public void perform(Action action) {
        if (action instanceof StartAction) {
            startDownload(((StartAction) action).adInfo, false);
        } else if (action instanceof ResumeAction) {
            startDownload(((ResumeAction) action).adInfo, true);
        } else if (action instanceof PauseAction) {
            Call current = call;
            if (state == DownloadState.STARTED && current != null) {
                state = DownloadState.PAUSED;
                current.cancel();
                notifyListeners(0);
            }
        } else if (action instanceof OpenAction) {
            open(((OpenAction) action).adInfo);
        }
    }

    public final void open(AdInfo info) {
        adInfo = info;
        if (info.appInfo != null && AppInstallUtils.openApp(context, info.appInfo.packageName)) {
            return;
        }
        File file = AdFileResolver.resolveFile(context, info);
        if (file.exists()) {
            UninstalledAdStore.saveInfo(new UninstalledAdInfo(info, System.currentTimeMillis()));
            InstallTaskFactory.create(ActivityUtils.getActivity(context), file, info).start();
        }
    }

    public final synchronized void startDownload(final AdInfo info, final boolean resume) {
        if (state == DownloadState.STARTED) {
            return;
        }
        adInfo = info;
        final String url = info.btnInteractionInfo != null ? info.btnInteractionInfo.downloadUrl : "";
        final File file = AdFileResolver.resolveFile(context, info);
        state = DownloadState.STARTED;
        notifyListeners(resume ? 1 : 2);
        if (url == null || url.isEmpty()) {
            fail(new IllegalArgumentException("no download url"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                Call own = null;
                try {
                    part.getParentFile().mkdirs();
                    long done = resume && part.exists() ? part.length() : 0;
                    Request.Builder builder = new Request.Builder().url(url);
                    if (done > 0) {
                        builder.header("Range", "bytes=" + done + "-");
                    }
                    call = own = client.newCall(builder.build());
                    try (Response response = own.execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IllegalStateException("download status " + response.code());
                        }
                        boolean append = done > 0 && response.code() == 206;
                        long total = response.body().contentLength() + (append ? done : 0);
                        done = append ? done : 0;
                        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part, append)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                done += read;
                                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                                if (percent != progress) {
                                    progress = percent;
                                    notifyListeners(3);
                                }
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IllegalStateException("cannot move " + part);
                    }
                    progress = 100;
                    state = DownloadState.COMPLETE;
                    notifyListeners(4);
                } catch (Exception e) {
                    if (state == DownloadState.PAUSED || (own != null && own.isCanceled())) {
                        return;
                    }
                    fail(e);
                }
            }
        }, "tapad_download").start();
    }

    public final void fail(Exception e) {
        TapADLogger.w("download fail: " + e.getMessage());
        state = DownloadState.ERROR;
        notifyListeners(5);
    }

    /**
     * 0 pause, 1 resume, 2 start, 3 progress, 4 finish, 5 failure.
     */
    public final void notifyListeners(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStateListener listener : listeners) {
                    switch (event) {
                        case 0:
                            listener.onPause();
                            break;
                        case 1:
                            listener.onResume();
                            listener.onStart();
                            break;
                        case 2:
                            listener.onStart();
                            break;
                        case 3:
                            listener.onProgress(progress);
                            break;
                        case 4:
                            listener.onFinish();
                            break;
                        default:
                            listener.onFailed();
                            break;
                    }
                }
            }
        });
    }
}
