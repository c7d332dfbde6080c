package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(
    components =  {
        "dagger.hilt.android.components.ActivityRetainedComponent",
    },
    modules =  {
        "com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule",
    }
)
public class _com_calverex_smart_scene_business_roomtag_DefaultRoomTagViewModelDelegateModule {
}
