// Stand-in for the smart-home cloud SDK (com.calverex): an invitation code of a home and the text to share it with
package com.calverex.sdk.home.bean;

public class InviteMessageBean {
    private String invitationCode, invitationMsgContent;

    public InviteMessageBean(String invitationCode, String invitationMsgContent) {
        this.invitationCode = invitationCode;
        this.invitationMsgContent = invitationMsgContent;
    }

    public String getInvitationCode() { return invitationCode; }
    public String getInvitationMsgContent() { return invitationMsgContent; }
}
