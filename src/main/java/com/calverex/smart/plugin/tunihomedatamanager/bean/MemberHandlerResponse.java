package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Result of a member change made on a member page.
 */
public class MemberHandlerResponse {
    public String memberId;
    public boolean success;
}
