/*
 * Builds the message center's three category entries (alarm, family or device, notification), each
 * with a title, a numeric type, an unread flag, an identifier string and an icon. The unread flags
 * are read from global secure preferences each time the list is built, so every list is a snapshot
 * of the stored flags. requestMessageNew asks the red-dot service to refresh and, when its
 * callback runs, rebuilds the list and posts it to the caller's LiveData.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {


    public MessageContainerRepositoryImpl() {
    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> messageContainerBeanList = new ArrayList<>();
        // Entry type 1 is the alarm category, whose flag is read from "message_alarm_has_new" at
        // call time.
        messageContainerBeanList.add(new MessageContainerBean(context.getString(R.string.message_center_alarm), 1, ThingSecurityPreferenceGlobalUtil.getBoolean("message_alarm_has_new"),
                context.getString(R.string.message_center_alarm), "4lPNGV7FJd0TytMWAIlYq", R.drawable.personal_message_icon_tab_alarm));

        // Slot 2 shows the family label and icon when home management is supported and the device
        // label and icon otherwise; both variants share type 2, the same flag key and the same
        // identifier.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            messageContainerBeanList.add(new MessageContainerBean(context.getString(R.string.message_center_family), 2,
                    ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"), context.getString(R.string.message_center_family), "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_family));
        } else {
            messageContainerBeanList.add(new MessageContainerBean(context.getString(R.string.thing_message_center_device), 2,
                    ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"), context.getString(R.string.thing_message_center_device), "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_device));
        }

        messageContainerBeanList.add(new MessageContainerBean(context.getString(R.string.message_center_notify), 3,
                ThingSecurityPreferenceGlobalUtil.getBoolean("message_notification_has_new"), context.getString(R.string.message_center_notify), "4iaqCi29r7orQ4GCrnENN", R.drawable.personal_message_icon_tab_notification));


        return messageContainerBeanList;
    }

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> containerBean) {
        // The service is looked up by interface name; if none is registered, nothing is posted and
        // the LiveData keeps its previous value.
        IPersonalRedDotService service = (IPersonalRedDotService) MicroContext
                .findServiceByInterface(IPersonalRedDotService.class.getName());
        if (service != null) {
            // The callback's argument is ignored; the list is re-read from preferences, so it
            // carries whatever flags are stored when the callback runs.
            service.requestMessageNew(str -> {
                List<MessageContainerBean> messageContainerBeanList = getMessageList(context);
                // postValue lets the callback run on any thread, and observers receive the value
                // on the main thread.
                containerBean.postValue(messageContainerBeanList);
                return null;
            });
        }
    }


    /**
     * cancel
     */
    @Override
    public void cancelAll() {
    }
}
