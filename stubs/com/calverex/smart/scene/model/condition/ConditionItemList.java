// Stand-in for the smart-home cloud SDK (com.calverex): kinds of condition available
package com.calverex.smart.scene.model.condition;

import java.util.ArrayList;
import java.util.List;

public class ConditionItemList implements java.io.Serializable {
    private List<ConditionItemDetail> envConds = new ArrayList<>();
    private List<ConditionItemDetail> devConds = new ArrayList<>();

    public List<ConditionItemDetail> getEnvConds() { return envConds; }
    public void setEnvConds(List<ConditionItemDetail> envConds) { this.envConds = envConds; }
    public List<ConditionItemDetail> getDevConds() { return devConds; }
    public void setDevConds(List<ConditionItemDetail> devConds) { this.devConds = devConds; }
}
