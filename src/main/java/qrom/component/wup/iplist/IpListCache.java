/*
 * Loads the cached IP list for one run environment from a JSON file in the wup internal directory
 * into an IpTypeMap, once, at construction; with no file the map stays empty.
 */
package qrom.component.wup.iplist;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.FileUtil;
import qrom.component.wup.core.WupDirs;
import qrom.component.wup.iplist.model.IpTypeMap;

/**
 * Ip列表文件缓存类
 */
public class IpListCache {
    public static final String TAG = IpListCache.class.getSimpleName();
    public IpTypeMap ipListData;
    public final File file;

    public IpListCache(RunEnvType envType) {
        ipListData = new IpTypeMap();
        // The file name is the env type's name lower-cased in the default locale, so a name ABC
        // gives wup/iplist_abc.
        file = new File (WupDirs.getInternalDir(), "/wup/iplist_"
                + envType.name().toLowerCase(Locale.getDefault()));
        if (file.exists()) {
            loadFromFile();
        }
    }

    public IpTypeMap getIpListData() {
        return ipListData;
    }

    public final void loadFromFile() {
        try {
            ipListData.fromJson(new JSONObject(new String(FileUtil.readFile(file), "UTF-8")));
        } catch (Throwable t) {
            // Read, UTF-8 decode or JSON parse failures are only logged, so the constructor still
            // completes.
            QRomLog.e(TAG, t.getMessage(), t);
        }
    }
}
