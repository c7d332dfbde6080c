package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers of the assistant plug-in: current home and user, request ids, channels.
 */
public class Utils {
    public static final String TAG = "TUNIAIAssistantManager";

    /** The current home's id; 0 when there is none. */
    public static long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentHomeId();
    }

    /** MD5 (hex) of the signed-in user's id; "" when nobody is signed in. */
    public static String getUserIdMD5() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null || user.getUid() == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(user.getUid().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The "channel" option; null without options. */
    public static String getChannel(Map<String, String> options) {
        return options == null ? null : options.get("channel");
    }

    public static GroupHistoryResItem convertResItem(ThingAIHistory history) {
        GroupHistoryResItem item = new GroupHistoryResItem();
        item.primaryId = history.getPrimaryId();
        item.requestId = history.getRequestId();
        item.source = history.getSource();
        item.data = history.getData();
        item.code = history.getCode();
        item.message = history.getMessage();
        item.type = history.getType();
        item.channel = history.getChannel();
        item.options = history.getOptions();
        item.session = history.getSession();
        item.createTime = history.getCreateTime();
        return item;
    }
}
