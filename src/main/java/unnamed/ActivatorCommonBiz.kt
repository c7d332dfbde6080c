/*
 * Serves as a singleton front for device pairing, and each override hands its work to one of three
 * shared delegates or to the core kit's activator instance. Category data passes through the
 * single categoryCache store: load calls fetch into a callback, getCache and getMemoryCache calls
 * read back from the store, setCache calls write into it, and cleanMemoryCache clears it. Network
 * lookups such as guide info, QR parsing, gateway queries and product info go to activatorBiz, and
 * success-page details go to deviceInfoApi. The security config and token calls wrap core kit
 * callbacks into IResultResponse, and some results are dropped there instead of forwarded.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback

object ActivatorCommonBiz : IThingActivatirCommonBiz{
    @JvmField
    val categoryCache: CategoryDataStore = CategoryDataStore()
    /**
     * Receives every network call that is not a category or core kit call, except the success-page
     * info request.
     */
    @JvmField
    val activatorBiz = ActivatorBiz()
    /**
     * Used only by getDeviceSuccessMoreInfo.
     */
    @JvmField
    val deviceInfoApi: ActivatorDeviceBusiness = ActivatorDeviceBusiness()

    /**
     * 自动绑定子设备到网关
     */
    override fun autoBindSubDevice2Gateway(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // The nullable listener is passed through unchanged, so activatorBiz decides what happens
        // when it is null.
        activatorBiz.autoBindSubDevices(gwId, subDeviceIds, listener)
    }


    /**
     * 检查产品和更新的pid是否是一种设备
     */
    override fun checkPidRelation(
        originProductId: String,
        replaceProductId: String,
        listener: IResultResponse<Boolean>
    ) {
        // Turns the core kit's IThingDataCallback into the caller's IResultResponse; both outcomes
        // are forwarded as they are, including null error code or message.
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .checkPidRelation(
                originProductId,
                replaceProductId,
                object : IThingDataCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        listener.onSuccess(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        listener.onError(errorCode, errorMessage)
                    }
                })
    }

    /**
     * 清理缓存的分类信息
     */
    override fun cleanMemoryCache() {
        // Clears the shared store, so any getCache or getMemoryCache read after this sees whatever
        // the store holds once cleared.
        categoryCache.clear()
    }

    /**
     * 缓存的 有线物理网关支持配置表
     */
    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        return categoryCache.getCableGatewayType()
    }

    /**
     * 缓存的 一级配网列表
     */
    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        return categoryCache.getLevel1Beans()
    }

    /**
     * 缓存的 网关配置表
     */
    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? {
        return categoryCache.getGatewayConfigureData()
    }

    /**
     * 缓存的 二级配网列表
     */
    override fun getCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        // The same levelCode and type pair must be used here as in getDeviceLevelSecondData or
        // setters for the lookup to reach that entry.
        return categoryCache.getLevel2Beans(levelCode, type)
    }

    /**
     * 缓存的 三级配网详情
     */
    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        // The bizType and bizValue pair selects the entry; it matches the arguments given to
        // getDeviceLevelThirdDetailData.
        return categoryCache.getLevel3Bean(bizType, bizValue)
    }

    /**
     * 缓存的 无线物理网关支持配置表
     */
    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return categoryCache.getWifiGatewayType()
    }


    /**
     * 获取配网服务器根地址
     */
    override fun getCommonServiceUrl(listener: Business.ResultListener<String>) {
        activatorBiz.getCommonServiceUrl(listener)
    }

    /**
     * 配网的category 的默认列表
     */
    override fun getDeafultDeviceListData(callback: IResultResponse<CategoryResultBean>) {
        // The store fetches the categories and replies through the callback, so no result comes
        // back from this call.
        categoryCache.loadCategories(callback)
    }

    /**
     * 一级配网品类列表
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // Unlike getCacheFirstData, this goes through the store's load path and delivers its
        // result asynchronously through the callback.
        categoryCache.loadLevel1Beans(callback)
    }

    /**
     * 二级配网品类列表
     */
    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        categoryCache.loadLevel2Beans(levelCode, type, callback)
    }

    /**
     * 三级配网品类列表
     */
    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        categoryCache.loadLevel3Bean(bizType, bizValue, callback)
    }

    /**
     * 成功页设备的额外信息
     */
    override fun getDeviceSuccessMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: Business.ResultListener<SuccessDeviceMoreInfoBean>
    ) {
        // moreConfigFlag is passed as it is; deviceInfoApi decides what it changes in the request.
        deviceInfoApi.requestMoreInfo(productId, moreConfigFlag, listener)
    }

    /**
     * 查询网关属性
     */
    override fun getGatewayProperty(
        gatewayIds: List<String>,
        listener: Business.ResultListener<List<GatewayPropertyBean>>
    ) {
        activatorBiz.getGatewayProperty(gatewayIds, listener)
    }

    /**
     * 获取引导信息
     */
    override fun getGuideInfo(
        type: Int,
        callback: Business.ResultListener<ThingGuideInfoBean?>
    ) {
        activatorBiz.getGuideInfo(type, callback)
    }

    /**
     * 获取引导信息
     */
    override fun getGuideInfoByGwId(
        gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean?>?>
    ) {
        activatorBiz.getGuideInfoByGwId(gwId, callback)
    }

    /**
     * 获取引导信息
     */
    override fun getGuideInfoByPid(
        pid: String,
        callback: Business.ResultListener<ThingPidGuideInfoBean?>
    ) {
        activatorBiz.getGuideInfoByPid(pid, callback)
    }

    /**
     * 获取手动绑定的小程序路径
     */
    override fun getManualBindMiniProgramPath(listener: Business.ResultListener<String?>) {
        activatorBiz.getManualBindMiniProgramPath(listener)
    }

    /**
     * 内存中的 有线物理网关支持配置表
     */
    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        // Reads through getCachedCableGatewayType, while getCacheCableGatewayData uses
        // getCableGatewayType; both read the same categoryCache.
        return categoryCache.getCachedCableGatewayType()
    }

    /**
     * 内存中的  一级配网列表
     */
    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        // Uses getLevel1List, unlike getCacheFirstData, which uses getLevel1Beans on the same
        // store.
        return categoryCache.getLevel1List()
    }

    /**
     * 内存中的  二级配网列表
     */
    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        // Uses getCachedLevel2Beans, while getCacheSecondData uses getLevel2Beans with the same
        // key pair.
        return categoryCache.getCachedLevel2Beans(levelCode, type)
    }

    /**
     * 内存中的  三级配网列表
     */
    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return categoryCache.getCachedLevel3Bean(bizType, bizValue)
    }

    /**
     * 内存中的 无线物理网关支持配置表
     */
    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return categoryCache.getCachedWifiGatewayType()
    }

    /**
     * 获取引导小程序者地址
     */
    override fun getMiniProgramPathByPid(
        productId: String,
        callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean?>?>
    ) {
        activatorBiz.getMiniProgramPathByPid(productId, callback)
    }

    /**
     * 通过 pid or uuid or mac 换取产品信息。
     */
    override fun getProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        listener: IThingDataCallback<ConfigProductInfoBean?>
    ) {
        // Any of productId, uuid and mac may be null; activatorBiz gets all three and chooses
        // which to use.
        activatorBiz.getProductInfo(productId, uuid, mac, listener)
    }

    /**
     * Fetches the device security configs from the core kit and hands the string result to
     * callBack.
     */
    override fun getSecurityConfig(callBack: IResultResponse<String>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getDeviceSecurityConfigs(object : IThingDataCallback<String> {
            override fun onSuccess(result: String) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // The error is forwarded only when both code and message are non-null; if either
                // is null, callBack receives neither success nor error.
                if (errorCode != null && errorMessage != null) {
                    callBack.onError(errorCode,errorMessage)
                }
            }
        })
    }

    /**
     * Asks the core kit for an activator token bound to spaceId.
     */
    override fun getTokenByRelation(spaceId: Long, callBack: IResultResponse<String>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(spaceId,object : IThingActivatorGetToken{
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }

            // A null token is dropped silently, so callBack never completes in that case; failures
            // are always forwarded, even with null fields.
            override fun onSuccess(token: String?) {
                if (token != null) {
                    callBack.onSuccess(token)
                }
            }
        })
    }

    /**
     * 解析二维码的内容
     */
    override fun parseQrCode(
        info: String,
        listener: Business.ResultListener<ScanActionBean?>
    ) {
        activatorBiz.parseQrCode(info, listener)
    }

    /**
     * 查看子设备的网关
     */
    override fun queryGatewayOfSubDevice(subMac: String, listener: Business.ResultListener<GatewayBriefBean?>) {
        activatorBiz.queryGatewayOfSubDevice(subMac, listener)
    }

    /**
     *  请求三级配网列表
     *  @param gwId 网关id
     *  @param pId pid
     *  @param callback 回调
     */
    override fun requestCategoryLevelThirdBean(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean?>?>
    ) {
        activatorBiz.requestCategoryLevelThirdBean(gwId, pId, callback)
    }

    /**
     * 请求 网关配置表
     */
    override fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean?>?>) {
        activatorBiz.requestGatewayConfigureInfoData(callback)
    }

    /**
     * 缓存 有线物理网关支持配置表
     */
    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        // Saves into the shared store; getCacheCableGatewayData and getMemoryCacheCableGatewayData
        // read from that same store.
        categoryCache.saveCableGatewayType(bean)
    }

    /**
     * 缓存 网关配置表
     */
    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) {
        // The list goes to the same store that getCacheGatewayConfigureInfoData reads.
        categoryCache.saveGatewayConfigureData(data)
    }

    /**
     * 缓存 无线物理网关支持配置表
     */
    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        categoryCache.saveWifiGatewayType(bean)
    }

    /**
     * Overload that also passes pid to the core kit token request; success and failure are handled
     * as in the spaceId-only version, with null tokens dropped.
     */
    override fun getTokenByRelation(
        spaceId: Long,
        pid: String,
        callBack: IResultResponse<String>
    ) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(spaceId,pid,object : IThingActivatorGetToken{
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }

            override fun onSuccess(token: String?) {
                if (token != null) {
                    callBack.onSuccess(token)
                }
            }
        })
    }
}
