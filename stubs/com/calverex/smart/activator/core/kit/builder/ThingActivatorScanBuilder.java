// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, what a device scan looks for
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingActivatorScanBuilder {
    public Context context;
    public List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
    public long millisTimeout = 120000;
    public long relationId;
    public String token, ssid, pwd, gwId;
    public Map<String, Object> extensions = new HashMap<>();
    public List<String> freePwdIdList, gwRouterIdList, lightningIdList;
    public List<ScanType> blueToothScanTypeList;

    public List<String> getLightningIdList() { return lightningIdList; }

    @Override
    public String toString() { return "ThingActivatorScanBuilder(" + scanTypeList + ", " + millisTimeout + " ms)"; }
}
