// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, steps run one after another for a mode
package com.calverex.smart.activator.core.kit.active.chains;

public interface IChain {
    void proceed(IRequest request);

    void stop();
}
