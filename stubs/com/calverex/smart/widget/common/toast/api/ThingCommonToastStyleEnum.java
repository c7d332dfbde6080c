// Stand-in for the smart-home cloud SDK (com.calverex): toast styles
package com.calverex.smart.widget.common.toast.api;

public enum ThingCommonToastStyleEnum {
    NORMAL, SUCCESS, FAIL, ERROR
}
