// Stand-in for the smart-home cloud SDK (com.calverex): the device common-config manager contract
package com.calverex.smart.device.common;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.common.bean.ConfigBean;
import com.calverex.smart.device.common.bean.ValueAddedUrlBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import java.util.ArrayList;

public interface IDeviceCommonManager {
    void getConfig(Business.ResultListener<ConfigBean> listener);
    void getProductConfig(String productIds, long gId, Business.ResultListener<java.util.ArrayList<ProductRefBean>> listener);
    void getServiceAgreement(Business.ResultListener<JSONObject> listener);
    void getValueAddedUrl(String bizCode, Business.ResultListener<java.util.ArrayList<ValueAddedUrlBean>> listener);
    void onDestroy();
}
