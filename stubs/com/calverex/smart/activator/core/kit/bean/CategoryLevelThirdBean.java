// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a product entry of the pairing catalogue
package com.calverex.smart.activator.core.kit.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevelThirdBean {
    private String name, productId;
    private List<LinkModeBean> linkModes = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public List<LinkModeBean> getLinkModes() { return linkModes; }
    public void setLinkModes(List<LinkModeBean> linkModes) { this.linkModes = linkModes; }

    /** One way the product can be paired (8: wired gateway). */
    public static class LinkModeBean {
        private int linkMode;

        public int getLinkMode() { return linkMode; }
        public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
    }
}
