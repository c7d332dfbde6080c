// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.alimm.tanx.core.ut.impl;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.Map;

public class TanxExposerUt {
    public static void sendMonitorSuc(AdMonitorType type, String url, Map<String, Object> utArgs) {
        TanxBaseUt.record("monitor_suc:" + type + ":" + url);
    }

    public static void sendMonitorFail(AdMonitorType type, String url, int code, String msg, Map<String, Object> utArgs) {
        TanxBaseUt.record("monitor_fail:" + type + ":" + url + ":" + code);
    }
}
