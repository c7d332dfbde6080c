/*
 * Reports a location lookup: filled LocationCB on success, bare failure otherwise.
 */
package com.calverex.smart.plugin.tunilocationmanager.callback;

import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;

public interface LocationCallback {
    void onSuccess(LocationCB locationCB);
    void onFail();
}
