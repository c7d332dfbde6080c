// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.log;

public class LogItemBean {
    public final String id;
    public final String type;
    public final String extra;
    public final long time = System.currentTimeMillis();

    public LogItemBean(String id, String type, String extra) {
        this.id = id;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return time + "\t" + type + "\t" + id + "\t" + extra;
    }
}
