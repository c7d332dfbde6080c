// Stand-in for the smart-home panel i18n SDK (com.calverex.smart.panel.i18n.api): device panel texts by language
package com.calverex.smart.panel.i18n.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.Map;

public interface IPanelI18n {
    /** language -> (key -> text) of the product's panel, as cached. */
    Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param);

    /** Refreshes the cache of the product's panel texts from the cloud. */
    void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback);
}
