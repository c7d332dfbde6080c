// Stand-in for the smart-home cloud SDK (com.calverex): device category offered in the scene editor
package com.calverex.smart.scene.model.device;

public class CategoryChooseItem {
    private final String categoryCode, name;
    private final boolean checked;

    public CategoryChooseItem(String categoryCode, String name, boolean checked) {
        this.categoryCode = categoryCode;
        this.name = name;
        this.checked = checked;
    }

    public String getCategoryCode() { return categoryCode; }
    public String getName() { return name; }
    public boolean getChecked() { return checked; }

    public CategoryChooseItem copy() { return new CategoryChooseItem(categoryCode, name, checked); }
}
