// Stand-in for the mini-app client API (com.cyrifen.smart.miniappclient.api): the interface the container implements.
package com.cyrifen.smart.miniappclient.api;

import android.content.Context;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;

public interface IThingMiniWidgetClient {
    void createWidgetView(WidgetCreatorBuilder creator);
    void preloadWidget(String appId);
    void showWidgetDialog(Context context, String url, IMiniAppWidgetDialogCB callback);
}
