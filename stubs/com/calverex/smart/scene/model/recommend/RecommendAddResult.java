// Stand-in for the smart-home cloud SDK (com.calverex): the cloud's answer to adding a recommended scene
package com.calverex.smart.scene.model.recommend;

public class RecommendAddResult implements java.io.Serializable {
    private String ruleId;
    private Boolean credentialStatus;
    private String jumpUrl;

    /** The id of the scene created, or null when none was. */
    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }

    /** False when the recommendation must be paid for first. */
    public Boolean getCredentialStatus() { return credentialStatus; }
    public void setCredentialStatus(Boolean credentialStatus) { this.credentialStatus = credentialStatus; }

    /** The payment page of a recommendation not paid for. */
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
