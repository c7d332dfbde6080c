// Stand-in for the smart-home cloud SDK (com.calverex): precondition (effective period) of a scene
package com.calverex.smart.scene.model.edit;

public class PreCondition implements java.io.Serializable {
    private String condType;
    private PreConditionExpr expr;

    public String getCondType() { return condType; }

    public void setCondType(String condType) { this.condType = condType; }

    public PreConditionExpr getExpr() { return expr; }

    public void setExpr(PreConditionExpr expr) { this.expr = expr; }
}
