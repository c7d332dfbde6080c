/*
 * Wraps message SDK calls so each one reports through a Result holder: a request first posts
 * LOADING to networkState, then posts either a failure carrying the error code and message, or
 * SUCCESS with the data. requestMessageBySrcId fetches alarm messages for one source. When some of
 * those messages need an encryption key, it makes a second call for the keys before converting.
 * change turns raw MessageBeans into MessageStatusBeans with a display type, day and month, and
 * appends fetched keys to attachment URLs. One message core is created per instance, serves every
 * request except the source-id list fetch, and is released by onDestroy.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MessageRepositoryImpl implements MessageRepository {

    /**
     * Created in the constructor and used by every request here except the source-id list fetch,
     * which goes through ThingHomeSdk's message instance.
     */
    private final IThingSmartMessageCore mMessageCore;

    private static final String TAG = "MessageRepositoryImpl";

    public MessageRepositoryImpl() {
        this.mMessageCore = PersonalMessageCore.newThingSmartMessageCore();
    }

    @Override
    public void requestMessageBySrcId(int type, String id, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit, MessageType.MSG_REPORT, id, true, true,
                new IThingDataCallback<MessageListBean>() {
                    @Override
                    public void onError(String code, String error) {
                        // On failure only networkState changes; the previously posted list in t
                        // stays as it was.
                        mBeanResult.networkState.postValue(NetworkState.failed(code, error));
                    }

                    @Override
                    public void onSuccess(MessageListBean result) {
                        // Builds one key request for each message flagged isNeedPullEncKey, using
                        // the message id as the business number that change later matches keys
                        // against.
                        List<MessageEncryptImageKeyRequest> messageEncryptImageKeyRequestList = new ArrayList<>();
                        if (result != null && result.getDatas() != null) {
                            for (MessageBean messageBean : result.getDatas()) {
                                if (messageBean.isNeedPullEncKey()) {
                                    MessageEncryptImageKeyRequest messageEncryptImageKeyRequest = new MessageEncryptImageKeyRequest();
                                    messageEncryptImageKeyRequest.setBusinessNo(messageBean.getId());
                                    messageEncryptImageKeyRequest.setHomeId(messageBean.getHomeId());
                                    messageEncryptImageKeyRequest.setDeviceId(messageBean.getMsgSrcId());
                                    messageEncryptImageKeyRequest.setTime(messageBean.getTime());
                                    messageEncryptImageKeyRequestList.add(messageEncryptImageKeyRequest);
                                }
                            }
                        }

                        // The second network call is made only when at least one message needs a
                        // key; otherwise the list is converted right away with no keys.
                        if (!messageEncryptImageKeyRequestList.isEmpty()) {
                            mMessageCore.getMessageEncryptImageKeyList(messageEncryptImageKeyRequestList,
                                    new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                                        @Override
                                        public void onError(String code, String error) {
                                            // A key fetch failure still posts the messages, with
                                            // no keys, and reports SUCCESS. Because messageType 0
                                            // falls to the default branch of change, every item
                                            // here gets display type 4.
                                            mBeanResult.t.postValue(change(0, result, null));
                                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                        }

                                        @Override
                                        public void onSuccess(List<MessageEncryptImageKeyBean> messageEncryptImageKeyBean) {
                                            mBeanResult.t.postValue(change(0, result, messageEncryptImageKeyBean));
                                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                        }
                                    });
                        } else {
                            mBeanResult.t.postValue(change(0, result, null));
                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                        }
                    }
                });

    }

    @Override
    public void requestMessageListByType(int messageType, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        MessageType requestType = MessageType.MSG_NOTIFY;
        // Maps 1 to MSG_REPORT, 2 to MSG_FAMILY and any other value to MSG_NOTIFY. The raw
        // messageType is also passed to change, where it picks the display type.
        if (messageType == 1) {
            requestType = MessageType.MSG_REPORT;
        } else if (messageType == 2) {
            requestType = MessageType.MSG_FAMILY;
        }

        mMessageCore.requestMessageListByType(offset, limit, requestType, new IThingDataCallback<MessageListBean>() {
            @Override
            public void onError(String code, String error) {
                mBeanResult.networkState.postValue(NetworkState.failed(code, error));
            }

            @Override
            public void onSuccess(MessageListBean result) {
                mBeanResult.t.postValue(change(messageType, result, null));
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }

    /**
     * Returns an empty list when result or its data list is null. Keys are mapped by business
     * number, and when a business number repeats, the later key wins.
     */
    public List<MessageStatusBean> change(int messageType, MessageListBean result, List<MessageEncryptImageKeyBean> messageEncryptImageKeyBean) {
        Map<String, String> keyMap = new ArrayMap<>();
        String key;
        if (messageEncryptImageKeyBean != null) {
            for (MessageEncryptImageKeyBean keyBean : messageEncryptImageKeyBean) {
                keyMap.put(keyBean.getBusinessNo(), keyBean.getBusinessKey());
            }
        }

        List<MessageStatusBean> messageStatusBeanList = new ArrayList<>();
        if (result == null || result.getDatas() == null) {
            return messageStatusBeanList;
        }
        for (MessageBean bean : result.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            // Keys fetched for ids that are not in this result are never looked up; a message
            // without a key keeps its attachments unchanged.
            key = keyMap.get(bean.getId());
            if (bean.isNeedPullEncKey() && !TextUtils.isEmpty(key)) {
                String msgImage = bean.getAttachPics();
                // A key is appended only when the URL has no "@" section. For example, "a.jpg"
                // becomes "a.jpg@k", while "a.jpg@x" splits into two parts and stays unchanged.
                if (!TextUtils.isEmpty(msgImage) && msgImage.split("@").length <= 1) {
                    bean.setAttachPics(msgImage + "@" + key);
                }
                // The rebuilt video list keeps the original order and passes empty or null entries
                // through. A null or empty video list is not replaced.
                List<String> newVideoList = new ArrayList<>();

                List<String> videoList = bean.getAttachVideos();
                if (videoList != null && videoList.size() > 0) {
                    for (String video : videoList) {
                        if (!TextUtils.isEmpty(video)) {
                            if (video.split("@").length <= 1) {
                                newVideoList.add(video + "@" + key);
                            } else {
                                newVideoList.add(video);
                            }
                        } else {
                            newVideoList.add(video);
                        }
                    }
                    bean.setAttachVideos(newVideoList);
                }
            }

            statusBean.setChecked(false);
            statusBean.setEdit(false);
            statusBean.setType(4);
            // Display types are 1 to 5, 2 to 2, and 3 to 3 (or 7 when marketing is flagged); any
            // other messageType, including 0, gives 4.
            switch (messageType) {
                case 1:
                    statusBean.setType(5);
                    break;
                case 2:
                    statusBean.setType(2);
                    break;
                case 3:
                    statusBean.setType(3);
                    String extendParams = bean.getExtendParams();
                    // Only a top-level "marketing" key in the extend-params JSON object turns a
                    // notification into type 7; its value is not checked.
                    if (!TextUtils.isEmpty(extendParams) && JSON.parseObject(extendParams).containsKey("marketing")) {
                        statusBean.setType(7);
                    }

                    break;
                default:
                    statusBean.setType(4);
                    break;
            }
            statusBean.setData(bean);
            // The day and month are formatted from the message time with the patterns "dd" and
            // "MM", and are stored as strings on the status bean.
            statusBean.setDay(TimeUtils.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.format(statusBean.getData().getTime(), "MM"));

            messageStatusBeanList.add(statusBean);
        }

        return messageStatusBeanList;
    }

    @Override
    public void readAllMessages(int messageType, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // Unlike the list requests, the read calls post SUCCESS before the result value, so
        // networkState observers run before t changes.
        mMessageCore.readAllMessage(messageType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                // The failure's code and message come from the BusinessResponse, not from the
                // bizResult argument.
                result.networkState.postValue(NetworkState.failed(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });
    }

    @Override
    public void readMessageByIds(int messageType, String msgSrcId, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // Marks the messages of the given type that belong to msgSrcId as read, and reports
        // through the same LOADING, then SUCCESS or failure, sequence.
        mMessageCore.readMessageList(messageType, msgSrcId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.failed(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });
    }

    @Override
    public void deleteMessageByIds(int type, String ids, String deviceIds, Result<Boolean> mDeleteBeanLiveData) {
        // Both comma-separated strings become lists, and null or empty input becomes an empty
        // list. For example, "a,b," gives ["a", "b"], because split drops trailing empty parts.
        List<String> msgSrcIds = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            msgSrcIds = Arrays.asList(ids.split(","));
        }

        List<String> deviceIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceIds)) {
            deviceIdList = Arrays.asList(deviceIds.split(","));
        }

        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        mMessageCore.deleteMessageByIds(type, msgSrcIds, deviceIdList, new IBooleanCallback() {
            @Override
            public void onError(String code, String error) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.failed(code, error));
            }

            @Override
            public void onSuccess() {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                // On success t is always true; a failure leaves t untouched and reports only
                // through networkState.
                mDeleteBeanLiveData.t.postValue(true);
            }
        });
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener) {
        // A plain pass-through with no LiveData: the caller's listener receives the core's
        // callbacks directly.
        mMessageCore.getFamilyByDevice(devId, listener);
    }

    @Override
    public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener) {
        mMessageCore.getFamilyByScene(sceneId, listener);
    }

    @Override
    public void onDestroy() {
        // Releases the message core that every request on this instance shares.
        mMessageCore.onDestroy();
    }

}
