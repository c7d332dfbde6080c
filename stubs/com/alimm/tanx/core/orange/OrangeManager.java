// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.orange;

/** Remote settings; -1 means not set by the server. */
public class OrangeManager {
    private static final OrangeManager instance = new OrangeManager();
    private volatile int utUploadMaxCount = -1;

    public static OrangeManager getInstance() {
        return instance;
    }

    public int getUtUploadMaxCount() {
        return utUploadMaxCount;
    }

    public void setUtUploadMaxCount(int count) {
        this.utUploadMaxCount = count;
    }
}
