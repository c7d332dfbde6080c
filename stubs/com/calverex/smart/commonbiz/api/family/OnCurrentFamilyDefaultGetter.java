// Stand-in for the smart-home cloud SDK (com.calverex): answer of the current-home request
package com.calverex.smart.commonbiz.api.family;

public interface OnCurrentFamilyDefaultGetter {
    void onCurrentFamilyInfoGet(long id, String name);
}
