/*
 * Starts playback event image downloads through the camera P2P SDK and tracks each one under a
 * random UUID string until it finishes or is cancelled. download registers a DownloadTask in the
 * shared map, attaches a completion hook that removes it, and gives the SDK a wrapping callback
 * instead of the caller's own. The wrapper passes success or failure on only while the task is not
 * cancelled, and runs the completion hook either way, so a finished task leaves the map however it
 * ends. Cancelling is soft: the SDK request keeps running and only its result is dropped.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 1. 支持软取消（界面已不需要，忽略回调）
 * 2. 不关心成功/失败，只管完成后移除
 * 3. 使用 UUID 标识每个任务，避免对象比较
 */
public class ImageDownloader {
    /**
     * Live tasks keyed by download id. An entry leaves through cancel or through the completion
     * hook.
     */
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    /**
     * Unknown or already finished ids are ignored. The task is flagged before removal, so a late
     * SDK callback still finds its own flag set and drops the result.
     */
    public void cancel(String downloadId) {
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.cancel();
            tasks.remove(downloadId);
        }
    }

    public String download(IThingSmartCameraP2P<Object> sdk, int nStartTime, int nStopTime, int encrypt,
                           String filePath, String fileName, OperationDelegateCallBack originalCallback) {
        DownloadTask task = new DownloadTask(originalCallback);
        tasks.put(task.getDownloadId(), task);

        // Set before the SDK call, so a result that arrives straight away still finds the hook and
        // removes the entry.
        task.setOnComplete(() -> tasks.remove(task.getDownloadId()));

        sdk.downloadPlaybackEventImage(nStartTime, nStopTime, encrypt, filePath, fileName, task.getSafeCallback());
        return task.getDownloadId();
    }

    /**
     * Returns false for any id that is not in the map.
     */
    public boolean isCanceled(String downloadId) {
        DownloadTask task = tasks.get(downloadId);
        return task != null && task.isCanceled();
    }

    public class DownloadTask {
        private final AtomicBoolean canceled = new AtomicBoolean(false);
        private final String downloadId = UUID.randomUUID().toString();
        private final OperationDelegateCallBack originalCallback;
        private Runnable onComplete;

        public DownloadTask(OperationDelegateCallBack originalCallback) {
            this.originalCallback = originalCallback;
        }

        public void cancel() {
            canceled.set(true);
        }

        public String getDownloadId() {
            return downloadId;
        }

        /**
         * 返回安全回调：仅在未取消时转发结果，并触发完成逻辑
         */
        public OperationDelegateCallBack getSafeCallback() {
            return new OperationDelegateCallBack() {
                @Override
                public void onFailure(int errorIntCode, int errorStrCode, int requestTimeOut) {
                    // A cancelled task swallows the result but still falls through to the cleanup
                    // below.
                    if (!canceled.get()) {
                        originalCallback.onFailure(errorIntCode, errorStrCode, requestTimeOut);
                    }
                    // 无论成败，都视为“完成”
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }

                @Override
                public void onSuccess(int sessionID, int requestId, String data) {
                    if (!canceled.get()) {
                        originalCallback.onSuccess(sessionID, requestId, data);
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            };
        }

        public boolean isCanceled() {
            return canceled.get();
        }

        /**
         * 设置完成回调（内部用于清理）
         */
        public void setOnComplete(Runnable onComplete) {
            this.onComplete = onComplete;
        }
    }
}
