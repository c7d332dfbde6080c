// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ut.core;

public class LifeCycleManager {
    public interface AppVisibleCallBack {
        void appVisibleCallBack(boolean isBackGround, boolean isBackToForeground);
    }
}
