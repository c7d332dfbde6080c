// Stand-in for the smart-home sign-in captcha event (com.calverex.smart.login.captcha): carries the captcha ticket
package com.calverex.smart.login.captcha.api.event.model;

import java.util.Map;

public class TicketEventModel {
    private final Map<String, Object> map;

    public TicketEventModel(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
