/*
 * Supplies the string key that registers the delay-execution view model in Hilt's view-model key
 * set. The key comes from the key module and is checked for null before it is returned. get and
 * the static provide return the same value, and create always returns one shared instance.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // Throws instead of returning null if the key module provides null, so a missing key fails
        // at lookup rather than later.
        return Preconditions.checkNotNullFromProvides(DelayExecutionViewModel_HiltModules.KeyModule.provide());
    }

    public static final class InstanceHolder {
        /**
         * Lazily created on the first call to create, because the JVM initialises InstanceHolder
         * only when it is first accessed.
         */
        private static final DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
