// Stand-in for the smart-home cloud SDK (com.calverex): message centre: the personal message core
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.List;

public interface IThingSmartMessageCore {
    void requestMessageListByType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback);
    void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback);
    void readAllMessage(int messageType, Business.ResultListener<Boolean> listener);
    void readMessageList(int messageType, String ids, Business.ResultListener<Boolean> listener);
    void deleteMessageByIds(int type, List<String> ids, List<String> msgSrcIds, IBooleanCallback callback);
    void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener);
    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener);
    void onDestroy();
}
