package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Parameters of inviteMember: the home, and optionally the role (with a custom role id) the invited member gets.
 */
public class InviteParams {
    public long homeId;
    public Integer role;
    public long customRoleId;
}
