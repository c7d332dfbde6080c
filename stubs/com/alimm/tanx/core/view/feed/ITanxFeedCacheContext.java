// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.view.feed;

public interface ITanxFeedCacheContext {
    /** Forgets the views cached for this context. */
    void remove();
}
