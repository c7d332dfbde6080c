/*
 * Plain mutable holder whose three fields AdMonitorExtraParams copies into JSON keys.
 */
package config;

import org.json.JSONObject;

public final class AdMonitorParamsData {
    /**
     * 广告位ID
     */
    public String pid;
    /**
     * 广告投放的自定义命名空间
     */
    public String                                nameSpace;
    public JSONObject utArgs;
}
