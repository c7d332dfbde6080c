/*
 * Entry point through which Hilt's FragmentComponent injects DelayExecutionSettingDialogFragment.
 * The component implements this interface, and casting the component to this type and calling its
 * single method fills the fragment's fields.
 */
package com.calverex.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DelayExecutionSettingDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DelayExecutionSettingDialogFragment_GeneratedInjector {
    void injectDelayExecutionSettingDialogFragment(
            DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment);
}
