/*
 * Carries one download status snapshot for one ad to the main thread. BaseNativeAd posts it, and
 * run turns the numeric status into the matching callback on the owner's downloadListener. The
 * listener is read when the task runs, not when it is created, so a listener set in between still
 * receives the call. Codes other than 0, 1, 2, 5, 6 and 7 produce no callback. Any exception
 * thrown while dispatching is caught and dropped.
 */
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.install.DownloadStatus;

/**
 * Delegate for download status.
 */
class DownloadStatusTask implements Runnable {
    public final BaseNativeAd owner;
    public final DownloadStatus downloadInfo;

    /**
     * CTOR.
     *
     * @param owner        native ad instance.
     * @param downloadInfo download tracking info.
     */
    public DownloadStatusTask(BaseNativeAd owner, DownloadStatus downloadInfo) {
        this.owner = owner;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        try {
            // No callback is made when the ad has no download listener, because
            // setDownloadListener has not been called or the ad does not use direct download.
            if (owner.downloadListener == null) {
                return;
            }

            // Codes 1 and 2 also pass the progress value. The remaining handled codes pass only
            // the app name, except 0, which passes nothing.
            switch (downloadInfo.getStatus()) {
                case 1: {
                    owner.downloadListener.onDownloadActive(downloadInfo.getProgress(),
                            owner.adModel.getAppName());
                    break;
                }
                case 2: {
                    owner.downloadListener.onDownloadPaused(downloadInfo.getProgress(),
                            owner.adModel.getAppName());
                    break;
                }
                case 5: {
                    owner.downloadListener.onDownloadFinished(owner.adModel.getAppName());
                    break;
                }
                case 6: {
                    owner.downloadListener.onDownloadFailed(owner.adModel.getAppName());
                    break;
                }
                case 7: {
                    owner.downloadListener.onInstalled(owner.adModel.getAppName());
                    break;
                }
                case 0: {
                    owner.downloadListener.onIdle();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception from the status, the model or a listener callback goes no further than
            // here, so it never reaches the main-thread executor.
            e.getMessage();
        }
    }
}
