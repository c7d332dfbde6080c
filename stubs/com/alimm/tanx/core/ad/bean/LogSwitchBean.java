// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.bean;

/** The server's log switches: write logs, and upload them. */
public class LogSwitchBean {
    public boolean logWriteSwitch = true;
    public boolean logUploadSwitch;
}
