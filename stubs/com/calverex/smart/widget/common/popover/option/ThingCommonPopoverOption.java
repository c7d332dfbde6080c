// Stand-in for the vendor UI kit (com.calverex.smart.widget.common.popover): one popover row, icon and text
package com.calverex.smart.widget.common.popover.option;

import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon;

public class ThingCommonPopoverOption {
    private final ThingCommonPopoverSimpleOptionIcon icon;
    private final String text;

    public ThingCommonPopoverOption(ThingCommonPopoverSimpleOptionIcon icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public ThingCommonPopoverSimpleOptionIcon getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
