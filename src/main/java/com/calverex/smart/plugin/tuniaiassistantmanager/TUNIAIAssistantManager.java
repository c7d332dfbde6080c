/*
 * Connects a hosting container to an AI assistant. It relays streamed assistant messages from
 * AIServiceManager to the container as events, sends requests through that service, and reads and
 * writes a local history store through AIDBManager. createAIAssistant registers the message
 * listener and opens the connection, so incoming messages only reach the container after it has
 * run. Messages for the current home are re-serialized into a ReceiveBean and passed to
 * onAIAssistantChange, which moves to the UI thread before posting on the event bus. Most database
 * and send work runs on the IO executor and reports through the success or error callback, while
 * the speech-related calls look up AbsSpeechProtocolService each time.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import static com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils.TAG;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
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
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIDBManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.TextNlgQueueManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAIAssistantManager extends ThingBaseUniPlugin implements ITUNIAIAssistantManagerSpec {

    /**
     * Keyed by requestId. The value becomes true once the listener has forwarded the rewritten
     * TEXT_START message for that request, so later chunks pass through unchanged. This class only
     * ever stores true and never removes an entry.
     */
    private final Map<String, Boolean> hasBackTotalMessageMap = new ConcurrentHashMap<>();
    /**
     * Kept so onContainerDestroy can tell whether a listener was ever registered with
     * AIServiceManager.
     */
    private AIServiceManager.OnMessageListener messageListener;
    /**
     * Appended to the upper-cased request type to build the stored data type in sendAIAssistant,
     * so type "text" becomes "TEXT_FINISH".
     */
    private static final String _FINISH = "_FINISH";

    /**
     * Field initializers run after the superclass constructor returns, so this relies on the
     * inherited context already being set by super(uniContext). The shared instance is built from
     * the application context.
     */
    private final AIDBManager dbManager = AIDBManager.Companion.getInstance(context.getContext().getApplicationContext());

    public TUNIAIAssistantManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @WorkerThread
    @Override
    public void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> successHandler, ITUNIChannelCallback<ThingPluginResult> errorHandler) {
        L.i(TAG, "createAIAssistant");
        // Filters each incoming message by home and then picks one of three paths. Finish and
        // interrupt messages are forwarded as they are. The first other message for a requestId is
        // rewritten to carry the accumulated text. Every later message for that request is
        // forwarded unchanged.
        messageListener = messageBean -> {
            L.i(TAG, " messageListener = " + messageBean);

            // A message with a null homeId, or one for a home other than the current one, is
            // dropped with only a warning.
            if (messageBean.getHomeId() != null && messageBean.getHomeId().equals(Utils.getCurrentHomeId())) {
                // The two finish types must match exactly, but TEXT_INTERRUPTED is matched
                // case-insensitively. A message with null data skips this branch and goes down the
                // text path.
                if (messageBean.getData() != null &&
                        ("SKILL_FINISH".equals(messageBean.getData().getType()) ||
                        "CUSTOM_FINISH".equals(messageBean.getData().getType()) || "TEXT_INTERRUPTED".equalsIgnoreCase(messageBean.getData().getType()))) {
                    ReceiveBean receiveBean = new ReceiveBean();
                    receiveBean.data = JSON.toJSONString(messageBean);
                    onAIAssistantChange(receiveBean);
                } else {
                    // A missing entry and a false entry both count as not yet sent, so the first
                    // chunk of a request takes the rewrite path.
                    if (hasBackTotalMessageMap.get(messageBean.getRequestId()) == null || !hasBackTotalMessageMap.get(messageBean.getRequestId())) {
                        String totalText = TextNlgQueueManager.INSTANCE.getTotalText(messageBean.getHomeId(), messageBean.getRequestId());

                        // Replaces the message's own data with a TEXT_START payload holding the
                        // full text that TextNlgQueueManager returns for this home and request.
                        // The container therefore gets the accumulated text instead of only this
                        // fragment.
                        messageBean.setData(new DataData("TEXT_START", totalText, null));
                        ReceiveBean receiveBean = new ReceiveBean();
                        receiveBean.data = JSON.toJSONString(messageBean);
                        onAIAssistantChange(receiveBean);
                        // The flag is set only after the event is dispatched. Two messages for the
                        // same request handled at the same moment could both see it unset.
                        hasBackTotalMessageMap.put(messageBean.getRequestId(), true);
                    } else {
                        ReceiveBean receiveBean = new ReceiveBean();
                        receiveBean.data = JSON.toJSONString(messageBean);
                        onAIAssistantChange(receiveBean);
                    }
                }
            } else {
                L.w(TAG, "messageListener：current msg not in current home");
            }
        };
        // The listener is registered before connect(), so messages that arrive as soon as the
        // socket opens already have a receiver. Success is reported once connect() returns and
        // says nothing about later messages.
        AIServiceManager.getInstance().setOnListener(messageListener);
        // 链接socket
        AIServiceManager.getInstance().connect();

        TUNIResultUtil.success(successHandler);
    }

    @WorkerThread
    @Override
    public void deleteAIAssistant(@NonNull DeleteReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "deleteAIAssistant primaryId=" + req.primaryId);

        // The delete runs on the IO executor. Any exception from the database goes to the error
        // callback with the DB error code.
        ThreadEnv.io().execute(() -> {
            try {
                dbManager.deleteTextAndSkill(req.primaryId);
                TUNIResultUtil.success(successCallback);
            } catch (Exception e) {
                L.e(TAG, "error: deleteAIAssistant " + e.toString());
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    @Override
    public void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "deleteAIAssistantDbSource");
        try {
            // A blank homeId falls back to the current home. Non-numeric text such as "abc" throws
            // NumberFormatException and is reported as a DB error. Only that exception is caught
            // here, and the work runs on the caller's thread.
            long homeId = !TextUtils.isEmpty(req.homeId) ? Long.parseLong(req.homeId) : Utils.getCurrentHomeId();
            int count = dbManager.clearByHomeId(homeId);
            L.i(TAG, "deleteAIAssistantDbSource count=" + count);
            TUNIResultUtil.success(successCallback);
        } catch (NumberFormatException e) {
            L.e(TAG, "deleteAIAssistantDbSource e=" + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "disableAIAssistant");
        try {
            // The service is looked up at call time. Any exception from the lookup or from
            // disableAIAssistant is turned into an error result.
            AbsSpeechProtocolService service = MicroContext.findServiceByInterface(
                    AbsSpeechProtocolService.class.getName()
            );

            if (service != null) {

                service.disableAIAssistant();
                TUNIResultUtil.success(successCallback);
            } else {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
            }
        } catch (Exception e) {
            L.e(TAG, "disableAIAssistant error=" + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, e.toString());
        }
    }

    @Override
    public void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "enableAIAssistant");

        // Same lookup as disableAIAssistant, but without a try block, so an exception thrown here
        // reaches the caller instead of the error callback.
        AbsSpeechProtocolService service = MicroContext.findServiceByInterface(
                AbsSpeechProtocolService.class.getName()
        );

        if (service != null) {
            service.enableAIAssistant();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @WorkerThread
    @Override
    public void getAIAssistantGroupHistory(@NonNull GroupHistoryReq req, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupHistoryResItem[]> historyResItemList = new ArrayList<GroupHistoryResItem[]>();

                    // Each inner list is one group of history records. It is copied into an array
                    // in the same order through Utils.convertResItem.
                    List<List<ThingAIHistory>> list = dbManager.queryHistoryGroupByRequestId(
                            req.size,
                            req.primaryId, req.channels, req.sessions
                    );

                    for (List<ThingAIHistory> historyList : list) {
                        GroupHistoryResItem[] itemList = new GroupHistoryResItem[historyList.size()];

                        for ( int i = 0; i < itemList.length; i++) {
                            itemList[i] = Utils.convertResItem(historyList.get(i));
                        }

                        historyResItemList.add(itemList);
                    }

                    // size counts groups, not records. Three groups of two records each give size
                    // 3.
                    GroupHistoryRes res = new GroupHistoryRes();
                    res.size = historyResItemList.size();
                    res.list = historyResItemList;
                    TUNIResultUtil.success(successCallback,res);
                } catch (Exception e) {
                    L.e(TAG, "error: getAIAssistantGroupHistory " + e.toString());
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
                }
            }
        });
    }

    @WorkerThread
    @Override
    public void getAIAssistantHistory(@NonNull HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "getAIAssistantHistory req.params=" + JSON.toJSONString(req));

        ThreadEnv.io().execute(() -> {
            try {
                // The page of rows is returned as a JSON string in res.data, not as structured
                // objects.
                List<Map<String, Object>> listPage = dbManager.getListPage(req);
                HistoryRes res = new HistoryRes();
                res.data = JSON.toJSONString(listPage);
                TUNIResultUtil.success(successCallback, res);

                L.i(TAG, "getAIAssistantHistory res.data =" + res.data);
            } catch (Exception e) {
                L.e(TAG, "error: getAIAssistantHistory " + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }


    @WorkerThread
    @Override
    public void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "getAIAssistantRequestId");

        // Reuses the synchronous method, whose raw return type needs this unchecked cast. Only the
        // data part is passed on.
        ThingPluginResult<WebSocketRequestInfo> result =
                (ThingPluginResult<WebSocketRequestInfo>) getAIAssistantRequestIdSync();
        TUNIResultUtil.success(successCallback, result.data);
    }

    @WorkerThread
    @Override
    public ThingPluginResult getAIAssistantRequestIdSync() {
        WebSocketRequestInfo webSocketRequestInfo = new WebSocketRequestInfo();
        // Every call makes a new id. Nothing here records it, so the caller must pass it back in
        // later requests.
        webSocketRequestInfo.requestId = Utils.createRequestId();

        ThingPluginResult<WebSocketRequestInfo> result = new ThingPluginResult<WebSocketRequestInfo>();
        result.data = webSocketRequestInfo;

        return result;
    }

    @Override
    public void getSingleAIAssistant(@NonNull SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> successHandler, ITUNIChannelCallback<ThingPluginResult> errorHandler) {
        L.i(TAG, "getSingleAIAssistant");

        try {
            // req is checked for null despite the annotation. A missing primaryId is an error, not
            // an empty result.
            if (req != null && req.primaryId != null) {
                ThingAIHistory history = dbManager.getById(req.primaryId);

                if (history != null) {
                    SingleRes res = new SingleRes();
                    res.primaryId = history.getPrimaryId();
                    res.requestId = history.getRequestId();
                    res.source = history.getSource();
                    res.data = history.getData();
                    try {
                        // The stored code is text. If it does not parse as an integer (for example
                        // "abc"), res.code stays unset and the result is still a success.
                        res.code = Integer.valueOf(history.getCode());
                    } catch (NumberFormatException e) {
                        L.w(TAG, "getSingleAIAssistant 1 e=" + e);
                    }

                    res.type = history.getType();
                    res.createTime = history.getCreateTime();
                    TUNIResultUtil.success(successHandler, res);
                } else {
                    // A primaryId with no matching record counts as success with null data, not as
                    // an error.
                    TUNIResultUtil.success(successHandler, null);
                }
            } else {
                TUNIResultUtil.error(errorHandler, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId cannot be null");
            }
        } catch (Exception e) {
            L.e(TAG, "getSingleAIAssistant 2 e=" + e);
            TUNIResultUtil.error(errorHandler, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "getSpeechDisplayType");

        AbsSpeechProtocolService service = MicroContext.findServiceByInterface(
                AbsSpeechProtocolService.class.getName()
        );

        // Both a missing service and a missing cached display type lead to the same error message.
        if (service != null && service.currentSpeechDisplayTypeFromCache() != null) {

            SpeechDisplayType result = new SpeechDisplayType();
            result.type = service.currentSpeechDisplayTypeFromCache().getType();

            TUNIResultUtil.success(successCallback, result);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null or type == null");
        }
    }

    @WorkerThread
    @Override
    public void insertAIAssistantInfo(@NonNull InsertInfo req, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "insertAIAssistantInfo");

        ThreadEnv.io().execute(() -> {
            try {
                // One timestamp is used for both time arguments, so a new record starts with equal
                // values. The user id hash and the current home come from Utils, not from req.
                Long currentTimeStamp = System.currentTimeMillis();
                ThingAIHistory history = new ThingAIHistory(null, req.code, req.message, req.requestId, Utils.getUserIdMD5(), Utils.getCurrentHomeId(), req.source, req.data, currentTimeStamp, currentTimeStamp, req.type, req.channel, req.options, req.session);
                InsertInfoRes res = new InsertInfoRes();
                Long primaryId = dbManager.insert(history);

                // A null id from insert is reported as a DB error even though no exception was
                // thrown.
                if (primaryId == null) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId is null");
                } else {
                    res.primaryId = primaryId;
                    TUNIResultUtil.success(successCallback, res);
                }
            } catch (Exception e) {
                L.e(TAG, "error: insertAIAssistantInfo e=" + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    @Override
    public void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsSpeechProtocolService service = MicroContext.findServiceByInterface(
                AbsSpeechProtocolService.class.getName()
        );

        if (service != null) {
            // Passes the service's boolean straight through as the result data.
            TUNIResultUtil.success(successCallback, service.isSupportOldSpeech());
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @WorkerThread
    @Override
    public void onAIAssistantChange(ReceiveBean body) {
        L.i(TAG, "onAIAssistantChange = " + body.data);

        // Without a container context the event is dropped and only a warning is logged.
        if (getUniContext() != null) {
            L.i(TAG, "onAIAssistantChange = Thread" + Thread.currentThread());

            // The event bus is posted from the UI thread. getUniContext() is read again inside the
            // task, after the null check above.
            ThreadEnv.ui().execute(()-> TUNIEventBus.sendEvent(getUniContext(), "TUNIAIAssistantManager.onAIAssistantChange", body));
        } else {
            L.w(TAG, "onAIAssistantChange getUniContext==null");
        }
    }

    @Override
    public void onContainerDestroy() {
        L.i(TAG, "onContainerDestroy");
        // The parent cleanup runs first. The listener is then detached, but the messageListener
        // field keeps its old value.
        super.onContainerDestroy();

        if (messageListener != null) {
            AIServiceManager.getInstance().removeListener();
        }
    }

    @WorkerThread
    @Override
    public void sendAIAssistant(@NonNull SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errCallback) {
        L.i(TAG, "sendAIAssistant");

        ThreadEnv.io().execute(() -> {
            // A missing requestId is generated here. The same id is then used for the send, the
            // stored record, the response and the analytics events.
            String requestIds = TextUtils.isEmpty(req.requestId)?Utils.createRequestId(): req.requestId;
            Map<String, String> optionsMap;
            try {
                // If options fail to parse, the request ends with a WS error before anything is
                // sent or stored. optionsMap can also come back null, and then no mini program id
                // is added.
                optionsMap = JSON.parseObject(req.options, new TypeReference<Map<String, String>>() {
                });
            } catch (Exception e) {
                L.e(TAG, "error:sendAIAssistant options e=" + e);
                TUNIResultUtil.error(errCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "options parse error e=" + e);
                return;
            }
            TUNIContext tuniContext = getUniContext();
            if (tuniContext != null) {
                String miniProgramId = tuniContext.getAppId();
                if (miniProgramId != null && optionsMap != null) {
                    // Adds the container's app id to the options sent with the message whenever
                    // both are available.
                    optionsMap.put("mini_program_id", miniProgramId);
                }
            }
            String code;
            String message;
            boolean sent;
            try {
                // An exception thrown during the send is treated the same as a send that returns
                // false.
                sent = AIServiceManager.getInstance().sendMessage(requestIds, Utils.getCurrentHomeId(), req.type, req.block, optionsMap, req.session);
            } catch (Exception e) {
                L.e(TAG, "error:sendAIAssistant send e=" + e);
                sent = false;
            }
            // These strings are saved with the history record and returned in res.code: "200" for
            // sent, "-2001" for failed.
            if (sent) {
                code = "200";
                message = "success";
            } else {
                code = "-2001";
                message = "send failed";
            }

            // insert db
            try {
                // The type is upper-cased and "_FINISH" is appended, so "skill" becomes
                // "SKILL_FINISH". An empty or null type gives a null data type. The request's
                // block text is stored as the record's data.
                String dataType = TextUtils.isEmpty(req.type) ? null : req.type.toUpperCase(Locale.CHINA) + _FINISH;
                DataData dataData = new DataData(dataType, req.block, null);
                Long currentTimeStamp = System.currentTimeMillis();
                // An explicit channel wins. Otherwise the channel is taken from the parsed options
                // through Utils.getChannel.
                ThingAIHistory history = ThingAIHistory.Companion.createSendMessageObj(code, message, requestIds, Utils.getUserIdMD5(), Utils.getCurrentHomeId(),
                        JSON.toJSONString(dataData), currentTimeStamp, currentTimeStamp, dataType, TextUtils.isEmpty(req.channel) ? Utils.getChannel(optionsMap) : req.channel, req.options, req.session);
                Long primaryId = dbManager.insert(history);
                SendRes res = new SendRes();
                res.requestId = requestIds;

                // If insert returns null, the response is still sent, but without a primaryId.
                if (primaryId != null) {
                    res.primaryId = primaryId;
                }

                res.code = code;
                // The success callback is used even when the send failed. Callers must read
                // res.code to tell "200" from "-2001".
                TUNIResultUtil.success(successCallback, res);
                // This success event fires whenever the record was stored, whatever code the send
                // produced. The fail event below fires only when building or storing the record
                // throws.
                EventUtils.getInstance().eventSendAiassistantSuccess(Utils.getCurrentHomeId(), requestIds);
                L.i(TAG, "sendAIAssistant code=" + code + ",message=" + message + " primaryId: " + res.primaryId);
            } catch (Exception e) {
                L.e(TAG, "error:sendAIAssistant insert e=" + e);
                TUNIResultUtil.error(errCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "insert db error e=" + e);
                EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(), requestIds);
            }
        });
    }

    @WorkerThread
    @Override
    public void terminateAIAssistant(@NonNull TerminateReq req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // With no requestId given, a fresh id is made, so the terminate call cannot match
                // any earlier request. Success is reported right after terminate() returns, with
                // no error path here.
                String requestId = TextUtils.isEmpty(req.requestId)?Utils.createRequestId(): req.requestId;
                AIServiceManager.getInstance().terminate(requestId, Utils.getCurrentHomeId());
                TUNIResultUtil.success(successCallback);
            }
        });
    }

    @WorkerThread
    @Override
    public void updateAIAssistantInfo(@NonNull UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errCallback) {
        L.i(TAG, "updateAIAssistantInfo req=" + JSON.toJSONString(req));

        ThreadEnv.io().execute(() -> {
            try {
                // Acts as a partial update: each field is overwritten only when the request
                // supplies it, and otherwise keeps its stored value.
                ThingAIHistory updateHistory = dbManager.getById(req.primaryId);
                L.d(TAG, "updateAIAssistantInfo old=" + JSON.toJSONString(updateHistory));

                if (updateHistory != null) {
                    if (req.data != null) {
                        updateHistory.setData(req.data);
                    }

                    if (req.code != null) {
                        updateHistory.setCode(req.code);

                    }

                    if (req.message != null) {
                        updateHistory.setMessage(req.message);
                    }

                    if (req.source != null) {
                        try {
                            // Any integer text is accepted. Only non-numeric text is rejected, and
                            // then the method returns before any change is written, so the record
                            // stays as it was.
                            updateHistory.setSource(Integer.valueOf(req.source));
                        } catch (NumberFormatException e) {
                            L.e(TAG, "params exception by source , must be 1 or 2");
                            TUNIResultUtil.error(errCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "params exception by source , must be 1 or 2");
                            return;
                        }
                    }

                    // type uses an emptiness check rather than a null check, so an empty string
                    // leaves the stored type unchanged.
                    if (!TextUtils.isEmpty(req.type)) {
                        updateHistory.setType(req.type);
                    }

                    // An explicit channel takes priority. Otherwise a channel found in options
                    // replaces the stored one. Malformed options JSON throws here and is reported
                    // through the outer catch.
                    if (req.channel != null) {
                        updateHistory.setChannel(req.channel);
                    } else {
                        if (req.options != null) {
                            String channel = Utils.getChannel(JSON.parseObject(req.options, new TypeReference<Map<String, String>>() {}));

                            if (channel != null) {
                                updateHistory.setChannel(channel);
                            }
                        }
                    }

                    if (req.session != null) {
                        updateHistory.setSession(req.session);
                    }

                    if (req.options != null) {
                        updateHistory.setOptions(req.options);
                    }

                    // Every field change is written in one update, after all checks have passed.
                    dbManager.update(updateHistory);
                    TUNIResultUtil.success(successCallback);
                } else {
                    L.e(TAG, "updateAIAssistantInfo error: con not find the primaryId = " + req.primaryId);
                    TUNIResultUtil.error(errCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "con not find the primaryId = " + req.primaryId);
                }
            } catch (Exception e) {
                L.e(TAG, "error: updateAIAssistantInfo e=" + e);
                TUNIResultUtil.error(errCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }
}
