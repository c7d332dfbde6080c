// Stand-in for the smart-home panel i18n SDK (com.calverex.smart.panel.i18n.api.model): which product's panel texts
package com.calverex.smart.panel.i18n.api.model;

public class I18nRequestParam {
    public String productId;
    public String productVersion;

    public I18nRequestParam(String productId, String productVersion) {
        this.productId = productId;
        this.productVersion = productVersion;
    }
}
