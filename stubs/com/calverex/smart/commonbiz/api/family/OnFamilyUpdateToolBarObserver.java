// Stand-in for the smart-home cloud SDK's family service API (com.calverex): told whether the tool bars show
// the family name (true) or the user's avatar (false)
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void onUpdate(boolean showFamilyName);
}
