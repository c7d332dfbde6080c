package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component; its one method fills in
 * ConstructConditionDeviceDialogFragment's injected members, one fragment per call.
 */
@OriginatingElement(
        topLevelClass = ConstructConditionDeviceDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructConditionDeviceDialogFragment_GeneratedInjector {
    void injectConstructConditionDeviceDialogFragment(
            ConstructConditionDeviceDialogFragment constructConditionDeviceDialogFragment);
}
