// Stand-in for the smart-home cloud SDK (com.calverex): current home shared with the bundles
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsBizBundleFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    /** Makes the home current; this part, which an app's override calls once it keeps the home, tells the host's relation service. */
    public void shiftCurrentFamily(long homeId, String homeName) {
        com.calverex.smart.wrapper.api.ThingWrapper.shiftRelation(homeId, homeName);
    }
}
