// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
