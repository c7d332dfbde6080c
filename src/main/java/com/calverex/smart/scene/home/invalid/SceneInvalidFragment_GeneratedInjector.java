/*
 * Entry point through which the fragment component fills the injected fields of
 * SceneInvalidFragment. It is installed in FragmentComponent, so it reaches fragment-scoped
 * bindings.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SceneInvalidFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneInvalidFragment_GeneratedInjector {
    void injectSceneInvalidFragment(SceneInvalidFragment sceneInvalidFragment);
}
