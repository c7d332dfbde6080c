// Stand-in for the smart-home cloud SDK (com.calverex): the scene cloud service as the scene bundle's repositories take it
// (ThingSceneService implements it)
package com.calverex.smart.scene.api;

import com.calverex.smart.home.sdk.ThingSceneService;

public interface ISceneService {
    ThingSceneService.BaseService baseService();

    ThingSceneService.DeviceService deviceService();

    ThingSceneService.ConditionService conditionService();

    ThingSceneService.ExtService extService();
}
