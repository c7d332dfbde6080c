package com.calverex.smart.scene.recommend.aigc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component; its one method fills in
 * DeviceRecommendDialogFragment's injected members, one fragment per call.
 */
@OriginatingElement(
        topLevelClass = DeviceRecommendDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceRecommendDialogFragment_GeneratedInjector {
    void injectDeviceRecommendDialogFragment(
            DeviceRecommendDialogFragment deviceRecommendDialogFragment);
}
