package app.idcheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids a flag asks for (bits: 1 OUID, 2 DUID, 4 GUID, 8 AUID, 16 APID, 32 OUID_STATUS), whether a
 * flag is valid (10000; 10001 asks for nothing, 10002 has unknown bits) and how long each id may
 * be cached.
 */
public class IdProvider {
    static final String[] NAMES = {"OUID", "DUID", "GUID", "AUID", "APID", "OUID_STATUS"};

    public static int checkStatus(int flag) {
        if (flag <= 0) return 10001;
        if ((flag & ~((1 << NAMES.length) - 1)) != 0) return 10002;
        return 10000;
    }

    public static List<String> getIdList(int flag) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            if ((flag & (1 << i)) != 0) ids.add(NAMES[i]);
        }
        return ids;
    }

    /** One day for OUID and its status, seven days for the others. */
    public static long getExpireTime(String id) {
        return id != null && id.startsWith("OUID") ? 86_400_000L : 7 * 86_400_000L;
    }
}
