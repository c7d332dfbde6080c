package qrom.component.wup.guid;

import android.content.SharedPreferences;

import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.crypto.SecureRandomUtil;

/** The device's 16-byte WUP GUID: made once at random and kept in preferences ("wup_guid"). */
public class GuidProvider {
    private static final GuidProvider INSTANCE = new GuidProvider();
    private byte[] guid;

    public static GuidProvider getInstance() {
        return INSTANCE;
    }

    /** Loads or makes the GUID ahead of the first request. */
    public void start() {
        getGuid();
    }

    public synchronized byte[] getGuid() {
        if (guid != null) return guid;
        SharedPreferences prefs = ContextHolder.getApplicationContextForSure().getSharedPreferences("wup_guid", 0);
        String hex = prefs.getString("guid", "");
        if (hex.length() == 32) {
            guid = new byte[16];
            for (int i = 0; i < 16; i++) guid[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        } else {
            guid = SecureRandomUtil.randomBytes(16);
            prefs.edit().putString("guid", StringUtil.byteToHexString(guid)).apply();
        }
        return guid;
    }
}
