// Stand-in for the smart-home health body-composition service (com.calverex.smart.health.bcm.api): the TFLite model bundle
package com.calverex.smart.health.bcm.api;

import com.calverex.smart.api.service.MicroService;

public abstract class HealthBCMService extends MicroService {
    /** The same inputs and outputs as NCNNApi.forward. */
    public abstract float[] bodyScaleAlgorithm(float[] input);
}
