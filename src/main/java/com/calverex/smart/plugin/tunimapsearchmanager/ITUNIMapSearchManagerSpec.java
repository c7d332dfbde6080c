/*
 * Declares two asynchronous map-search operations: fetching details for one address, and searching
 * by keyword. Each has a success callback typed with its result and a fail callback.
 */
package com.calverex.smart.plugin.tunimapsearchmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimapsearchmanager.bean.AddressInfo;
import com.calverex.smart.plugin.tunimapsearchmanager.bean.AddressRequestParams;

import java.util.List;

public interface ITUNIMapSearchManagerSpec {
    /**
     * Resolves full details for the given address.
     */
    void getAddressInfo(@NonNull AddressInfo addressInfo, ITUNIChannelCallback<ThingPluginResult<AddressInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Returns a list of matching addresses.
     */
    void searchAddressList(@NonNull AddressRequestParams params, ITUNIChannelCallback<ThingPluginResult<List<AddressInfo>>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
