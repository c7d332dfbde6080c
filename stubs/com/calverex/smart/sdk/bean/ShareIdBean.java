// Stand-in for the smart-home cloud SDK (com.calverex): the devices of one share
package com.calverex.smart.sdk.bean;

import java.util.List;

public class ShareIdBean {
    private List<String> devIds;

    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
}
