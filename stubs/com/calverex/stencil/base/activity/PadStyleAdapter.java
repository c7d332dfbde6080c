// Stand-in for the smart-home UI kit (com.calverex.stencil): how a page is laid out on a pad
package com.calverex.stencil.base.activity;

public interface PadStyleAdapter {
    /** Whether the page is shown as a centred popup on a pad. */
    boolean showAsPopup();
}
