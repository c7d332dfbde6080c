// Stand-in for the smart-home cloud SDK (com.calverex): kinds of toolbar action
package com.calverex.smart.widget.common.toolbar.bean;

public enum ToolbarActionType {
    Text, Icon
}
