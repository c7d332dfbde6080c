// Stand-in for the smart-home cloud SDK (com.calverex): the SIM card manager contract
package com.calverex.smart.device.zalrivex;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;

public interface IDeviceZalriVexManager {
    void onDestroy();
    void queryRealNameAuthData(String deviceId, Business.ResultListener<RealNameAuthBean> listener);
    void queryZalriVexInfo(String iccid, String deviceId, Business.ResultListener<ZalriVexInfoBean> listener);
    void syncRealNameState(String iccid, String deviceId, int userSource, Business.ResultListener<Boolean> listener);
}
