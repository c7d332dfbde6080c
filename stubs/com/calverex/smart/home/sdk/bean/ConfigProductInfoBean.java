// Stand-in for the smart-home cloud SDK (com.calverex): the pairing configuration of a product
package com.calverex.smart.home.sdk.bean;

public class ConfigProductInfoBean {
    public String productId, name, icon, category;
    public Boolean supportPlugPlay;
    public boolean support5G, appExcluded, whetherHasAuth = true, supportProductReplace;
    public int bindLevel;

    public boolean isSupportProductReplace() { return supportProductReplace; }
}
