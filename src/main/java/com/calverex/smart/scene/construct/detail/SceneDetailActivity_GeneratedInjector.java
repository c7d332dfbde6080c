package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component; its one method fills in
 * SceneDetailActivity's injected members, one activity per call.
 */
@OriginatingElement(
        topLevelClass = SceneDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneDetailActivity_GeneratedInjector {
    void injectSceneDetailActivity(
            SceneDetailActivity sceneDetailActivity);
}
