package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.List;

/**
 * Debug log lines of a camera panel.
 */
public class PanelDebugLogBody {
    public List<String> logList;
}
