// Stand-in for the smart-home cloud SDK (com.calverex): a paid-service entry the cloud configures
package com.calverex.smart.commonbiz.business.bean;

public class BusinessEntryBean {
    private String entranceId, entranceName, entranceProperty;
    private boolean show, forceIap;

    public BusinessEntryBean(String entranceId, String entranceName, String entranceProperty, boolean show, boolean forceIap) {
        this.entranceId = entranceId;
        this.entranceName = entranceName;
        this.entranceProperty = entranceProperty;
        this.show = show;
        this.forceIap = forceIap;
    }

    public String getEntranceId() { return entranceId; }
    public String getEntranceName() { return entranceName; }
    public String getEntranceProperty() { return entranceProperty; }
    public boolean isShow() { return show; }
    public boolean isForceIap() { return forceIap; }
}
