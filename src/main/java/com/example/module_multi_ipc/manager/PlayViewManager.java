/*
 * Process-wide singleton holding three String-keyed maps: play views, cached play views and
 * DoubleIpcBean entries. clearAll sets all three to null, and each getter lazily rebuilds an empty
 * map. Callers of the getters therefore never see null after clearAll, while direct field reads
 * can.
 */
package com.example.module_multi_ipc.manager;

import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.view.PlayView;

import java.util.HashMap;

public class PlayViewManager {
    public static PlayViewManager instance;
    public HashMap<String, PlayView> playViews = new HashMap<>();

    /**
     * Returns the current map, replacing a null one with a new empty map first.
     */
    public HashMap<String, PlayView> getPlayViewCache() {
        if(playViewCache == null){
            playViewCache = new HashMap<>();
        }
        return playViewCache;
    }

    public HashMap<String, PlayView> playViewCache = new HashMap<>();
    public HashMap<String, DoubleIpcBean> doubleIpcBeans = new HashMap<>();

    public synchronized static PlayViewManager getInstance() {
        if (instance == null) {
            instance = new PlayViewManager();
        }
        return instance;
    }

    public HashMap<String, DoubleIpcBean> getDoubleIpcBeans() {
        if(doubleIpcBeans == null){
            doubleIpcBeans = new HashMap<>();
        }
        return doubleIpcBeans;
    }

    public HashMap<String, PlayView> getPlayViews() {
        if(playViews == null){
            playViews = new HashMap<>();
        }
        return playViews;
    }
    public void setPlayViewCache(HashMap<String, PlayView> playViewCache) {
        this.playViewCache = playViewCache;
    }

    /**
     * Drops the references without releasing any view; popNative releases each PlayView before
     * calling this.
     */
    public void clearAll(){
        playViews = null;
        playViewCache = null;
        doubleIpcBeans = null;
    }

    public void setDoubleIpcBeans(HashMap<String, DoubleIpcBean> doubleIpcBeans) {
        this.doubleIpcBeans = doubleIpcBeans;
    }

    public void setPlayViews(HashMap<String, PlayView> playViews) {
        this.playViews = playViews;
    }
}
