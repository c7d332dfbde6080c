package com.calverex.smart.scene.home.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeAutomationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OptimizeAutomationListFragment_GeneratedInjector {
  void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment optimizeAutomationListFragment);
}
