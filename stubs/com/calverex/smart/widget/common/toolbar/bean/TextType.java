// Stand-in for the smart-home cloud SDK (com.calverex): text weights of a toolbar action
package com.calverex.smart.widget.common.toolbar.bean;

public enum TextType {
    Normal, Bold
}
