// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): the cloud's product files (DP engine files)
package com.calverex.sdk.matterlib;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;

import java.util.ArrayList;

public class ProductCloudFileBusiness extends Business {
    /** productIdInfo: JSON array of {productId, engineVersion, version}; answers the files newer than version. */
    public void requestProductCloudFiles(String productIdInfo, IThingDataCallback<ArrayList<ProductCloudFileBean>> callback) {
        ApiParams params = new ApiParams("thing.m.product.cloud.file.list", "1.0");
        params.putPostData("productInfos", productIdInfo);
        asyncArrayList(params, ProductCloudFileBean.class, new ResultListener<ArrayList<ProductCloudFileBean>>() {
            @Override
            public void onSuccess(BusinessResponse r, ArrayList<ProductCloudFileBean> result, String api) { callback.onSuccess(result); }

            @Override
            public void onFailure(BusinessResponse r, ArrayList<ProductCloudFileBean> result, String api) { callback.onError(r.getErrorCode(), r.getErrorMsg()); }
        });
    }
}
