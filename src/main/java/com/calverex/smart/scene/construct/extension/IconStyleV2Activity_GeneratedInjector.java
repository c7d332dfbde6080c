package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component; its one method fills in
 * IconStyleV2Activity's injected members, one activity per call.
 */
@OriginatingElement(
        topLevelClass = IconStyleV2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IconStyleV2Activity_GeneratedInjector {
    void injectIconStyleV2Activity(
            IconStyleV2Activity iconStyleV2Activity);
}
