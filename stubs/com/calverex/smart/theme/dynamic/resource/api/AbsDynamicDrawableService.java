// Stand-in for the host's dynamic-resource service API (com.calverex.smart.theme.dynamic): swaps a built-in
// drawable for a downloaded one
package com.calverex.smart.theme.dynamic.resource.api;

import android.net.Uri;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDynamicDrawableService extends MicroService {
    /** The address of the downloaded replacement of the drawable, or null to keep the built-in one. */
    public abstract Uri swapRes2Uri(int resId);
}
