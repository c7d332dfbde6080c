// Stand-in for the smart-home cloud SDK (com.calverex): the push centre service of the host (named by bundles as an optional API)
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
}
