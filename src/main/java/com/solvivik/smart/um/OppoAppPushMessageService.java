/*
 * Passes each OPPO data message to the base service, then logs its content at verbose level with
 * this class's name as the tag.
 */
package com.solvivik.smart.um;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.solvivik.smart.utils.LgUtil;

/**
 * OPPO推送消息监听
 */
public class OppoAppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LgUtil.logVerbose("oppo OppoAppPushMessageService: " + dataMessage.getContent());
    }
}
