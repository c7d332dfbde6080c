/*
 * Presenter for the video edit screen. It applies effect models to a clip, exports the result, and
 * manages the original and overlay audio tracks. All edit state lives in mIModel. Each user action
 * is written to the model, mirrored to mIView, and, when an AbsCameraEventReportService is
 * registered, reported as a map-shaped event through sendWonderfulTimeEvent. editVideo is the
 * shared step for both effect previews (selectVideoEffect) and exports (downloadVideo): it makes
 * sure a model file is on disk, fetching and downloading one if needed, before handing the work to
 * the model.
 */
package com.calverex.smart.camera.panelimpl.videoedit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.panelimpl.videoedit.model.VideoEditModel;
import com.calverex.smart.camera.panelimpl.videoedit.utils.DownloadVideoUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps no edit state of its own beyond TAG. The current model path, name and URL, the effect
 * type, the playing path and the audio settings are all read from and written back to mIModel, so
 * the order in which callers set them decides what later calls see.
 */
public class VideoEditPresenter extends BasePresenter<IVideoEditModel, IVideoEditView> implements IVideoEditPresenter {

    private final static String TAG = "[VideoEdit]VideoEditPresenter";

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {

    }

    @Override
    public IVideoEditModel getModel() {
        // Builds a new VideoEditModel on each call, so each returned instance has its own separate
        // state.
        return new VideoEditModel();
    }

    @Override
    public void setOriginVideoData(String videoPath) {
        // Forwards the source clip path to the model; the per-type file lookups used by
        // selectVideoEffect and cancelEditVideo come from the model's stored data.
        mIModel.setOriginVideoData(videoPath);
    }

    @Override
    public void editVideo(Context context, final boolean isFromPreview, String videoPath, final String videoEditTargetPath,
                          final VideoEffectType inputEffectType, final VideoEditOperationCallback callback,
                          final VideoEditProgressCallback progressCallback) {

        // modelFile stays null when the stored model path is empty, which sends the call down the
        // fetch branch instead of the fast path.
        File modelFile = null;
        if (!TextUtils.isEmpty(mIModel.getCurrentModelPath())) {
            modelFile = new File(mIModel.getCurrentModelPath());
        }
        if (modelFile != null && modelFile.exists()) {
            L.i(TAG, "model file exist");

            // Fast path: a model file from an earlier call is still on disk, so no list fetch or
            // download is needed.
            mIModel.editVideo(context, isFromPreview, videoPath, videoEditTargetPath, inputEffectType, callback, progressCallback);

        } else {  //model is null or no exist, fetch model url

            // Slow path: asks the model for the list of available models. Failures surface through
            // callback as "10" (nothing selected), "11" (download failed) or "12" (fetch failed);
            // with a null callback they are only logged.
            mIModel.fetchModel(new VideoEditOperationCallback() {
                @Override
                public void onSuccess(Object data) {
                    // A null payload becomes an empty list, so the loop finds no selection and the
                    // call ends with code "10". The cast assumes fetchModel delivers an ArrayList
                    // of VideoEditBean.
                    ArrayList<VideoEditBean> videoModels = new ArrayList<>();
                    if (data != null){
                        videoModels = (ArrayList<VideoEditBean>) data;
                    }
                    String selectedModelUrl = "";
                    String selectedModelVersion = "";
                    String selectedModelName = "";
                    // Only the first bean marked selected is used; any later selected beans are
                    // ignored.
                    for (VideoEditBean bean : videoModels) {
                        if (bean.isSelect()) {
                            selectedModelUrl = bean.getFileUrl();
                            selectedModelName = bean.getFileName();
                            selectedModelVersion = bean.getVersion();
                            break;
                        }
                    }
                    // The cache file name joins version and name, so a new version gets its own
                    // file instead of reusing an old one. For example, version "2" and name
                    // "face.bin" give "2_face.bin".
                    String modelName = selectedModelVersion + "_" + selectedModelName;
                    if (TextUtils.isEmpty(selectedModelUrl) || TextUtils.isEmpty(modelName)) { //error
                        L.i(TAG, "editVideo, fetchModel, not find model file");
                        if (callback != null) {
                            callback.onFailure("10", "fetchModel, not find model file", null);
                        }
                        return;
                    }

                    // For example, a cache dir of "/data/models" gives "/data/models/2_face.bin".
                    String path = mIModel.getModelCache() + "/" + modelName;
                    File modelFile = new File(path);
                    // A cached copy is reused without downloading. The path, name and URL are
                    // recorded so the next editVideo takes the fast path and the export event can
                    // report them.
                    if (modelFile.exists()) { //has exist
                        L.i(TAG, "editVideo, fetchModel, has exist model file");
                        mIModel.setCurrentModelPath(path);
                        mIModel.setCurrentModelName(selectedModelName);
                        mIModel.setCurrentModelDownloadUrl(selectedModelUrl);

                        mIModel.editVideo(context, isFromPreview, videoPath, videoEditTargetPath, inputEffectType, callback, progressCallback);

                    } else {  //download url file
                        // Final copies are needed because the loop reassigns the originals, and an
                        // anonymous class can capture only effectively final locals.
                        final String finalSelectedModelName = selectedModelName;
                        final String finalSelectedModelUrl = selectedModelUrl;
                        // The current-model fields are set only after a successful download, so a
                        // failed download leaves them as they were in this presenter.
                        mIModel.downloadFile(context, selectedModelUrl, path, new VideoEditOperationCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                mIModel.setCurrentModelPath(path);
                                mIModel.setCurrentModelName(finalSelectedModelName);
                                mIModel.setCurrentModelDownloadUrl(finalSelectedModelUrl);

                                mIModel.editVideo(context, isFromPreview, videoPath, videoEditTargetPath, inputEffectType, callback, progressCallback);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg, Object data) {
                                L.i(TAG, "editVideo, downloadFile fail, errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                                if (callback != null) {
                                    // The downloader's own code and message are only logged; the
                                    // caller always receives code "11".
                                    callback.onFailure("11", "download Model fail", null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg, Object data) {
                    L.i(TAG, "editVideo, fetchModel fail, errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    if (callback != null) {
                        // As with downloads, the fetch error details are logged and replaced by
                        // code "12".
                        callback.onFailure("12", "fetchModel fail", null);
                    }
                }
            });
        }
    }

    /**
     * operation:video_export
     * model_name:
     * model_path
     * music_name
     * src_volume
     * src_mute
     * music_mute
     * model_detect_type
     */
    @Override
    public void downloadVideo(Context context, String videoSrcPath, String videoEditName) {
        // mkdirs creates videoSrcPath, with any parents, as a directory. The export target is
        // videoSrcPath + videoEditName joined with no separator, so videoSrcPath needs a trailing
        // slash: "/sdcard/DCIM/" + "a.mp4" gives "/sdcard/DCIM/a.mp4".
        File destFile = new File(videoSrcPath);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }

        // Both values are read before the asynchronous download utility runs. The effect type is
        // only logged here. The render starts from whatever file is playing now, which after
        // selectVideoEffect may already be a converted clip; that is why editVideo is given type
        // NONE.
        VideoEffectType currentVideoEffectType = mIModel.getCurrentVideoEffectType();
        String currentFilePath = mIModel.getCurrentPlayingVideoPath();

        // The utility passes a CacheCallback into this function. The edit runs inside it, and the
        // callback is signalled once the edit ends.
        DownloadVideoUtil.INSTANCE.downloadCameraMedia(context, videoEditName, videoSrcPath, new Function1<DownloadVideoUtil.CacheCallback, Unit>() {
            @Override
            public Unit invoke(final DownloadVideoUtil.CacheCallback cacheCallback) {
                // The download dialog is shown before editing starts and hidden in both the
                // success and failure handlers.
                mIView.onViewShowDownloadDialog();

                L.i(TAG, "downloadVideo, onVideoEffectType, type," + currentVideoEffectType + ", srcPath," + currentFilePath);
                editVideo(context, false, currentFilePath, videoSrcPath + videoEditName, VideoEffectType.VIDEO_EFFECT_TYPE_NONE,
                        new VideoEditOperationCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The export event is sent only on success. Its fields are read
                                // from the model at completion time, not captured when the export
                                // began.
                                AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                                if (service != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("operation", "video_export");
                                    map.put("model_name", mIModel.getCurrentModelName());
                                    map.put("model_detect_type", mIModel.getCurrentVideoEffectType().getValue());
                                    map.put("model_path", mIModel.getCurrentModelDownloadUrl());
                                    // Music name rules: overlay enabled with a path gives just the
                                    // file name ("/cache/audio/song.mp3" gives "song.mp3").
                                    // Enabled with an empty path keeps that empty or null value.
                                    // Disabled always reports "".
                                    String audioVal = mIModel.getOverlayAudioFilePath();
                                    if (mIModel.isEnableOverlayAudio()) {
                                        if(!TextUtils.isEmpty(mIModel.getOverlayAudioFilePath())) {
                                            File audioFile = new File(mIModel.getOverlayAudioFilePath());
                                            audioVal = audioFile.getName();
                                        }
                                    }else{
                                        audioVal = "";
                                    }
                                    map.put("music_name", audioVal);
                                    map.put("src_volume", mIModel.getOriginAudioVolume());
                                    map.put("src_mute", !mIModel.isEnableOriginAudio());
                                    map.put("music_mute", !mIModel.isEnableOverlayAudio());
                                    service.sendWonderfulTimeEvent(map);
                                }

                                mIView.onViewHideDownloadDialog();
                                mIView.onViewDownloadSuccess();

                                L.i(TAG, "downloadVideo, editVideo success, path=" + currentFilePath);

                                // onSuc is called on both success and failure, so the download
                                // utility is signalled the same way whatever the edit outcome.
                                cacheCallback.onSuc();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg, Object data) {
                                mIView.onViewHideDownloadDialog();
                                mIView.onViewDownloadFail();
                                L.i(TAG, "downloadVideo, editVideo fail, errorCode=" + errorCode + ",errorMsg=" + errorMsg);

                                cacheCallback.onSuc();
                            }
                        }, new VideoEditProgressCallback() {
                            @Override
                            public void onProgress(float progress) {
                                mIView.onViewDownloadProgress(progress);
                            }
                        });


                // A Kotlin Function1 returning Unit is satisfied from Java by returning null.
                return null;
            }
        }, null);

    }

    /**
     * operation: music_volume_edit
     * volume_value
     * @param volume
     */
    @Override
    public void setOverlayAudioVolume(float volume) {
        // The model stores the volume, the view shows it, and the change is reported as
        // "music_volume_edit" with the raw float value.
        mIModel.setOverlayAudioVolume(volume);
        mIView.onViewSetOverlayAudioVolume(volume);

        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "music_volume_edit");
            map.put("volume_value", volume);
            service.sendWonderfulTimeEvent(map);
        }
    }

    @Override
    public float getOverlayAudioVolume() {
        return mIModel.getOverlayAudioVolume();
    }

    /**
     * operation:src_open/src_close
     * @param enable
     */
    @Override
    public void enableOriginAudio(boolean enable) {
        // When disabled, the view receives 0 instead of the stored volume. Re-enabling sends
        // getOriginAudioVolume() back to the view, so the slider returns to its earlier level.
        mIModel.enableOriginAudio(enable);
        if (enable) {
            mIView.onViewSetOriginAudioVolume(mIModel.getOriginAudioVolume());
        } else {
            mIView.onViewSetOriginAudioVolume(0);
        }

        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", enable ? "src_open" : "src_close");
            service.sendWonderfulTimeEvent(map);
        }
    }

    /**
     * operation: music_select
     * @param filePath
     * @param fileName
     */
    @Override
    public void setOverlayAudioFilePath(String filePath, String fileName) {
        // The path is stored and shown even when empty, which clears the selection. Only a
        // non-empty path produces a "music_select" event.
        mIModel.setOverlayAudioFilePath(filePath);
        mIView.onViewSetOverlayAudioPath(filePath,fileName);

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "music_select");
            map.put("music_name", fileName);
            service.sendWonderfulTimeEvent(map);
        }
    }

    @Override
    public void fetchOverlayAudioList() {
        mIModel.fetchOverlayAudioList(new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null payload becomes an empty list, so the view always gets a list rather than
                // null.
                ArrayList audioOverlays = new ArrayList<>();
                if (data != null){
                    audioOverlays = (ArrayList) data;
                }
                mIView.onViewFetchOverlayAudioList(audioOverlays);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Object data) {

                // The failure details are dropped; the view is only told that the fetch failed.
                mIView.onViewFetchOverlayAudioListFail();
            }
        });
    }

    /**
     * operation: music_open/music_close
     * @param enable
     */
    @Override
    public void enableOverlayAudio(boolean enable) {
        // Mirrors enableOriginAudio: the view is told the enabled state, and its volume shows 0
        // while the overlay is disabled.
        mIModel.enableOverlayAudio(enable);
        mIView.onViewEnableOverlayAudio(enable);
        if (enable) {
            mIView.onViewSetOverlayAudioVolume(mIModel.getOverlayAudioVolume());
        } else {
            mIView.onViewSetOverlayAudioVolume(0);
        }

        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", enable ? "music_open" : "music_close");
            service.sendWonderfulTimeEvent(map);
        }
    }

    /**
     * operation: src_volume_edit, volume_value
     * @param volume
     */
    @Override
    public void setOriginAudioVolume(float volume) {
        // The volume is applied to the model and view, then reported as "src_volume_edit" with the
        // raw float value.
        mIModel.setOriginAudioVolume(volume);
        mIView.onViewSetOriginAudioVolume(volume);

        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "src_volume_edit");
            map.put("volume_value", volume);
            service.sendWonderfulTimeEvent(map);
        }
    }

    @Override
    public float getOriginAudioVolume() {
        return mIModel.getOriginAudioVolume();
    }

    @Override
    public void startVideo(String effectType) {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public boolean isEnableOriginAudio() {
        return mIModel.isEnableOriginAudio();
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return mIModel.isEnableOverlayAudio();
    }

    @Override
    public void setHomeId(String homeId) {
        mIModel.setHomeId(homeId);
    }

    @Override
    public String getHomeId() {
        return mIModel.getHomeId();
    }

    @Override
    public void setStockId(long stockId) {
        mIModel.setStockId(stockId);
    }

    @Override
    public long getStockId() {
        return mIModel.getStockId();
    }

    @Override
    public boolean hasOriginAudio() {
        return mIModel.hasOriginAudio();
    }

    @Override
    public void closeOverlayAudio() {
        // Only reports "music_disSelect"; the model's overlay path and enabled flag are left
        // unchanged here.
        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "music_disSelect");
            service.sendWonderfulTimeEvent(map);
        }
    }

    @Override
    public void createCacheDir(Context context) {
        mIModel.createCacheDir(context);
    }

    @Override
    public String getOverlayAudioCache() {
        return mIModel.getOverlayAudioCache();
    }

    @Override
    public String getVideoCache() {
        return mIModel.getVideoCache();
    }

    @Override
    public void cancelEditVideo() {
        // After the model cancels any edit in progress, playback is reset to the original clip,
        // whose path is stored under type NONE.
        mIModel.cancelEditVideo();

        mIModel.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        String filePath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        mIModel.setCurrentPlayingVideoPath(filePath);

        mIView.onViewCancelVideoEffect(filePath, VideoEffectType.VIDEO_EFFECT_TYPE_NONE);

    }

    @Override
    public void downloadOverlayAudio(Context context, String url, String overlayAudioPath, VideoEditOperationCallback callback)
    {
        // Overlay audio uses the same model downloadFile as effect models, and the caller's
        // callback receives the result unchanged.
        mIModel.downloadFile(context, url, overlayAudioPath, callback);
    }

    @Override
    public void removeVideoEffect() {
        // An empty playing path means no clip is loaded, so there is nothing to reset. Unlike
        // cancelEditVideo, this does not stop an edit that is already running.
        if (TextUtils.isEmpty(mIModel.getCurrentPlayingVideoPath())) {
            L.e(TAG, "removeVideoEffect, currentPlayingVideoPath is empty");
            return;
        }
        mIModel.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        String filePath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        mIModel.setCurrentPlayingVideoPath(filePath);

        mIView.onViewRemoveVideoEffect(filePath);
    }

    @Override
    public void selectVideoEffect(final Context context, final VideoEffectType type) {
        // Effects are always rendered from the original clip stored under NONE, not from the
        // current playing file, so selecting one effect after another does not stack them.
        final String videoFilePath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        L.i(TAG, "selectVideoEffect,type=" + type + ",srcPath=" + videoFilePath);

        if(TextUtils.isEmpty(videoFilePath)) {
            return;
        }

        if(type == VideoEffectType.VIDEO_EFFECT_TYPE_NONE) { //原始动态

            mIModel.setCurrentVideoEffectType(type);
            mIModel.setCurrentPlayingVideoPath(videoFilePath);
            mIView.onViewStartPlayEffectVideo(videoFilePath);
            reportVideoEffectEvent();

        } else { //特效

            String path = mIModel.getVideoFilePathByType(type);
            // A cached path is trusted only if its file still exists; a deleted file falls through
            // to a fresh conversion.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    mIModel.setCurrentVideoEffectType(type);
                    mIModel.setCurrentPlayingVideoPath(path);
                    L.i(TAG, "selectVideoEffect has exist video, path=" + path);
                    mIView.onViewStartPlayEffectVideo(path);
                    reportVideoEffectEvent();
                    return;
                }
            }

            // The conversion target is "<video cache>/convert-<type name>-<source file name>". For
            // example, a source "/x/clip.mp4" becomes "/cache/video/convert-<type name>-clip.mp4".
            // The edit is flagged as coming from preview.
            mIView.onViewShowConvertDialog();
            editVideo(context, true, videoFilePath,
                    getVideoCache() + "/convert-" + type.name() + "-" + new File(videoFilePath).getName(), type, new VideoEditOperationCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            mIView.onViewHideConvertDialog();
                            // The success payload is taken to be the output path as a String. It
                            // is stored per type so the next selection of the same effect reuses
                            // the file.
                            String modelVideoPath = (String) data;
                            mIModel.setCurrentVideoEffectType(type);
                            mIModel.setCurrentPlayingVideoPath(modelVideoPath);
                            L.i(TAG, "selectVideoEffect,editVideo success, path=" + modelVideoPath);
                            mIModel.putVideoFilePathByType(type, modelVideoPath);
                            mIView.onViewStartPlayEffectVideo(modelVideoPath);
                            reportVideoEffectEvent();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg, Object data) {
                            mIView.onViewHideConvertDialog();
                            mIView.onViewConvertFail();
                            L.i(TAG, "selectVideoEffect, editVideo fail, errorCode=" + errorCode + ",errorMsg=" + errorMsg);

                        }
                    }, new VideoEditProgressCallback() {
                        @Override
                        public void onProgress(float progress) {
                            mIView.onViewConvertProgress(progress);
                        }
                    });
        }
    }

    private void reportVideoEffectEvent() {
        // For the original clip, the model name and URL are reported as empty strings; for any
        // effect, the current model's name and download URL are sent.
        boolean defParam = VideoEffectType.VIDEO_EFFECT_TYPE_NONE == mIModel.getCurrentVideoEffectType();
        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "AIImage_select");
            map.put("model_file_name", defParam ? "" : mIModel.getCurrentModelName());
            map.put("model_file_url", defParam ? "" : mIModel.getCurrentModelDownloadUrl());
            map.put("model_detect_type", mIModel.getCurrentVideoEffectType().getValue());
            service.sendWonderfulTimeEvent(map);
        }
    }
}
