// Stand-in for the smart-home SDK's whole-house service API (com.calverex.smart.home.adv): whether the
// current home offers whole-house (space) features; none is registered here
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsWholeHouseService extends MicroService {
    public abstract boolean isSupportWholeHouse();
}
