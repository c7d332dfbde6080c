/*
 * Binds playback thumbnails to image views. A cached JPEG in the target folder is shown at once;
 * otherwise the view gets either just placeholder and failure images or a new SDK download whose
 * result is shown when it arrives. viewInfoMap records, for each view, the file it is waiting for
 * and its download id, so rebinding or cancelling a view cancels its earlier download through
 * ImageDownloader. Download callbacks check that the view is still bound to the same file name
 * before drawing, so a late result cannot land on a view that now shows another item.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoaderImpl implements ImageLoader {

    /**
     * Holds at most one pending download per view. The entry is dropped on success, failure,
     * cancel or rebind.
     */
    private final ConcurrentHashMap<SimpleDraweeView, ViewDownloadInfo> viewInfoMap = new ConcurrentHashMap<>();
    private final ImageDownloader downloader = new ImageDownloader();

    private final IThingSmartCameraP2P<Object> mCameraP2P;

    public ImageLoaderImpl(IThingSmartCameraP2P<Object> cameraP2P) {
        mCameraP2P = cameraP2P;
    }

    private void displayImage(String uri, LoadImageInfo info, DecryptImageView view){
        FlipUtils.showImageWithFlip(
               view,
                uri,
                info.key,
                info.flipType,
                info.postprocessor,
                info.placeholder,
                info.failBack);
    }



    @Override
    public void cancelLoad(DecryptImageView view) {
        ViewDownloadInfo info = viewInfoMap.remove(view);
        if (info != null && info.downloadId != null) {
            downloader.cancel(info.downloadId);
        }

    }

    @Override
    public void loadImage(LoadImageInfo loadImageInfo, DecryptImageView view, boolean justPlaceholder) {

        // 取消旧任务
        ViewDownloadInfo oldInfo = viewInfoMap.remove(view);
        if (oldInfo != null && oldInfo.downloadId != null) {
            downloader.cancel(oldInfo.downloadId);
        }

        // The name depends only on the time range, so each piece reuses one cached file across
        // binds. For example, start 1000 and stop 1060 give playbackV2_1000_1060.jpg.
        String fileName = "playbackV2_" + loadImageInfo.nStartTime + "_" + loadImageInfo.nStopTime + ".jpg";
        File localFile = new File(loadImageInfo.folder + "/" + fileName);

        // 情况 1：本地文件已存在
        if (localFile.exists()) {
            String imageUrl = "file://" + localFile.getAbsolutePath();
            displayImage(imageUrl, loadImageInfo,view);
            return;
        }

        // 情况 2：仅显示占位图
        if (justPlaceholder) {
            // Clearing the controller drops the image from an earlier bind, so the placeholder
            // shows instead.
            view.setController(null);
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setPlaceholderImage(loadImageInfo.placeholder);
                hierarchy.setFailureImage(loadImageInfo.failBack);
            } else {
                view.setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources())
                        .setPlaceholderImage(loadImageInfo.placeholder)
                        .setFailureImage(loadImageInfo.failBack)
                        .build());
            }
            return;
        }

        // 情况 3：发起新下载
        ViewDownloadInfo info = new ViewDownloadInfo();
        info.fileName = fileName;
        info.loadImageInfo = loadImageInfo;
        // Registered before the download starts, so the callbacks below can find it.
        viewInfoMap.put(view, info);

        final String finalDownloadId = downloader.download(
                mCameraP2P,
                loadImageInfo.nStartTime,
                loadImageInfo.nStopTime,
                loadImageInfo.encrypt,
                loadImageInfo.folder,
                fileName,
                new OperationDelegateCallBack() {
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        ViewDownloadInfo currentInfo = viewInfoMap.get(view);
                        // A failed download only unbinds the view and draws nothing. A later bind
                        // with justPlaceholder false checks the file again and may download again.
                        if (currentInfo != null && fileName.equals(currentInfo.fileName)) {
                            viewInfoMap.remove(view);
                        }
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        ViewDownloadInfo currentInfo = viewInfoMap.get(view);
                        // The file name match shows the view was not rebound to another time range
                        // in the meantime.
                        if (currentInfo != null && fileName.equals(currentInfo.fileName)) {
                            String imageUrl = "file://" + currentInfo.loadImageInfo.folder + "/" + currentInfo.fileName;
                            displayImage(imageUrl,  currentInfo.loadImageInfo,view);
                            viewInfoMap.remove(view);
                        }
                    }
                }
        );

        // Filled in only after download returns. Until then a cancel for this view finds no id and
        // cancels nothing.
        info.downloadId = finalDownloadId;
    }

    /**
     * 视图-文件绑定信息
     */
    public static class ViewDownloadInfo {
        String fileName; // 当前绑定的文件名
        LoadImageInfo loadImageInfo;
        /**
         * Id returned by ImageDownloader. It is used to cancel the download when the view is
         * rebound or released.
         */
        String downloadId;

        private ViewDownloadInfo() {}
    }
}
