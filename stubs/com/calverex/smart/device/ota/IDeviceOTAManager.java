// Stand-in for the smart-home cloud SDK (com.calverex): the OTA manager contract
package com.calverex.smart.device.ota;

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean;
import com.calverex.smart.device.ota.bean.OTAProgressBean;
import com.calverex.smart.device.ota.bean.RssiSupportBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;

public interface IDeviceOTAManager {
    void getBLEOTAUpgradeInfo(String deviceId, Business.ResultListener<java.util.ArrayList<BLEUpgradeBean>> listener);
    void onDestroy();
    void queryDeviceRssi(String deviceId, Business.ResultListener<RssiSupportBean> listener);
    void queryHasTogetherBatchOtaDevList(String deviceId, Business.ResultListener<BatchOtaDevListBean> listener);
    void queryHasUpgradeInfoDeviceList(String gid, Business.ResultListener<UpgradeDevListBean> listener);
    void queryOTAProgress(String deviceId, int type, Business.ResultListener<OTAProgressBean> listener);
}
