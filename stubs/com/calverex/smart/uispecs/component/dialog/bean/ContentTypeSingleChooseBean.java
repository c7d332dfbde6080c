// Stand-in for the smart-home cloud SDK (com.calverex): single choice page content
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean implements java.io.Serializable {
    private String[] items;
    private int chooseItem;

    public String[] getItems() { return items; }

    public void setItems(String[] items) { this.items = items; }

    public int getChooseItem() { return chooseItem; }

    public void setChooseItem(int chooseItem) { this.chooseItem = chooseItem; }
}
