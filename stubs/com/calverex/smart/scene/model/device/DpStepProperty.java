// Stand-in for the smart-home cloud SDK (com.calverex): the step sizes (percent) a data point can be turned
// up or down by
package com.calverex.smart.scene.model.device;

import java.util.List;

public class DpStepProperty implements java.io.Serializable {
    private List<Integer> value;

    public List<Integer> getValue() { return value; }

    public void setValue(List<Integer> value) { this.value = value; }
}
