// Stand-in for the smart-home cloud SDK (com.calverex): the current home of the bundles
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

public abstract class AbsRelationService extends MicroService {
    public abstract long getCurrentGid();

    public abstract String getCurrentName();

    public abstract void registerRelationShiftObserver(OnRelationChangeObserver observer);

    public abstract void unregisterRelationShiftObserver(OnRelationChangeObserver observer);
}
