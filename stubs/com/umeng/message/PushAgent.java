// Stand-in for the Umeng push SDK (com.umeng): no server; registration, tokens and aliases are kept in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private String deviceToken;
    /** alias type to alias */
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** Fails before UMConfigure.init; else answers with a token made from the app key and package. */
    public void register(UPushRegisterCallback callback) {
        if (UMConfigure.getAppKey() == null) {
            callback.onFailure("-1", "UMConfigure.init was not called");
            return;
        }
        deviceToken = Integer.toHexString((UMConfigure.getAppKey() + "/" + context.getPackageName()).hashCode());
        callback.onSuccess(deviceToken);
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        if (deviceToken == null) {
            callback.onMessage(false, "not registered");
            return;
        }
        aliases.put(type, alias);
        callback.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        callback.onMessage(removed, removed ? "alias deleted" : "no such alias");
    }
}
