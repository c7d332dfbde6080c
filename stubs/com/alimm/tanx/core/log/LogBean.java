// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.log;

import java.util.ArrayList;
import java.util.List;

public class LogBean {
    public List<LogItemBean> events;

    public LogBean(List<LogItemBean> events) {
        this.events = events == null ? new ArrayList<>() : new ArrayList<>(events);
    }

    /** One line per event. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (LogItemBean item : events) sb.append(item).append('\n');
        return sb.toString();
    }
}
