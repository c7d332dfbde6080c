package com.oplus.log.record;

import java.util.HashMap;

public final class LogRecord {
    /**
     * Boxed so it can hold null, a third state besides true and false.
     */
    public Boolean flag = null;
    public Object payload;
    public String tag;
    public byte level;
    public long timestamp;
    public String threadName;
    public HashMap<String, String> extras;
    public com.oplus.log.sink.callback.RecordCallback callback;

    /**
     * 组装log
     * @param tag log标签
     * @param payload log
     * @param level log等级
     * @param threadName 线程名
     * @param extras 附加值
     */
    public LogRecord(String tag, Object payload, byte level, String threadName, HashMap<String, String> extras) {
        this.payload = payload;
        this.tag = tag;
        this.level = level;
        // Time is taken at construction, not when the record is later written.
        timestamp = System.currentTimeMillis();
        this.threadName = threadName;
        this.extras = extras;
        callback = null;
    }
}
