package com.calverex.smart.plugin.tuniloginmanager.bean;

import java.util.Map;

/**
 * The captcha ticket a mini-app hands to onTicketSuccess.
 */
public class TicketModel {
    public Map<String, Object> map;
}
