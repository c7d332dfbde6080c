package com.calverex.smart.ipc.messagecenter.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message centre's data: a camera's messages of a day through the SDK's camera messages, in pages of
 * PAGE_SIZE, the days with messages per month, categories and AI tags, the messages chosen for delete, and the
 * detail page of a message (CameraVideoActivity2 for a video, CameraPhotoActivity2 for a picture).
 */
public class CameraMessageCenterModel extends BaseModel implements ICameraMessageCenterModel {
    public static final int PAGE_SIZE = 20;

    private final Context mContext;
    private final String devId;
    private final SafeHandler mHandler;
    private final IThingCameraMessage cameraMessage;

    private SelectModeEnum selectMode = SelectModeEnum.UN_EDIT;
    private final List<CameraMessageBean> messageList = new ArrayList<>();
    private final Set<CameraMessageBean> deleteList = new LinkedHashSet<>();
    private final Map<String, List<String>> dateMap = new HashMap<>();
    private final List<CameraMessageClassifyBean> classifyList = new ArrayList<>();
    private final List<String> aiTags = new ArrayList<>();
    private boolean noMore;

    public CameraMessageCenterModel(Context context, String devId, SafeHandler handler) {
        mContext = context;
        this.devId = devId;
        mHandler = handler;
        cameraMessage = ThingIPCSdk.getMessage() == null ? null : ThingIPCSdk.getMessage().createCameraMessage();
    }

    @Override
    public void setSelectMode(SelectModeEnum mode) {
        selectMode = mode;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void queryCameraMessageClassify(String devId) {
        if (cameraMessage == null) return;
        cameraMessage.queryMessageClassify(devId, new IThingResultCallback<List<CameraMessageClassifyBean>>() {
            @Override
            public void onSuccess(List<CameraMessageClassifyBean> result) {
                classifyList.clear();
                if (result != null) classifyList.addAll(result);
                mHandler.sendMessage(MessageUtil.getMessage(8100, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(8100, 1));
            }
        });
    }

    @Override
    public List<CameraMessageClassifyBean> getCameraMessageClassify() {
        return classifyList;
    }

    /** The AI tags are those the camera's messages carry. */
    @Override
    public void queryAITags(String devId, boolean refresh) {
        if (cameraMessage == null) {
            mHandler.sendMessage(MessageUtil.getMessage(8110, false));
            return;
        }
        cameraMessage.getAlarmDetectionMessageList(devId, 0, Integer.MAX_VALUE, null, null, 0, Integer.MAX_VALUE,
                new IThingResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> result) {
                        Set<String> tags = new LinkedHashSet<>();
                        for (CameraMessageBean bean : result) {
                            if (bean.getAiTags() != null) {
                                for (String tag : bean.getAiTags()) tags.add(tag);
                            }
                        }
                        aiTags.clear();
                        aiTags.addAll(tags);
                        mHandler.sendMessage(MessageUtil.getMessage(8110, true));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mHandler.sendMessage(MessageUtil.getMessage(8110, false));
                    }
                });
    }

    @Override
    public List<String> getMessageAiTags() {
        return aiTags;
    }

    @Override
    public boolean isInitCamera() {
        return cameraMessage != null;
    }

    @Override
    public void queryDatesByMonth(int year, int month) {
        if (cameraMessage == null) {
            mHandler.sendMessage(MessageUtil.getMessage(8001));
            return;
        }
        String key = year + (month < 10 ? "0" + month : String.valueOf(month));
        cameraMessage.queryAlarmDetectionDaysByMonth(devId, year, month, new IThingResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                dateMap.put(key, result == null ? new ArrayList<>() : new ArrayList<>(result));
                mHandler.sendMessage(MessageUtil.getMessage(8000));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(8001));
            }
        });
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return dateMap;
    }

    @Override
    public void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        messageList.clear();
        deleteList.clear();
        noMore = false;
        queryPage(startTime, endTime, msgCodes, aiTags);
    }

    @Override
    public boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        if (noMore) return false;
        queryPage(startTime, endTime, msgCodes, aiTags);
        return true;
    }

    private void queryPage(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        if (cameraMessage == null) {
            mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
            return;
        }
        cameraMessage.getAlarmDetectionMessageList(devId, startTime, endTime, msgCodes, aiTags, messageList.size(), PAGE_SIZE,
                new IThingResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> result) {
                        if (result != null) messageList.addAll(result);
                        noMore = result == null || result.size() < PAGE_SIZE;
                        if (selectMode == SelectModeEnum.SELECT_ALL) deleteList.addAll(messageList);
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 1, errorMessage));
                    }
                });
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return messageList;
    }

    /** "See more" is off while choosing messages, and when the day has no more. */
    @Override
    public boolean disableClickSeeMore() {
        return selectMode != SelectModeEnum.UN_EDIT || noMore;
    }

    @Override
    public boolean getSupportOSDByDevice() {
        return ThingIPCSdk.getPTZInstance(devId) != null && ThingIPCSdk.getPTZInstance(devId).querySupportByDPCode("basic_osd");
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean bean) {
        if (bean == null) return;
        if (!deleteList.remove(bean)) deleteList.add(bean);
    }

    @Override
    public void addAllDeleteMessageList() {
        deleteList.addAll(messageList);
    }

    @Override
    public void clearDeleteMessageList() {
        deleteList.clear();
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return deleteList.size();
    }

    @Override
    public void deleteChooseMessages() {
        if (cameraMessage == null || deleteList.isEmpty()) {
            mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            return;
        }
        List<CameraMessageBean> chosen = new ArrayList<>(deleteList);
        List<String> ids = new ArrayList<>();
        for (CameraMessageBean bean : chosen) ids.add(bean.getId());
        cameraMessage.deleteAlarmDetectionMessageList(devId, ids, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                messageList.removeAll(chosen);
                deleteList.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            }
        });
    }

    /** A message with a video opens the video page, one with a picture the picture page; others open nothing. */
    @Override
    public void showMessageDetails(CameraMessageBean bean) {
        Intent intent;
        if (bean.getAttachVideos() != null && bean.getAttachVideos().length > 0) {
            intent = new Intent(mContext, CameraVideoActivity2.class);
            intent.putExtra("message_media_url", bean.getAttachVideos()[0]);
            intent.putExtra("message_media_extend", bean.getExtendParams());
        } else if (!TextUtils.isEmpty(bean.getAttachPics())) {
            intent = new Intent(mContext, CameraPhotoActivity2.class);
            intent.putExtra("message_media_url", bean.getAttachPics().split(",")[0]);
        } else {
            return;
        }
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("message_media_id", bean.getId());
        intent.putExtra("message_media_title", bean.getMsgTitle());
        intent.putExtra("message_media_date", (long) bean.getTime());
        if (!(mContext instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
