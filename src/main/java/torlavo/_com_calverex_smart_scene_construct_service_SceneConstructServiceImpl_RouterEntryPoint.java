package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.calverex.smart.scene.construct.service.SceneConstructServiceImpl.RouterEntryPoint")
public class _com_calverex_smart_scene_construct_service_SceneConstructServiceImpl_RouterEntryPoint {
}
