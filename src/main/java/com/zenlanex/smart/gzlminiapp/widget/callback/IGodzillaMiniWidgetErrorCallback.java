package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;

/** Reports a widget's errors to the host. */
public interface IGodzillaMiniWidgetErrorCallback {
    void onWidgetError(GodzillaMiniWidgetError error);
}
