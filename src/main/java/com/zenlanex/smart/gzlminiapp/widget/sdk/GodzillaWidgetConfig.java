package com.zenlanex.smart.gzlminiapp.widget.sdk;

/** How a host shows its widgets: whether a placeholder image (the last rendered look) shows while they load. */
public class GodzillaWidgetConfig {
    private boolean showPlaceholder = true;

    public boolean isShowPlaceholder() { return showPlaceholder; }
    public void setShowPlaceholder(boolean showPlaceholder) { this.showPlaceholder = showPlaceholder; }
}
