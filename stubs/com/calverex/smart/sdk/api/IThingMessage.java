// Stand-in for the smart-home cloud SDK (com.calverex): message centre: messages of a source (device)
package com.calverex.smart.sdk.api;

import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

public class IThingMessage {
    /** Do-not-disturb periods in force, by id: start, end and the devices (JSON) they apply to. */
    public static final java.util.Map<Long, String[]> dndPeriods = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong dndIds = new java.util.concurrent.atomic.AtomicLong();

    /** A one-off period; answers its id. The end must come after the start. */
    public void addOnceDND(String startTime, String endTime, String params, IThingDataCallback<Long> callback) {
        if (startTime == null || endTime == null || startTime.compareTo(endTime) >= 0) {
            callback.onError("PARAM_ERROR", "the period must end after it starts");
            return;
        }
        long id = dndIds.incrementAndGet();
        dndPeriods.put(id, new String[]{startTime, endTime, params});
        callback.onSuccess(id);
    }

    public void removeDND(long id, IResultCallback callback) {
        if (dndPeriods.remove(id) == null) callback.onError("DND_NOT_EXIST", "no do-not-disturb period " + id);
        else callback.onSuccess();
    }

    /** A page of the messages of one source (msgSrcId), newest first. */
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean needEncrypt,
                                         boolean needSort, IThingDataCallback<MessageListBean> callback) {
        callback.onSuccess(PersonalMessageCore.page(type, offset, limit, m -> msgSrcId != null && msgSrcId.equals(m.getMsgSrcId())));
    }
}
