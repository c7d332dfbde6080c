// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage AI event of a motion record
package com.calverex.smart.camera.middleware.cloud.bean;

public class AIEventBean {
    private String aiCode;
    private String aiCodeIcon;
    private String aiCodeDesc;

    public AIEventBean() {
    }

    public AIEventBean(String aiCode, String aiCodeDesc) {
        this.aiCode = aiCode;
        this.aiCodeDesc = aiCodeDesc;
    }

    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public String getAiCodeIcon() { return aiCodeIcon; }
    public void setAiCodeIcon(String aiCodeIcon) { this.aiCodeIcon = aiCodeIcon; }
    public String getAiCodeDesc() { return aiCodeDesc; }
    public void setAiCodeDesc(String aiCodeDesc) { this.aiCodeDesc = aiCodeDesc; }
}
