package com.calverex.smart.plugin.tuniaiassistantmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;

/**
 * The AI assistant API a mini-app calls: chat over the assistant's socket and its local history.
 */
public interface ITUNIAIAssistantManagerSpec {
    void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> successHandler, ITUNIChannelCallback<ThingPluginResult> errorHandler);

    void deleteAIAssistant(@NonNull DeleteReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantGroupHistory(@NonNull GroupHistoryReq req, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantHistory(@NonNull HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult getAIAssistantRequestIdSync();

    void getSingleAIAssistant(@NonNull SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> successHandler, ITUNIChannelCallback<ThingPluginResult> errorHandler);

    void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void insertAIAssistantInfo(@NonNull InsertInfo req, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onAIAssistantChange(ReceiveBean body);

    void sendAIAssistant(@NonNull SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errCallback);

    void terminateAIAssistant(@NonNull TerminateReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void updateAIAssistantInfo(@NonNull UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errCallback);
}
