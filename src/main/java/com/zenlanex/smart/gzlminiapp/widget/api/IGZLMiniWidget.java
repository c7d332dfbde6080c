package com.zenlanex.smart.gzlminiapp.widget.api;

import android.view.View;

/** A mini-app widget a host screen embeds: how many widgets it shows and the view that shows them. */
public interface IGZLMiniWidget {
    int getWidgetSize();

    View getWidgetView();
}
