/*
 * A JSONObject holding an event's extra fields, built from AdMonitorParamsData or parsed from a
 * JSON string.
 */
package config;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdMonitorExtraParams extends JSONObject
{

    public AdMonitorExtraParams(AdMonitorParamsData data)
    {
        try
        {
            this.put("pid", data.pid);
            this.put("nameSpace", data.nameSpace);
            // org.json removes a key that is put with null, so only a parsed instance can carry
            // macroArgs.
            this.put("macroArgs", null);
            this.put("utArgs", data.utArgs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public AdMonitorExtraParams(String json) throws JSONException
    {
        super(json);
    }
}
