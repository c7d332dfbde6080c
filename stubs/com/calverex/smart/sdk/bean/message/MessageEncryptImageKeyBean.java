// Stand-in for the smart-home cloud SDK (com.calverex): message centre: key of an encrypted message image
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyBean {
    private String businessNo, businessKey;

    public MessageEncryptImageKeyBean() { }

    public MessageEncryptImageKeyBean(String businessNo, String businessKey) {
        this.businessNo = businessNo;
        this.businessKey = businessKey;
    }

    public String getBusinessNo() { return businessNo; }
    public String getBusinessKey() { return businessKey; }
}
