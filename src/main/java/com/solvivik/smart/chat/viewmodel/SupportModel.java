/*
 * Backs a customer-support chat screen. It decodes incoming protobuf WebSocket frames into
 * CommonChatBean objects, builds and signs outgoing chat, rating and unread-count frames, and
 * loads FAQs, history, the agent profile, a server string and user info over Retrofit, publishing
 * each result through a MutableLiveData field. Shared state links these flows: a type 1 frame
 * stores agentId, which sendMessage later uses as the receiver, and fetchUserInfo fills
 * Constants.cachedValueA and cachedValueB, which the frame sign, the sender id and
 * markReadAndNotify read, so user info should load before anything is sent. A file send runs
 * fetchQiniuTokenAndUpload, then uploadFile, then sendChatMessage, then sendMessage. Except in
 * fetchFaqs and fetchUserInfo, a failed call is only logged and leaves its LiveData unchanged.
 */
package com.solvivik.smart.chat.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.qiniu.android.storage.UploadManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.youth.banner.util.LogUtils;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.chat.ChatStructure;
import com.solvivik.smart.chat.MessageStructure;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.WebSocketProtobuf;
import com.solvivik.smart.chat.websocket.CommonChatBean;
import com.solvivik.smart.chat.websocket.CommonChatItemBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;
import com.solvivik.smart.utils.chat.JWebSocketClient;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both HeartBeat callbacks: onMessage receives binary socket frames and onReconnect
 * reloads history after the socket is re-established.
 */
public class SupportModel extends BaseViewModel implements HeartBeat.SocketMessageCallBack, HeartBeat.ReconnectWsBack {
    /**
     * Carries every decoded incoming socket event; observers switch on CommonChatBean.getType to
     * tell which fields of the item bean are filled.
     */
    public final MutableLiveData<CommonChatBean> messageLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<ChatMessageBean>> historyLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ProblemBean>> problemsLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> userInfoLoadedLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> serverLiveData = new MutableLiveData<>();

    public final MutableLiveData<SupportUserInfo> agentUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<UploadBean> uploadLiveData = new MutableLiveData<>();
    /**
     * Receives each outgoing CommonChatBean once its frame has been written to the socket, so the
     * UI can show the sent message itself.
     */
    public final MutableLiveData<CommonChatBean> sentMessageLiveData = new MutableLiveData<>();
    /**
     * Set only by a type 1 (agent assigned) frame in onMessage; sendMessage uses it as the
     * receiver of non-FAQ chat and falls back to an empty receiver while it is still null or
     * empty.
     */
    public String agentId;
    /**
     * Counts reconnect attempts for sendMessage; it is reset to 0 only when a send finds the
     * socket open.
     */
    public int retryCount = 0;

    public SupportModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        Log.e("JWebSocketClient", "bytes==" + bytes);
        try {
            // Every frame is a CommonMessage envelope whose type field selects which protobuf
            // message its data bytes hold; a parse failure here or in any branch falls through to
            // the catch, so nothing is published.
            WebSocketProtobuf.CommonMessage message = WebSocketProtobuf.CommonMessage.parseFrom(bytes);
            int type = message.getType();
            Log.e("JWebSocketClient", "   type==" + type);
            // A frame with empty data publishes nothing, whatever its type.
            if (message.getData() != null && !message.getData().isEmpty()) {
                CommonChatBean commonChatBean = new CommonChatBean();
                commonChatBean.setType(type);
                CommonChatItemBean commonChatItemBean = new CommonChatItemBean();
                // Each known type copies only its own fields into the item bean, so observers must
                // read the fields that match the type; any type not listed returns without
                // publishing.
                if (type == 4) {
                    MessageStructure.UndoMessage messageData = MessageStructure.UndoMessage.parseFrom(message.getData());
                    commonChatItemBean.setMessageId(messageData.getMessageId());
                } else if (type == 1) {
                    MessageStructure.AllotAgentSuccessMessage messageData = MessageStructure.AllotAgentSuccessMessage.parseFrom(message.getData());
                    commonChatItemBean.setAgentId(messageData.getAgentId());
                    // Stores the assigned agent for later sends and starts an asynchronous fetch
                    // of that agent's profile, which lands in agentUserLiveData.
                    agentId = messageData.getAgentId();
                    fetchAgentUser(agentId);
                    Log.e("JWebSocketClient", "agentId==" + agentId + "   type==" + type);
                } else if (type == 2) {
                    MessageStructure.TooltipMessage messageData = MessageStructure.TooltipMessage.parseFrom(message.getData());
                    commonChatItemBean.setContent(messageData.getContent());
                } else if (type == 3) {
                    MessageStructure.AgentWorkStatusMessage messageData = MessageStructure.AgentWorkStatusMessage.parseFrom(message.getData());
                    commonChatItemBean.setToken(messageData.getToken());
                    commonChatItemBean.setWorkStatus(messageData.getWorkStatus());
                } else if (type == 6) {
                    MessageStructure.SessionMessage messageData = MessageStructure.SessionMessage.parseFrom(message.getData());
                    commonChatItemBean.setSessionId(messageData.getSessionId());
                    commonChatItemBean.setStatus(messageData.getStatus());
                    commonChatItemBean.setUserInfo(messageData.getUserInfo());
                } else if (type == 5) {
                    MessageStructure.AppNotifyMessage messageData = MessageStructure.AppNotifyMessage.parseFrom(message.getData());
                    commonChatItemBean.setContent(messageData.getContent());
                    commonChatItemBean.setNotifyType(messageData.getNotifyType());
                } else if (type == 100) {
                    ChatStructure.ChatMessage chatMessage = ChatStructure.ChatMessage.parseFrom(message.getData());
                    //接收方类型为 customer 的消息不展示
                    if ("customer".equals(chatMessage.getRecverType())) {
                        return;
                    }
                    commonChatItemBean.setSendUserId(chatMessage.getSendUserId());
                    commonChatItemBean.setRecverUserId(chatMessage.getRecverUserId());
                    commonChatItemBean.setRecverType(chatMessage.getRecverType());
                    commonChatItemBean.setMsgType(chatMessage.getMsgType());

                    // Card messages carry JSON in their content, parsed with fastjson into a
                    // CardBean; the raw content string is also kept for every message type.
                    if ("card".equals(chatMessage.getMsgType())) {
                        commonChatItemBean.setCardBean(JSON.parseObject(chatMessage.getContent(), CardBean.class));
                    }
                    commonChatItemBean.setContent(chatMessage.getContent());
                } else if (type == 7) {
                    MessageStructure.UserStatusMessage messageData = MessageStructure.UserStatusMessage.parseFrom(message.getData());
                    commonChatItemBean.setUserId(messageData.getUserId());
                    commonChatItemBean.setOnline(messageData.getOnline());
                } else if (type == 8) {
                    MessageStructure.SessionEvaluationMessage messageData = MessageStructure.SessionEvaluationMessage.parseFrom(message.getData());
                    commonChatItemBean.setSessionId(messageData.getSessionId());
                    commonChatItemBean.setScore(messageData.getScore());
                } else if (type == 9) {
                    MessageStructure.UnReadCountMessage messageData = MessageStructure.UnReadCountMessage.parseFrom(message.getData());
                    commonChatItemBean.setSessionId(messageData.getSessionId());
                    commonChatItemBean.setCount(messageData.getCount());
                } else {
                    return;
                }
                commonChatBean.setChatItemBean(commonChatItemBean);
                // setValue, unlike postValue, must be called on the main thread, so this callback
                // has to be delivered there.
                messageLiveData.setValue(commonChatBean);
                return;
            }

        } catch (InvalidProtocolBufferException e) {
            // 处理解析错误
            e.printStackTrace();
        }

    }

    @Override
    public void onReconnect() {
        // Refetches the full history list after a reconnect; the result replaces historyLiveData's
        // value.
        fetchHistoryMessages();
    }

    public MutableLiveData<List<ProblemBean>> getProblems() {
        return problemsLiveData;
    }

    public void fetchAgentUser(String agentId) {
        // Only a response whose body and data are both non-null updates agentUserLiveData; every
        // other outcome is just logged.
        RetrofitUtil.createDefaultApiService().getAgentuser(agentId).enqueue(new Callback<BaseResponse<SupportUserInfo>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<SupportUserInfo>> call, @NotNull Response<BaseResponse<SupportUserInfo>> response) {
                BaseResponse<SupportUserInfo> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    SupportUserInfo data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        agentUserLiveData.setValue(data);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<SupportUserInfo>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }
        });
    }

    public MutableLiveData<List<ChatMessageBean>> getHistory() {
        return historyLiveData;
    }


    public MutableLiveData<CommonChatBean> getMessage() {
        return messageLiveData;
    }

    /**
     * Loads all FAQ entries and tags each with type 2 before publishing, so list observers can
     * render them as FAQ items.
     */
    public void fetchFaqs() {
        RetrofitUtil.createDefaultApiService().getFaqAllDetails().enqueue(new Callback<BaseResponse<List<ProblemBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Response<BaseResponse<List<ProblemBean>>> response) {
                BaseResponse<List<ProblemBean>> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    List<ProblemBean> data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        for (ProblemBean problemBean : data) {
                            problemBean.setType(2);
                        }
                        problemsLiveData.setValue(data);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
                // On a network failure an empty list is published so observers still receive a
                // value, while a null body or null data publishes nothing.
                problemsLiveData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Sends a usage counter with number 1, type "customerVisits" and an empty attribute id;
     * sendMessage calls it after every successful send, and its result is only logged.
     */
    public void reportCustomerVisit() {
        DashVo dash = new DashVo();
        dash.setAttributeId("");
        dash.setNumber(1);
        dash.setType("customerVisits");
        RetrofitUtil.createDefaultApiService().dash(dash).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    String data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        //dash成功
                        Log.e("tag", baseResponse.getData());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }
        });
    }

    public MutableLiveData<Boolean> getUserInfoLoaded() {
        return userInfoLoadedLiveData;
    }

    /**
     * Replaces historyLiveData with the server's list; failures leave the previous history
     * untouched.
     */
    public void fetchHistoryMessages() {
        RetrofitUtil.createDefaultApiService().getHistoryMessages().enqueue(new Callback<BaseResponse<List<ChatMessageBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ChatMessageBean>>> call, @NotNull Response<BaseResponse<List<ChatMessageBean>>> response) {
                BaseResponse<List<ChatMessageBean>> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    List<ChatMessageBean> data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        historyLiveData.setValue(data);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ChatMessageBean>>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }
        });
    }


    /**
     * Prefers the uid of the SDK's current user and falls back to the value stored under
     * Constant.uidKey, defaulting to an empty string when neither exists.
     */
    public void fetchUserInfo() {
        String userId;
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            userId = user.getUid();
        } else {
            userId = SharedPreferenceUtil.getInstance().get(Constant.uidKey, "");
        }
        RetrofitUtil.createDefaultApiService().getInfoByUserId(userId).enqueue(new Callback<BaseResponse<MyFeUserInfoBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Response<BaseResponse<MyFeUserInfoBean>> response) {
                BaseResponse<MyFeUserInfoBean> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    MyFeUserInfoBean data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        // The result is false only when both email and uuid are empty; otherwise
                        // uuid and user name are cached for signing and sending. For example,
                        // email "a@b" with uuid "" still posts true and caches "" as cachedValueB.
                        if (TextUtils.isEmpty(data.getEmail()) && TextUtils.isEmpty(data.getUuid())) {
                            getUserInfoLoaded().postValue(false);
                        } else {
                            Constants.cachedValueB = data.getUuid();
                            Constants.cachedValueA = data.getUserName();
                            getUserInfoLoaded().postValue(true);
                        }
                        // Returning here keeps the success path from reaching the fallback below,
                        // so each response posts exactly one value.
                        return;
                    }
                }
                // Reached when the body or its data is null, so observers always learn that
                // loading finished.
                getUserInfoLoaded().postValue(false);
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
                getUserInfoLoaded().postValue(false);
            }
        });
    }

    public MutableLiveData<String> getServer() {
        return serverLiveData;
    }

    /**
     * Uses the uuid cached by fetchUserInfo; when the server returns non-null data, the activity's
     * unread counter is set to 0 through notifyUnReadCount.
     */
    public void markReadAndNotify(BaseActivity baseActivity) {
        RetrofitUtil.createDefaultApiService().getReaded(Constants.cachedValueB).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                BaseResponse<Object> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    Object data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        notifyUnReadCount(baseActivity, 0);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }
        });
    }

    /**
     * Two-step upload: this call fetches a host and upload token, and uploadFile then pushes the
     * file and may send it as a chat message; a failure here is only logged and no upload starts.
     */
    public void fetchQiniuTokenAndUpload(File file, Activity activity, int type) {
        // 从服务器获取 Qiniu Token
        RetrofitUtil.createDefaultApiService().getQiniuToken().enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                BaseResponse<QiniuTokenBean> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    QiniuTokenBean data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        String host = data.getHost();
                        // uploadFile builds the file URL as host + key, so a trailing slash is
                        // added here; for example host "h" becomes "h/", and key "123.jpg" then
                        // yields "h/123.jpg".
                        if (!host.endsWith("/")) {
                            host = host + "/";
                        }
                        uploadFile(host, data.getToken(), file, activity, type);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }

        });
    }

    /**
     * Publishes the server string with postValue; a null body or null data leaves serverLiveData
     * unchanged.
     */
    public void fetchServers() {
        RetrofitUtil.createDefaultApiService().getServers().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse == null) {
                    LogUtils.e("onResponseException" + response.message());
                } else {
                    String data = baseResponse.getData();
                    if (data == null) {
                        LogUtils.e("onResponseException" + baseResponse.getMsg());
                    } else {
                        LogUtils.e(baseResponse.getData());
                        getServer().postValue(baseResponse.getData());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> messageCall, @NotNull Throwable throwable) {
                LogUtils.e("onResponseException" + throwable.getMessage());
            }
        });
    }

    public MutableLiveData<CommonChatBean> getSentMessage() {
        return sentMessageLiveData;
    }

    public MutableLiveData<SupportUserInfo> getAgentUser() {
        return agentUserLiveData;
    }

    public MutableLiveData<UploadBean> getUpload() {
        return uploadLiveData;
    }

    /**
     * reconnectType 2 marks a first attempt and 1 marks a delayed retry; only retries are limited
     * by retryCount, and a first attempt always retries when the socket is closed.
     */
    public void sendMessage(JWebSocketClient webSocketClient, CommonChatBean chatItem, Context context, int reconnectType) {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            retryCount = 0;
            if (chatItem != null && chatItem.getChatItemBean() != null) {
                int type = chatItem.getType();
                CommonChatItemBean chatItemBean = chatItem.getChatItemBean();

                ByteString data = null;

                // Only chat (100), rating (8) and unread-count (9) items can be sent; any other
                // type returns without sending or publishing.
                if (type == 100) {
                    // FAQ questions go to the receiver "faqId:" plus the FAQ id, for example
                    // "faqId:12"; other chat goes to the assigned agentId, or to "" before an
                    // agent is assigned. The sender is the uuid cached by fetchUserInfo.
                    data = ChatStructure.ChatMessage.newBuilder().setContent(chatItemBean.getContent()).setSendUserId(Constants.cachedValueB).setRecverUserId((chatItemBean.isFaq() ? "faqId:" + chatItemBean.getFaqId() : (TextUtils.isEmpty(agentId) ? "" : agentId))).setRecverType("customer").setMsgType(chatItemBean.getMsgType()).build().toByteString();

                } else if (type == 8) {
                    data = MessageStructure.SessionEvaluationMessage.newBuilder().setSessionId(chatItemBean.getSessionId()).setScore(chatItemBean.getScore()).build().toByteString();
                } else if (type == 9) {
                    data = MessageStructure.UnReadCountMessage.newBuilder().setSessionId(chatItemBean.getSessionId()).setCount(chatItemBean.getCount()).build().toByteString();
                } else {
                    return;
                }
                if (data != null) {
                    //数据类型转换
                    byte[] msgBytes = WebSocketProtobuf.CommonMessage.newBuilder()
                            .setType(type).setSign(MD5Utils.md5(Constants.STRING_KEY_A + Constants.cachedValueA + Constants.STRING_KEY_B)).setTimestamp(System.currentTimeMillis()).setData(data).build().toByteArray();
                    webSocketClient.send(msgBytes);
                    //数据再次更新
                    sentMessageLiveData.setValue(chatItem);
                    // A rating ends the session: after the toast, HeartBeat.release is called.
                    if (type == 8) {
                        ToastUtil.showLongToast(context.getResources().getString(R.string.score_success));//评分成功
                        HeartBeat.release();
                    }
                    reportCustomerVisit();
                    return;
                }
            }
        } else {
            //重连后1秒再次尝试发送
            if (reconnectType != 1 || retryCount <= 1) {
                retryCount++;
                HeartBeat.getInstance().restartClient();
                // Handler() binds to the calling thread's Looper, so this path must run on a
                // Looper thread. The lambda reads HeartBeat's webSocketClient when it fires, so it
                // picks up the client created by restartClient.
                new Handler().postDelayed(() -> {
                    sendMessage(HeartBeat.getInstance().webSocketClient, chatItem, context, 1);
                }, 1000L);
            }
        }
    }

    /**
     * Does nothing when the activity has no unread callback registered.
     */
    public void notifyUnReadCount(BaseActivity baseActivity, int count) {
        if (baseActivity.unReadCallBack != null) {
            baseActivity.unReadCallBack.onUnReadCountChanged(count);
        }
    }

    /**
     * Wraps plain content in a type 100 chat item and sends it as a first attempt (reconnectType
     * 2), so a closed socket triggers reconnect retries.
     */
    public void sendChatMessage(String content, boolean isFaq, String faqId, String msgType, Context context) {
        CommonChatBean commonChatBean = new CommonChatBean();
        commonChatBean.setType(100);
        CommonChatItemBean commonChatItemBean = new CommonChatItemBean();
        commonChatItemBean.setContent(content);
        commonChatItemBean.setFaq(isFaq);
        commonChatItemBean.setFaqId(faqId);
        commonChatItemBean.setMsgType(msgType);
        commonChatBean.setChatItemBean(commonChatItemBean);
        sendMessage(HeartBeat.getInstance().webSocketClient, commonChatBean, context, 2);
    }

    /**
     * The loading indicator is shown before validation, so the early return below has to hide it
     * again.
     */
    public void uploadFile(String host, String token, File file, Activity context, int uploadType) {
        LoadingUtil.showLoading(context);
        UploadManager uploadManager = new UploadManager();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(host)) {
            LoadingUtil.hideLoading();
            return;
        }
        // The key is the current epoch milliseconds plus everything from the last "." of the
        // absolute path; "/x/pic.png" gives "<millis>.png", a path with no dot gives just the
        // millis, and "/a.b/file" gives "<millis>.b/file".
        int index = file.getAbsolutePath().lastIndexOf(".");
        long timeStamp = System.currentTimeMillis();
        // The completion handler hides the loading indicator on success and failure alike; the
        // trailing null passes no upload options.
        uploadManager.put(file, timeStamp + (index < 0 ? "" : file.getAbsolutePath().substring(index)), token, (key, info, res) -> {
            if (info.isOK()) {
                UploadBean uploadBean = new UploadBean();
                String uploadFileUrl = host + key;
                uploadBean.setUrl(uploadFileUrl);
                getUpload().setValue(uploadBean);
                // Upload type 1 sends the URL as an "image" chat message and 2 as a "video"
                // message; any other value only publishes the URL through uploadLiveData.
                if (uploadType == 1) {
                    sendChatMessage(uploadBean.getUrl(), false, "0", "image", context);
                } else if (uploadType == 2) {
                    sendChatMessage(uploadBean.getUrl(), false, "0", "video", context);
                }
            } else {
                // Shows the uploader's error text when present, otherwise a generic upload-error
                // string.
                showToastShort(!TextUtils.isEmpty(info.error) ? info.error : context.getResources().getString(R.string.error_uploading_pic));//上传错误
            }
            LoadingUtil.hideLoading();
        }, null);
    }
}
