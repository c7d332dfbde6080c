/*
 * Passes each OPPO data message to the compatible base service first, then logs its content at
 * verbose level with this class's name.
 */
package com.solvivik.smart.um;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.solvivik.smart.utils.LgUtil;

/**
 * OPPO推送消息监听
 */
public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LgUtil.logVerbose("oppo OppoPushMessageService: " + dataMessage.getContent());
    }
}
