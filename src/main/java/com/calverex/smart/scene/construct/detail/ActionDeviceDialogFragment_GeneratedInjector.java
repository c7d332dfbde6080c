package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component; its one method fills in
 * ActionDeviceDialogFragment's injected members, one fragment per call.
 */
@OriginatingElement(
        topLevelClass = ActionDeviceDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ActionDeviceDialogFragment_GeneratedInjector {
    void injectActionDeviceDialogFragment(
            ActionDeviceDialogFragment actionDeviceDialogFragment);
}
