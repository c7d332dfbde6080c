// Stand-in for the host's home page guide-mask API (com.calverex.smart.homepage.mask): collects the anchors pages
// offer and shows the guide mask over them
package com.calverex.smart.homepage.mask.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGuideMaskService extends MicroService {
    /** The page offers anchors for the guide mask. */
    public abstract void registerMask(MaskContract.View<?> view);

    /** Shows the guide mask over the page's anchors now. */
    public abstract void requestGuideMask(MaskContract.View<?> view);
}
