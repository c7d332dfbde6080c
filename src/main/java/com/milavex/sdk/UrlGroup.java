/*
 * Keeps named URLs in insertion order plus a backup URL, and reads the entry at the current index.
 * The constructor seeds a single default entry at position 0.
 */
package com.milavex.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UrlGroup {
    public LinkedHashMap urls = new LinkedHashMap();


    public String backupUrl = "";
    public HashMap<String, String> extras = new HashMap<>();
    public boolean enabled = false;
    public int index = 0;

    public Object getCurrent(){
       return getUrlAt(index);
    }

    /**
     * Walks the keys in insertion order. An index below 0 or at least the size returns null, so
     * index 1 on a new group gives null.
     */
    public Object getUrlAt(int index){
        int idx = 0;
        for (Object obj: urls.keySet()) {
            if (idx == index){
                return urls.get(obj);
            }
            idx++;
        }
        return null;
    }

    public UrlGroup(String url, String backup) {
        urls.put("URL_KEY_DEFAULT",url);
        this.backupUrl = backup;
        index = 0;
    }
}
