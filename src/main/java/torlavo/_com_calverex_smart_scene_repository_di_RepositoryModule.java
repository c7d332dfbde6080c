package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    modules = "com.calverex.smart.scene.repository.di.RepositoryModule")
public class _com_calverex_smart_scene_repository_di_RepositoryModule {
}
