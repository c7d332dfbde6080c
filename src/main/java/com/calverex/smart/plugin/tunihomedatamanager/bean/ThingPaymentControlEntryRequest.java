package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Parameters of paymentControlEntry: the entry id.
 */
public class ThingPaymentControlEntryRequest {
    public String entryID;
}
