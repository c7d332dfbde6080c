// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): Matter cloud calls
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class MatterBusiness extends Business {
    /** Asks the cloud to sign the device's CSR into an operational certificate (NOC). */
    public void generateNoc(long ownerId, long nodeId, int fabricIndex, String csr, boolean useCat, ResultListener<FabricInfo> listener) {
        ApiParams params = new ApiParams("thing.m.matter.noc.issue", "1.0");
        params.putPostData("ownerId", ownerId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("fabricIndex", fabricIndex);
        params.putPostData("csr", csr);
        params.putPostData("useCat", useCat);
        asyncRequest(params, FabricInfo.class, listener);
    }
}
