// Stand-in for the smart-home cloud SDK (com.calverex): a data-point report with the time of each data point
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class DpsInfoBean {
    private String dps;
    private Map<String, Long> dpsTime;

    public String getDps() { return dps; }
    public void setDps(String dps) { this.dps = dps; }
    public Map<String, Long> getDpsTime() { return dpsTime; }
    public void setDpsTime(Map<String, Long> dpsTime) { this.dpsTime = dpsTime; }
}
