// Stand-in for the vendor UI kit (com.calverex.smart.widget.common.popover): tap on a popover row
package com.calverex.smart.widget.common.popover;

public interface IThingCommonPopoverItemListener {
    void onItemClick(int index, String option);
}
