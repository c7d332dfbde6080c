// Stand-in for the smart-home cloud SDK (com.calverex): kinds of tracked pages
package com.calverex.smart.auto.page.track.api;

public enum PageType {
    NATIVE, RN, H5
}
