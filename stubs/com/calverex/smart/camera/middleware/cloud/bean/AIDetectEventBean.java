// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage AI tag of the filter
package com.calverex.smart.camera.middleware.cloud.bean;

public class AIDetectEventBean {
    private String aiCode;
    private String aiCodeIcon;
    private String aiCodeDesc;
    private int orderValue;
    private boolean selected;

    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public String getAiCodeIcon() { return aiCodeIcon; }
    public void setAiCodeIcon(String aiCodeIcon) { this.aiCodeIcon = aiCodeIcon; }
    public String getAiCodeDesc() { return aiCodeDesc; }
    public void setAiCodeDesc(String aiCodeDesc) { this.aiCodeDesc = aiCodeDesc; }
    public int getOrderValue() { return orderValue; }
    public void setOrderValue(int orderValue) { this.orderValue = orderValue; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
