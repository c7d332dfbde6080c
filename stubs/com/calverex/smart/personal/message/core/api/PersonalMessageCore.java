// Stand-in for the smart-home cloud SDK (com.calverex): message centre. The messages of the account are kept in memory by kind
// (MESSAGES, filled by the push channel or a test); pages are cut from them by offset and limit, newest
// first. Categories of the app: 1 = alarms (MSG_REPORT), 2 = home (MSG_FAMILY), 3 = notices (MSG_NOTIFY).
// Encrypted images get no key offline (the key call answers an error). Homes of devices and scenes come
// from the SDK's home data.
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class PersonalMessageCore {
    public static final Map<MessageType, List<MessageBean>> MESSAGES = new EnumMap<>(MessageType.class);

    static {
        for (MessageType type : MessageType.values()) MESSAGES.put(type, new ArrayList<>());
    }

    public static IThingSmartMessageCore newThingSmartMessageCore() {
        return new Core();
    }

    public static MessageType typeOf(int category) {
        return category == 1 ? MessageType.MSG_REPORT : category == 2 ? MessageType.MSG_FAMILY : MessageType.MSG_NOTIFY;
    }

    /** A page of the messages of one kind that pass the filter, newest first. */
    public static synchronized MessageListBean page(MessageType type, int offset, int limit, Predicate<MessageBean> filter) {
        List<MessageBean> all = new ArrayList<>();
        for (MessageBean m : MESSAGES.get(type)) if (filter.test(m)) all.add(m);
        all.sort(Comparator.comparingLong(MessageBean::getTime).reversed());
        MessageListBean page = new MessageListBean();
        page.setTotalCount(all.size());
        page.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        return page;
    }

    static class Core implements IThingSmartMessageCore {
        @Override
        public void requestMessageListByType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback) {
            callback.onSuccess(page(type, offset, limit, m -> true));
        }

        @Override
        public void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback) {
            callback.onError("API_NOT_AVAILABLE", "image keys need the vendor cloud");
        }

        @Override
        public void readAllMessage(int messageType, Business.ResultListener<Boolean> listener) {
            synchronized (PersonalMessageCore.class) {
                for (MessageBean m : MESSAGES.get(typeOf(messageType))) m.setHasNotRead(false);
            }
            listener.onSuccess(new BusinessResponse(), true, "readAllMessage");
        }

        @Override
        public void readMessageList(int messageType, String ids, Business.ResultListener<Boolean> listener) {
            List<String> list = java.util.Arrays.asList(ids.split(","));
            synchronized (PersonalMessageCore.class) {
                for (MessageBean m : MESSAGES.get(typeOf(messageType))) if (list.contains(m.getId())) m.setHasNotRead(false);
            }
            listener.onSuccess(new BusinessResponse(), true, "readMessageList");
        }

        /** Deletes by message id, or (alarms) every message of the given sources. */
        @Override
        public void deleteMessageByIds(int type, List<String> ids, List<String> msgSrcIds, IBooleanCallback callback) {
            if (ids.isEmpty() && msgSrcIds.isEmpty()) {
                callback.onError("PARAM_ERROR", "no message to delete");
                return;
            }
            synchronized (PersonalMessageCore.class) {
                for (List<MessageBean> list : MESSAGES.values()) {
                    list.removeIf(m -> ids.contains(m.getId()) || msgSrcIds.contains(m.getMsgSrcId()));
                }
            }
            callback.onSuccess();
        }

        @Override
        public void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            answerHome(device == null ? 0L : device.getHomeId(), listener, "getFamilyByDevice");
        }

        @Override
        public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener) {
            listener.onFailure(new BusinessResponse(false, "API_NOT_AVAILABLE", "scene homes need the vendor cloud"), null, "getFamilyByScene");
        }

        private void answerHome(long homeId, Business.ResultListener<FamilyGroupBean> listener, String api) {
            HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
            if (home == null) listener.onFailure(new BusinessResponse(false, "HOME_NOT_FOUND", "the device is in no home"), null, api);
            else listener.onSuccess(new BusinessResponse(), new FamilyGroupBean(home.getHomeId(), home.getName()), api);
        }

        @Override
        public void onDestroy() {
        }
    }
}
