// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.log;

public class LogResultBean {
    public final String fileName;
    public final long size;

    public LogResultBean(String fileName, long size) {
        this.fileName = fileName;
        this.size = size;
    }

    @Override
    public String toString() {
        return "LogResultBean{fileName=" + fileName + ", size=" + size + "}";
    }
}
