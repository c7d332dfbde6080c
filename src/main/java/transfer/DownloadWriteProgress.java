/*
 * Bridges FileUtil write callbacks back to the owning DownloadCallback, turning write errors and
 * progress into events dispatched through its download task and listener.
 */
package transfer;

import com.alimm.tanx.core.utils.FileUtil;

public final class DownloadWriteProgress implements FileUtil.WriteProgress {
    public final DownloadCallback owner;

    public DownloadWriteProgress(DownloadCallback downloadCallback) {
        this.owner = downloadCallback;
    }

    @Override
    public final void error(Exception exc) {
        DownloadCallback downloadCallback = this.owner;
        downloadCallback.downloader.dispatch(-1, -1L, downloadCallback.listener, null, exc);
    }

    @Override
    public final void writeProgress(int i) {
        DownloadCallback downloadCallback = this.owner;
        // Only the progress slot is set; -1 leaves the total unused.
        downloadCallback.downloader.dispatch(i, -1L, downloadCallback.listener, null, null);
    }
}
