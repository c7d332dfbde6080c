// Stand-in for the smart-home cloud SDK (com.calverex): told when the current home changes
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
