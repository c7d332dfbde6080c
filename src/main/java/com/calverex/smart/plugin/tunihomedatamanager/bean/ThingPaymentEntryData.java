package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.Map;

/**
 * A paid-service entry: whether it is shown and whether in-app purchase is forced.
 */
public class ThingPaymentEntryData {
    public String entryID;
    public String entryName;
    public Map entryExtensionInfo;
    public boolean isDisplayed;
    public boolean isIAPForced;
}
