// Stand-in for the smart-home cloud SDK (com.calverex): a Matter device found by a scan
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

public class ThingMatterDiscovery {
    public SetupPayload payload;
    public String productName, iconUrlStr;
    public MatterFeatureInfo featureInfo = new MatterFeatureInfo();
}
