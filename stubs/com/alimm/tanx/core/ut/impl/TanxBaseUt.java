// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.alimm.tanx.core.ut.impl;

import com.alimm.tanx.core.ad.bean.BidInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** UT statistics: events are kept in memory (the last 200). */
public class TanxBaseUt {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void record(String event) {
        if (events.size() >= 200) events.remove(0);
        events.add(event);
    }

    public static void utError(int code, String name, String message, String tag) {
        record("error:" + code + ":" + name + ":" + tag);
    }

    public static void shake(String name, BidInfo bidInfo, Map<String, Object> params) {
        record("shake:" + name + (params == null ? "" : ":" + params));
    }
}
