// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.log;

import java.util.List;

public interface ILog {
    void uploadLog();

    void write(LogItemBean item);

    void write(String type, String id, String extra);

    void write(List list);
}
