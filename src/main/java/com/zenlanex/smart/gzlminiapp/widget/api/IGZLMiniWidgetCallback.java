package com.zenlanex.smart.gzlminiapp.widget.api;

/** Tells the host that the widget at an index asked to be removed. */
public interface IGZLMiniWidgetCallback {
    void onRemove(int index);
}
