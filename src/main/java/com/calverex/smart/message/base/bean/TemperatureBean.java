package com.calverex.smart.message.base.bean;

/**
 * A quick do-not-disturb option row: its label and selection state (0 none, 1 loading,
 * 2 selected).
 */
public class TemperatureBean {
    private String label;
    private int selected;

    public TemperatureBean(String label, int selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int isSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
