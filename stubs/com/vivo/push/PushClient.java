// Stand-in for the vivo push SDK (com.vivo.push): push state, reg id and aliases kept in memory.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import java.util.HashSet;
import java.util.Set;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;
    private final Set<String> aliases = new HashSet<>();

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** vivo push runs on vivo devices only. */
    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("not a vivo device");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(101);
            return;
        }
        regId = Integer.toHexString(("vivo/" + context.getPackageName()).hashCode());
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (regId == null || alias == null) {
            listener.onStateChanged(10001);
            return;
        }
        aliases.add(alias);
        listener.onStateChanged(0);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(aliases.remove(alias) ? 0 : 10001);
    }
}
