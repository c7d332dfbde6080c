package qrom.component.wup.iplist.model;

import org.json.JSONException;
import org.json.JSONObject;

/** IP-list data read from its cached JSON form. */
public abstract class BaseIpData {
    public abstract void fromJson(JSONObject json) throws JSONException;
}
