// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.tanx.exposer.achieve;

public enum AdMonitorType {
    CLICK, EXPOSE, INTERACT, INTERACT_DEDUPLICATION
}
