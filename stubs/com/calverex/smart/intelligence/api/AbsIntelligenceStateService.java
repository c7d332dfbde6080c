// Stand-in for the smart-home cloud SDK (com.calverex): scene (intelligence) state of the home
package com.calverex.smart.intelligence.api;

import com.calverex.smart.api.service.MicroService;

import org.json.JSONObject;

public abstract class AbsIntelligenceStateService extends MicroService {
    public abstract void refresh(JSONObject params);
}
