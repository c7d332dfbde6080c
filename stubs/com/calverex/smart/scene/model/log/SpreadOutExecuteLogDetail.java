// Stand-in for the smart-home cloud SDK (com.calverex): one action line of a scene's execution log
package com.calverex.smart.scene.model.log;

public class SpreadOutExecuteLogDetail {
    private String actionDisplay;
    private int execStatus;

    public String getActionDisplay() { return actionDisplay; }
    public void setActionDisplay(String actionDisplay) { this.actionDisplay = actionDisplay; }
    /** The action's status code (see ExecuteDetailStatus). */
    public int getExecStatus() { return execStatus; }
    public void setExecStatus(int execStatus) { this.execStatus = execStatus; }
}
