package com.calverex.smart.plugin.tunihomedatamanager.observer;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

/**
 * A family observer that only cares about the current home changing: a shift is reported as
 * onFamilyChange.
 */
public abstract class OnHomeFamilyChangeObserver implements OnFamilyChangeObserver {
    @Override
    public void onFamilyShift(long familyId, String familyName) {
        onFamilyChange(familyId, familyName);
    }

    public abstract void onFamilyChange(long familyId, String familyName);
}
