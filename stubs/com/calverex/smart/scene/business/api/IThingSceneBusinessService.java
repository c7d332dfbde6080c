// Stand-in for the smart-home cloud SDK (com.calverex): scene editor pages
package com.calverex.smart.scene.business.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.model.NormalScene;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IThingSceneBusinessService extends MicroService {
    private final AtomicBoolean init = new AtomicBoolean(false);

    public AtomicBoolean getInit() { return init; }

    public abstract void editSceneBean(Activity activity, long homeId, NormalScene scene, int requestCode);
}
