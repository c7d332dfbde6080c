/*
 * Tracks the upload of one file within a batch sent over a peer-to-peer link, and reports its
 * progress and the batch result to JavaScript as "p2p_UploadProgress" events. startUpload installs
 * a callback on the shared P2PWorkManager and then starts sending. That callback stores error
 * codes or saved file ids on the task bean, and only the task whose index is size - 1 emits the
 * batch's final event. Image tasks add finished beans to one static list shared by every instance.
 * The final event compares that list with the batch's full bean list to build the success and
 * failed arrays, then empties it.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventUtil;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.smart.transferpeertopeer.callback.P2PCallback;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class P2PTaskInfo {

    /**
     * These values are sent as the event's "code". UPLOAD_CURRENT_FILE_SUCCESS is only passed to
     * sendResultCommandToDevice here and is never emitted as an event.
     */
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_PROGRESS = 1;
    public static final int UPLOAD_FAIL = 2;
    public static final int UPLOAD_CANCEL = 3;
    public static final int UPLOAD_CURRENT_FILE_SUCCESS = 4;

    //是否保存错误信息
    private boolean saveErrorInfo;
    /**
     * The upload manager sets this just before calling startUpload; the id passed to startUpload
     * is only logged.
     */
    public long requestId;
    public File file;
    /**
     * 记录该任务，整个批次的个数
     */
    public int size;
    /**
     * This is an ImageOldBean on the image channel and a VideoBean on the video channel, and the
     * casts in the callbacks and in setErrorCode rely on that.
     */
    public Object taskBean;
    public int channel;
    /**
     * Zero-based position among the batch's valid files; it is compared with size - 1 to find the
     * last file and is used to offset progress.
     */
    public int index = 0;
    public String taskId;//本次任务id
    public String deviceId;
    //传入的文件列表
    public List<ImageOldBean> listAllBeans;
    private ReactApplicationContext mContext;
    /**
     * Written by the cancel paths and read by the manager's upload thread, which skips any queued
     * task that has it set.
     */
    private volatile boolean isCancel = false;
    /**
     * Time of this instance's last progress event. Each task throttles on its own, and since this
     * starts at 0 a file's first progress event always goes out.
     */
    private long lastTime = 0;

    /**
     * Shared by all instances and batches; successful image beans gather here until the batch's
     * final event or clear() empties it.
     */
    private static volatile List<ImageOldBean> listSuccessBeans = new ArrayList<>();

    private final String TAG = "P2PTaskInfo";

    public P2PTaskInfo (ReactApplicationContext context, int channel, String deviceId, String taskId, int size, File file, Object taskBean) {
        ThingLogUtil.i(TAG, "P2PTaskInfo init");
        this.mContext = context;
        this.channel = channel;
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.size = size;
        this.file = file;
        this.taskBean = taskBean;
    }

    /**
     * The manager's destroy calls this to drop any successes left over from an unfinished batch.
     */
    public static void clear() {
        if (listSuccessBeans != null) {
            listSuccessBeans.clear();
        }
    }

    /**
     * Returns the live shared list, not a copy; onFinish appends to it directly.
     */
    public static List getListSuccessBeans() {
        return listSuccessBeans;
    }

    /**
     * 目前不向设备发送任何命令
     * @param status 上传状态
     */
    private void sendResultCommandToDevice(int status) {
    }

    /**
     * 收集失败的照片uri
     */
    private WritableArray collectFailedImages() {
        // Keeps each bean from the full batch list whose uniqueId matches no success, in batch
        // order. Files the manager skipped as missing are in listAllBeans too, so they appear
        // here. Example: beans A, B, C where only B succeeded give [A.image, C.image].
        List<String> failedImageUri = new ArrayList<>();
        for (ImageOldBean oldBean : listAllBeans) {
            boolean isFind = false;
            for(ImageOldBean markerBean : listSuccessBeans){
                if (markerBean.uniqueId == oldBean.uniqueId) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                failedImageUri.add(oldBean.image);
            }
        }

        WritableArray images = Arguments.createArray();
        for (String uri: failedImageUri) {
            images.pushString(uri);
        }

        return images;
    }
    /**
     * 收集失败的照片uri对应的错误码
     */
    private WritableArray collectFailedCodes() {
        // Uses the same scan as collectFailedImages, so the codes line up index for index with the
        // failed image array. Each code is whatever setErrorCode last stored on the bean, which is
        // -1 after a cancel callback.
        List<Integer> codes = new ArrayList<>();
        for (ImageOldBean oldBean : listAllBeans) {
            boolean isFind = false;
            for(ImageOldBean markerBean : listSuccessBeans){
                if (markerBean.uniqueId == oldBean.uniqueId) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                codes.add(oldBean.errorCode);
            }
        }

        WritableArray code = Arguments.createArray();
        for (int errorCode: codes) {
            code.pushInt(errorCode);
        }

        return code;
    }

    /**
     * 收集成功的fileID 集合
     */
    private WritableArray collectSuccessImages() {
        // Each bean matches at least itself in the inner loop, so this yields the fileId of every
        // success exactly once, in the order onFinish added them.
        List<String> strList = new ArrayList<>();
        for (ImageOldBean oldBean : listSuccessBeans) {
            for(ImageOldBean markerBean : listSuccessBeans){
                if (markerBean.uniqueId == oldBean.uniqueId) {
                    strList.add(oldBean.fileId);
                    break;
                }
            }
        }
        WritableArray fileIds = Arguments.createArray();
        for (String fileId: strList) {
            fileIds.pushString(fileId);
        }
        return fileIds;
    }

    /**
     * 上传进度、上传成功、上传失败、上传取消：上传类型，本次批量上传的任务ID
     * 上传进度事件对象：上传的进度（当前正在上传文件的进度）
     * 上传成功事件对象：上传成功的返回的文件id，数组
     * 上传失败事件对象：上传失败的照片地址uri、上传失败对应的错误码，数组
     * @param status 上传状态
     * @param progress 进度专用传参
     */
    public void sendEvent(int status, int progress) {
        ThingLogUtil.i(TAG, "sendEvent progress:" + progress + ", status:" + status);
        // Chooses the event builder by channel; any other channel value sends nothing.
        switch (channel) {
            case P2PChannelConst.IMAGE_CHANNEL:
                sendImageEvent(status, progress);
                break;
            case P2PChannelConst.VIDEO_CHANNEL:
                sendVideoEvent(status, progress);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one image event. The code and batch id are always included, then either overall batch
     * progress or, for cancel, success and fail, the full result arrays.
     */
    private void sendImageEvent(int status, int progress) {
        //进度事件节流
        if (status == UPLOAD_PROGRESS && size * 100 != progress) {
            // Progress is throttled to one event per second per task, except when progress equals
            // size * 100, the end of the whole batch, which always goes out. Example: size 3 gives
            // a total of 300, and index 2 at 100% reports 300.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }

        //组合progress
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("code", status);
        eventData.putString("batchTaskId", this.taskId);

        //根据不同情况组装数据
        switch (status){
            case UPLOAD_CANCEL:
            case UPLOAD_SUCCESS:
            case UPLOAD_FAIL:
                // The success and failure arrays are both derived from the shared list, so they
                // must be built before the clear below. A cancel sent through this path also
                // empties the list.
                WritableMap data = Arguments.createMap();
                data.putArray("fileIds",this.collectSuccessImages());
                data.putArray("failedImages",this.collectFailedImages());
                data.putArray("failedCodes",this.collectFailedCodes());
                eventData.putMap("success", data);

                //重置批次列表，保证成功失败列表不会相交
                listSuccessBeans.clear();

                sendResultCommandToDevice(status);
                break;
            case UPLOAD_PROGRESS:
                // Batch-wide progress: the caller passes index * 100 + file percent, which is
                // scaled here against size * 100. Example: size 4 with the second file (index 1)
                // at 50% passes 150 against 400.
                int process = P2PUploadUtil.getProgress(progress, size * 100);
                eventData.putInt("progress", process);
                break;
        }

        //向js发送消息
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", eventData);
    }

    /**
     * Video batches hold one file, so progress is the raw percent and only 100 bypasses the
     * one-second throttle. A cancel event carries only the code and batch id, while the success
     * and fail branches read the VideoBean, so the task bean must be one for those cases.
     */
    public void sendVideoEvent(int status, int progress) {
        //进度事件节流
        if (status == UPLOAD_PROGRESS && 100 != progress) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }

        VideoBean taskInfo = taskBean instanceof VideoBean ? (VideoBean) taskBean : null;

        //组合progress
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("code", status);
        eventData.putString("batchTaskId", this.taskId);

        //根据不同情况组装数据
        switch (status){
            case UPLOAD_CANCEL:
                sendResultCommandToDevice(UPLOAD_CANCEL);
                break;
            case UPLOAD_SUCCESS:
                WritableMap data = Arguments.createMap();
                data.putString("fileId", String.valueOf(taskInfo.getFileId()));
                data.putString("videoThumbUrl", taskInfo.getVideoThumb().getImageUrl());
                data.putString("videoUrl", taskInfo.getVideoUrl());
                eventData.putMap("success", data);

                break;
            case UPLOAD_FAIL:
                WritableMap errorData = Arguments.createMap();
                // The error code is the string setErrorCode stored, which is "-1" after a cancel
                // callback.
                errorData.putString("errorCode", taskInfo.getError().errorCode);
                errorData.putString("errorMessage", taskInfo.getError().errorMsg);
                eventData.putMap("error", errorData);

                sendResultCommandToDevice(status);
                break;
            case UPLOAD_PROGRESS:
                eventData.putInt("progress", progress);
                break;
        }

        //向js发送消息
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", eventData);
    }

    /**
     * This replaces whatever callback P2PWorkManager held, so events from the link now reach this
     * task. The callback is installed before sendFile starts the transfer.
     */
    public void startUpload(long requestId) {

        ThingLogUtil.i(TAG, "start upload ----- " + file.getAbsolutePath() + " requestId = " + requestId);
        P2PWorkManager.INSTANCE.setP2PCallBack(new P2PCallback() {
            @Override
            public void cancel() {
                ThingLogUtil.i(TAG, "setP2PCallBack cancel");
                //用户主动取消设置 -1
                setErrorCode(-1);
            }

            @Override
            public void onError(@NotNull Exception exception, int errorCode) {
                ThingLogUtil.i(TAG, "setP2PCallBack onError:" + errorCode + ", e:" + exception.getMessage());

                // The code is stored on the bean first, so the final event's failedCodes, which
                // are read from the bean, include it.
                setErrorCode(errorCode);

                switch (channel) {
                    case P2PChannelConst.IMAGE_CHANNEL:
                        //处理图片上传失败情况，保存文件和错误信息到数据库
                        if (isSaveErrorInfo()) {
                            ImageOldBean taskBean = (ImageOldBean)P2PTaskInfo.this.taskBean;
                            String filePath = P2PUploadUtil.saveImageFileAndErrorInDb(mContext, taskBean, file, deviceId, String.valueOf(errorCode));
                            // fileId now holds the saved path, but the bean is not added to the
                            // success list, so this file still counts as failed.
                            taskBean.fileId = filePath;
                        }
                        break;
                    case P2PChannelConst.VIDEO_CHANNEL:
                        if (isSaveErrorInfo()) {
                            VideoBean bean = (VideoBean) P2PTaskInfo.this.taskBean;
                            P2PUploadUtil.saveVideoFileAndErrorInDb(bean, file, deviceId, String.valueOf(errorCode));
                        }
                        break;
                    default:
                        break;
                }

                //批次最后一个文件时通知结果
                if (size - 1 == index) {
                    // When the batch's last file fails, the batch reports UPLOAD_FAIL even if
                    // earlier files succeeded; the event still lists those successes.
                    sendEvent(P2PTaskInfo.UPLOAD_FAIL, 0);
                }    
            }

            @Override
            public void onFinish() {
                ThingLogUtil.i(TAG, "setP2PCallBack onFinish");
                //处理图片上传成功情况
                switch (channel) {
                    case P2PChannelConst.IMAGE_CHANNEL:
                        ImageOldBean taskBean = (ImageOldBean)P2PTaskInfo.this.taskBean;
                        String filePath = P2PUploadUtil.saveImageFileInDb(mContext, taskBean, file, deviceId);
                        taskBean.fileId = filePath;
                        // The bean is added before the last-file check below, so the final event
                        // includes this file.
                        P2PTaskInfo.getListSuccessBeans().add(taskBean);
                        break;
                    case P2PChannelConst.VIDEO_CHANNEL:
                        VideoBean bean = (VideoBean) P2PTaskInfo.this.taskBean;
                        P2PUploadUtil.saveVideoFileInDb(bean, file, deviceId);
                        break;
                    default:
                        break;
                }
                //批次最后一个文件时通知结果
                if (size - 1 == index) {
                    // In the same way, a successful last file reports UPLOAD_SUCCESS, with any
                    // earlier failures listed in failedImages.
                    sendEvent(P2PTaskInfo.UPLOAD_SUCCESS, 0);
                }

                sendResultCommandToDevice(UPLOAD_CURRENT_FILE_SUCCESS);
            }

            @Override
            public void onProgress(int progress) {
                ThingLogUtil.i(TAG, "setP2PCallBack onProgress:" + progress);
                // Adds 100 for each earlier file so progress rises across the batch; for example,
                // index 2 at 30% sends 230.
                sendEvent(P2PTaskInfo.UPLOAD_PROGRESS, index * 100 + progress);
            }
        });
        P2PWorkManager.INSTANCE.setUploadStatus(true);
        P2PWorkManager.INSTANCE.sendFile(file, taskId);
    }

    public long getRequestId() {
        return this.requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public boolean isSaveErrorInfo() {
        return saveErrorInfo;
    }

    public void setSaveErrorInfo(boolean saveErrorInfo) {
        this.saveErrorInfo = saveErrorInfo;
    }

    /**
     * Used for a task that is not yet sending: the flag makes the upload thread skip it, and a
     * cancel event is sent at once.
     */
    public void cancelPrepareTask() {
        ThingLogUtil.i(TAG, "cancelPrepareTask");
        //阻止准备阶段的操作
        isCancel = true;
        sendEvent(P2PTaskInfo.UPLOAD_CANCEL, 0);
    }

    /**
     * Used for the task being sent: it stops the transfer through P2PWorkManager but sends no
     * event itself, so callers send the cancel event.
     */
    public void cancelRunningTask() {
        ThingLogUtil.i(TAG, "cancelRunningTask");
        //阻止取消文件发送阶段的操作
        isCancel = true;
        P2PWorkManager.INSTANCE.setUploadStatus(false);
        P2PWorkManager.INSTANCE.cancelUpDownFile();
    }

    public boolean isCanceled() {
        return isCancel;
    }

    /**
     * Image beans keep an int code, while video beans keep the code as a string inside their error
     * object.
     */
    public void setErrorCode(int errorCode) {
        switch (channel) {
            case P2PChannelConst.IMAGE_CHANNEL:
                ImageOldBean taskBean = (ImageOldBean)P2PTaskInfo.this.taskBean;
                taskBean.errorCode = errorCode;
                break;
            case P2PChannelConst.VIDEO_CHANNEL:
                VideoBean bean = (VideoBean) P2PTaskInfo.this.taskBean;
                bean.getError().errorCode = errorCode + "";
                break;
            default:
                break;
        }
    }

    public void setCancel(boolean isCancel) {
        ThingLogUtil.i(TAG, "setCancel:" + isCancel);
        this.isCancel = isCancel;
    }
}
