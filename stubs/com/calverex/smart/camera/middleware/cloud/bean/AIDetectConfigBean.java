// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage AI detection config of a camera
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.ArrayList;
import java.util.List;

public class AIDetectConfigBean {
    private boolean aiDevice;
    private int switchState;
    private boolean supportCustomCode;
    private List<AIDetectEventBean> aiItemList = new ArrayList<>();
    private List<AIDetectEventBean> hasEventAIItemList = new ArrayList<>();

    public boolean isAiDevice() { return aiDevice; }
    public void setAiDevice(boolean aiDevice) { this.aiDevice = aiDevice; }
    public int getSwitchState() { return switchState; }
    public void setSwitchState(int switchState) { this.switchState = switchState; }
    public boolean isSupportCustomCode() { return supportCustomCode; }
    public void setSupportCustomCode(boolean supportCustomCode) { this.supportCustomCode = supportCustomCode; }
    public List<AIDetectEventBean> getAiItemList() { return aiItemList; }
    public void setAiItemList(List<AIDetectEventBean> aiItemList) { this.aiItemList = aiItemList; }
    public List<AIDetectEventBean> getHasEventAIItemList() { return hasEventAIItemList; }
    public void setHasEventAIItemList(List<AIDetectEventBean> list) { this.hasEventAIItemList = list; }
}
