package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

import java.util.List;

/**
 * Message requests of the message list; answers arrive in the given Result.
 */
public interface MessageRepository {
    void requestMessageBySrcId(int type, String id, int offset, int limit, Result<List<MessageStatusBean>> result);

    void requestMessageListByType(int messageType, int offset, int limit, Result<List<MessageStatusBean>> result);

    void readAllMessages(int messageType, Result<Boolean> result);

    void readMessageByIds(int messageType, String ids, Result<Boolean> result);

    void deleteMessageByIds(int type, String ids, String deviceIds, Result<Boolean> result);

    void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener);

    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener);

    void onDestroy();
}
