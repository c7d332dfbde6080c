package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;

/**
 * cache item attributes, those attribute info is parsed from file's name
 */
class CacheEntry {
    String key;
    String path;
    long expireTime;
    long   startTime;

    /**
     * The name is expected as "<key>_e<expire>_s<start>": "abc_e200_s100" gives key "abc",
     * expireTime 200 and startTime 100.
     */
    public CacheEntry(File file) {
        //reset
        this.key = "";
        this.path = "";
        this.expireTime = Long.MAX_VALUE;

        // parse from the file's name
        String name = file.getName();
        try {
            // A name lacking "_e" or "_s" makes a substring call throw; key then stays empty and
            // expireTime stays Long.MAX_VALUE.
            int endIndex = name.lastIndexOf("_s");
            String startTimeStr = name.substring(endIndex + 2);
            startTime = WebViewUtils.parseLongOrDefault(startTimeStr, 0);

            int keyIndex = name.lastIndexOf("_e");
            String expireTimeStr = name.substring(keyIndex + 2, endIndex);
            expireTime = WebViewUtils.parseLongOrDefault(expireTimeStr, Long.MAX_VALUE);

            key = name.substring(0, keyIndex);
        } catch (IndexOutOfBoundsException exp) { // if errors, use the default.
        } finally {
            // The path is set even when parsing fails, so every entry can still be found and
            // deleted by path.
            this.path = file.getAbsolutePath();
        }
    }
}
