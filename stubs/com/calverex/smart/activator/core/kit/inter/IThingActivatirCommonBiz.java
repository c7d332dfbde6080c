// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the pairing catalogue and lookups a bundle provides
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean;
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean;
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean;
import com.calverex.smart.activator.core.kit.bean.ScanActionBean;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public interface IThingActivatirCommonBiz {
    void autoBindSubDevice2Gateway(String gwId, List<String> subDeviceIds, Business.ResultListener<Boolean> listener);
    void checkPidRelation(String originProductId, String replaceProductId, IResultResponse<Boolean> listener);
    void cleanMemoryCache();
    CategoryLevelThirdBean getCacheCableGatewayData();
    List<CategoryLevelOneBean> getCacheFirstData();
    List<CategoryLevelThirdBean> getCacheGatewayConfigureInfoData();
    List<CategoryLevelTwoBean> getCacheSecondData(String levelCode, int type);
    CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue);
    CategoryLevelThirdBean getCacheWifiGatewayData();
    void getCommonServiceUrl(Business.ResultListener<String> listener);
    void getDeafultDeviceListData(IResultResponse<CategoryResultBean> callback);
    void getDeviceLevelFirstData(IResultResponse<List<CategoryLevelOneBean>> callback);
    void getDeviceLevelSecondData(String levelCode, int type, IResultResponse<List<CategoryLevelTwoBean>> callback);
    void getDeviceLevelThirdDetailData(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);
    void getDeviceSuccessMoreInfo(String productId, boolean moreConfigFlag, Business.ResultListener<SuccessDeviceMoreInfoBean> listener);
    void getGatewayProperty(List<String> gatewayIds, Business.ResultListener<List<GatewayPropertyBean>> listener);
    void getGuideInfo(int type, Business.ResultListener<ThingGuideInfoBean> callback);
    void getGuideInfoByGwId(String gwId, Business.ResultListener<ArrayList<CategoryLevelThirdBean>> callback);
    void getGuideInfoByPid(String pid, Business.ResultListener<ThingPidGuideInfoBean> callback);
    void getManualBindMiniProgramPath(Business.ResultListener<String> listener);
    CategoryLevelThirdBean getMemoryCacheCableGatewayData();
    List<CategoryLevelOneBean> getMemoryCacheFirstData();
    List<CategoryLevelTwoBean> getMemoryCacheSecondData(String levelCode, int type);
    CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue);
    CategoryLevelThirdBean getMemoryCacheWifiGatewayData();
    void getMiniProgramPathByPid(String productId, Business.ResultListener<ArrayList<LinkModeMiniProgramBean>> callback);
    void getProductInfo(String productId, String uuid, String mac, IThingDataCallback<ConfigProductInfoBean> listener);
    void getSecurityConfig(IResultResponse<String> callBack);
    void getTokenByRelation(long spaceId, IResultResponse<String> callBack);
    void getTokenByRelation(long spaceId, String pid, IResultResponse<String> callBack);
    void parseQrCode(String info, Business.ResultListener<ScanActionBean> listener);
    void queryGatewayOfSubDevice(String subMac, Business.ResultListener<GatewayBriefBean> listener);
    void requestCategoryLevelThirdBean(String gwId, String pId, Business.ResultListener<ArrayList<CategoryLevelThirdBean>> callback);
    void requestGatewayConfigureInfoData(Business.ResultListener<ArrayList<CategoryLevelThirdBean>> callback);
    void setCacheCableGatewayData(CategoryLevelThirdBean bean);
    void setCacheGatewayConfigureInfoData(List<CategoryLevelThirdBean> data);
    void setCacheWifiGatewayData(CategoryLevelThirdBean bean);
}
