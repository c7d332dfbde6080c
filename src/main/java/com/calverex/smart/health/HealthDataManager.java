/*
 * Static entry points for the health-data module, which do three things. Data-point (dp) reports
 * from a device are decoded and passed to a store chosen by product category. Bulk data pulled
 * over a BLE data channel goes to StoreCommon. Named API requests are routed to parser classes by
 * offering the name to each domain's enum lookup in turn. Most entry points hand their work to
 * ThreadEnv.io() and return at once, so callers get results only through callbacks. The class
 * keeps no instance state; the state it shares lives in HealthDataBase, Utils and the dp managers.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.api.BPGApiEnum;
import com.calverex.smart.health.api.CommonApiEnum;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.OxiApiEnum;
import com.calverex.smart.health.api.RopeApiEnum;
import com.calverex.smart.health.api.ScaleApiEnum;
import com.calverex.smart.health.api.UnitApiEnum;
import com.calverex.smart.health.api.UserApiEnum;
import com.calverex.smart.health.api.WatchApiEnum;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.parse.CommonReportParse;
import com.calverex.smart.health.parse.UnitParse;
import com.calverex.smart.health.parse.UserParse;
import com.calverex.smart.health.parse.bpg.BpgReportParse;
import com.calverex.smart.health.parse.bpg.BpgUserParse;
import com.calverex.smart.health.parse.oxi.OxiReportParse;
import com.calverex.smart.health.parse.oxi.OxiUserParse;
import com.calverex.smart.health.parse.rope.RopeHonorParse;
import com.calverex.smart.health.parse.rope.RopeReportParse;
import com.calverex.smart.health.parse.rope.RopeUserParse;
import com.calverex.smart.health.parse.scale.ScaleDetailParse;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.parse.watch.WatchReportParse;
import com.calverex.smart.health.parse.watch.WatchUserParse;
import com.calverex.smart.health.store.StoreCommon;
import com.calverex.smart.health.store.StoreTzc;
import com.calverex.smart.health.store.StoreXyj;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康数据模块Manager
 */
public class HealthDataManager {

    private static final String TAG = "health_data_center";

    /**
     * 删除访客数据
     */
    public static void deleteVisitor() {
        L.d(TAG, "deleteVisitor");
        // The deletes run later on the io executor, so this method returns before any row is
        // removed and gives no completion signal. User, day and trend rows are all keyed by the
        // same visitor id.
        ThreadEnv.io().execute(() -> {
            //删除本地的
            HealthDataBase.getInstance().getUserDao().deleteUsers(StoreTzc.VISITOR_ID);
            HealthDataBase.getInstance().getScaleDayDao().deleteUser(StoreTzc.VISITOR_ID);
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser(StoreTzc.VISITOR_ID);
        });
    }

    public static int getApiVersion() {
        return Utils.getApiVersion();
    }

    /**
     * Synchronized on the class and run on the caller's thread. The callback receives true only
     * when both checks pass; for example, a local-data device that LocalPidManager rejects reports
     * false. With a null callback the checks still run and are logged, but the result is dropped.
     */
    public static synchronized void isLocalDataDevice(String devId, HealthDataService.LocalCallback callback) {
        boolean localDataDevice = Utils.isLocalDataDevice(devId);
        boolean noWhiteDevice = LocalPidManager.getInstance().checkDeviceLocal(devId);
        L.i(TAG, "isLocalDataDevice devId: " + devId + ", isLocalDataDevice:" + localDataDevice + ", noWhiteDevice:" + noWhiteDevice);
        if (callback != null) {
            callback.run(localDataDevice && noWhiteDevice);
        }
    }

    /**
     * dp上报入口
     *
     * @param devId         设备id
     * @param category      产品分类，如xyj、tzc、tzc1
     * @param newDpInfoBean dp数据
     */
    public static synchronized void onDpUpdate(String devId, String category, DpsInfoBean newDpInfoBean, LocalConfigBean configBean) {
        // The class lock is held only while the task is queued, not while the lambda runs. So
        // synchronized does not serialize the parsing and storing done below.
        ThreadEnv.io().execute(() -> {
            // Any exception here is only printed and logged, because there is no callback to
            // report it to. Malformed dps JSON and a null category both end here.
            try {
                // A null bean or a null dps string makes the whole update a no-op.
                if (newDpInfoBean != null && newDpInfoBean.getDps() != null) {
                    JSONObject jsonObject = JSON.parseObject(newDpInfoBean.getDps());
                    // Keys are dp codes, not the raw dp ids that arrive in the JSON. The capacity
                    // of 10 is only a sizing hint.
                    Map<String, Object> dpMap = new HashMap<>(10);
                    for (Map.Entry<String, Object> objectEntry : jsonObject.entrySet()) {
                        // Raw ids are translated per device. If two ids yield the same code, the
                        // later entry overwrites the earlier one in dpMap.
                        String dpCode = Utils.getDpToDpCode(devId, objectEntry.getKey());
                        // Every dp is offered to both the watch and rope managers along with the
                        // category. Values are stringified with String.valueOf, so a null value
                        // arrives as "null".
                        WatchDpManager.saveDp(category, devId, objectEntry.getKey(), dpCode, String.valueOf(objectEntry.getValue()));
                        RopeDpManager.saveDp(category, devId, objectEntry.getKey(), dpCode, String.valueOf(objectEntry.getValue()));
                        dpMap.put(dpCode, objectEntry.getValue());
                    }
                    // 取各dp上报时间中的最大值
                    long dpTime = 0;
                    // With no time map, dpTime stays 0 and the stores receive 0.
                    if (newDpInfoBean.getDpsTime() != null) {
                        for (Map.Entry<String, Long> entry : newDpInfoBean.getDpsTime().entrySet()) {
                            // Null, zero and negative times are skipped. For example, times
                            // {1:500, 2:null, 3:-1, 4:800} give dpTime 800. If every entry is
                            // skipped, dpTime stays 0.
                            if (entry != null && entry.getValue() != null && entry.getValue() > 0 && entry.getValue() > dpTime) {
                                dpTime = entry.getValue();
                            }
                        }
                    }
                    String finalCategory = category;
                    // Switching on a null String throws NullPointerException, which the catch
                    // below logs.
                    switch (finalCategory) {
                        case "xyj":
                            //血压计
                            StoreXyj.resolve(devId, dpMap, dpTime);
                            break;
                        // Both "tzc" and "tzc1" go to the same scale store.
                        case "tzc":
                        case "tzc1":
                            //体脂秤
                            StoreTzc.resolve(devId, dpMap, dpTime);
                            break;
                        default:
                            // Any other category lands here. This is the only branch that uses
                            // configBean.
                            StoreCommon.resolve(devId, dpMap, configBean, dpTime);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 拉取大数据
     */
    public static void postDataChannel(String productId, String devId) {
        // The request map carries command "start", type 1 and the device id, and is passed to the
        // BLE manager unchanged.
        L.d(TAG, "postDataChannel productId:" + productId + ", devId:" + devId);
        Map<String, Object> map = new HashMap<>();
        map.put("command", "start");
        map.put("type", 1);
        map.put("devId", devId);
        // Without a BLE manager the pull is abandoned after the log line, and the caller gets no
        // signal.
        if (Utils.getBleManager() == null) {
            return;
        }
        // Of these callbacks, only onDataFinish acts on data. A failure is logged and not retried,
        // and progress is only logged.
        Utils.getBleManager().postDataChannel(map, new DataCustomChannelListener() {
            @Override
            public void onFail(int code, String msg) {
                L.e(TAG, "getBigData onFail:" + msg);
            }

            @Override
            public void onProgress(int percent) {
                L.d(TAG, "getBigData onProgress:" + percent);
            }

            @Override
            public void onDataFinish(Map<String, Object> inSynchronousData) {
                L.d(TAG, "getBigData:" + JSON.toJSONString(inSynchronousData));
                if (inSynchronousData != null) {
                    // The "local_processing_dps_data" entry is written back to JSON and parsed
                    // again, which turns whatever generic structure fastjson produced into typed
                    // ChannelDataDps objects.
                    List<ChannelDataDps> list = JSON.parseArray(JSON.toJSONString(inSynchronousData.get("local_processing_dps_data")), ChannelDataDps.class);
                    // The local config is looked up by productId when the data finishes arriving,
                    // not when the pull starts.
                    StoreCommon.resolveBigData(devId, list, Utils.getLocalConfigBean(productId));
                } else {
                    L.e(TAG, "postDataChannel data is null");
                }
            }
        });
    }

    public static void removeDevice(String devId) {
        ThreadEnv.io().execute(() -> L.d(TAG, "HealthDataManager removeDevice : " + devId));
    }

    //分割线-------------------------------------------------各业务接口入口-----------------------------------------------------

    /**
     * 接口请求入口
     *
     * @param apiName  接口名
     * @param postData 请求参数数据，不同接口，格式不同
     * @param callback 回调
     */
    @SuppressLint("SystemSharedPreferencesUse")
    public static void requestApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        // All routing and parsing happens on the io executor; the caller returns immediately and
        // hears back only through the callback.
        ThreadEnv.io().execute(() -> {
            try {
                // The first four characters are replaced with "thing". For example,
                // "xxxx.health.unit.get" becomes "thing.health.unit.get". A name shorter than four
                // characters, or a null name, throws here and is reported through onFailure below.
                String apiNick = "thing" + apiName.substring(4);
                L.i(TAG, apiNick + ": " + postData);
                // The same name goes to every router in turn, and each one acts only if its own
                // enum recognizes the name. A name that no enum knows produces no callback at all.
                // Routing therefore depends on names being distinct across the enums.
                requestUserApi(apiNick, postData, callback);//用户
                requestUnitApi(apiNick, postData, callback);//单位
                requestScaleApi(apiNick, postData, callback);//体重秤
                requestBPGApi(apiNick, postData, callback);//血压计血糖仪
                requestWatchApi(apiNick, postData, callback);//手环及手表
                requestCommonApi(apiNick, postData, callback);//通用数据
                requestOxiApi(apiNick, postData, callback);//血氧
                requestRopeApi(apiNick, postData, callback);//跳绳
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, e.getMessage());
                // Failures reach the caller with the exception message and code -1.
                if (callback != null) {
                    callback.onFailure(e.getMessage(), -1);
                }
                try {
                    // When SQLite reports the file is not a database, the database is
                    // re-initialised so that later requests can open a fresh one. The request that
                    // failed is not retried.
                    if (e.toString().contains("file is not a database")) {
                        HealthDataBase.reInit();
                    }
                } catch (Exception e1) {
                    // Errors from re-initialisation are only printed and never reach the callback.
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 血压计血糖仪
     */
    private static void requestBPGApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        // getItem returns null for names outside this enum, which makes this router a no-op for
        // them.
        BPGApiEnum apiItem = BPGApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case BPG_DATA_ADD:
                    BpgReportParse.add(postData, callback);
                    break;
                case BPG_DATA_DAYS:
                    BpgReportParse.days(postData, callback);
                    break;
                case BPG_DATA_HISTORY:
                    BpgReportParse.history(postData, callback);
                    break;
                case BPG_DATA_TREND:
                    BpgReportParse.trend(postData, callback);
                    break;
                case BPG_DATA_DETAIL:
                    BpgReportParse.detail(postData, callback);
                    break;
                case BPG_DATA_REPORT:
                    BpgReportParse.report(postData, callback);
                    break;
                case BPG_DATA_DELETE:
                // Deleting assigned records and deleting unallocated records share one handler.
                case BPG_DATA_UNALLOCATED_DELETE:
                    BpgReportParse.delete(postData, callback);
                    break;
                case BPG_DATA_REMARK:
                    BpgReportParse.remark(postData, callback);
                    break;
                case BPG_DATA_LATEST:
                    BpgReportParse.latest(postData, callback);
                    break;
                case BPG_DATA_UNALLOCATED_LIST:
                    BpgReportParse.unallocatedList(postData, callback);
                    break;
                case BPG_DATA_ALLOCATED:
                    BpgReportParse.allocated(postData, callback);
                    break;
            }
        }
    }

    /**
     * 通用
     */
    private static void requestCommonApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        // Generic data queries, counts, per-day presence, detail lists and deletion, each
        // dispatched by the enum value.
        CommonApiEnum apiItem = CommonApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case COMMON_DATA_QUERY:
                    CommonReportParse.getDataQuery(postData, callback);
                    break;
                case COMMON_COUNT_REPORT:
                    CommonReportParse.getCountReport(postData, callback);
                    break;
                case COMMON_COUNT_LIST:
                    CommonReportParse.getCountList(postData, callback);
                    break;
                case COMMON_DATA_DAY_HAS:
                    CommonReportParse.getDataDayHas(postData, callback);
                    break;
                case COMMON_DETAIL_LIST:
                    CommonReportParse.getDetailList(postData, callback);
                    break;
                case COMMON_DATA_DELETE:
                    CommonReportParse.delete(postData, callback);
                    break;
            }
        }
    }

    /**
     * 血氧仪
     */
    private static void requestOxiApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        // Each oximeter operation maps one-to-one onto an OxiReportParse method.
        OxiApiEnum apiItem = OxiApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case OXI_DATA_REPORT:
                    OxiReportParse.report(postData, callback);
                    break;
                case OXI_DATA_LATEST_DETAIL:
                    OxiReportParse.latest(postData, callback);
                    break;
                case OXI_DATA_LIST:
                    OxiReportParse.getList(postData, callback);
                    break;
                case OXI_DATA_DETAIL:
                    OxiReportParse.detail(postData, callback);
                    break;
                case OXI_DATA_DELETE:
                    OxiReportParse.delete(postData, callback);
                    break;
                case OXI_DATA_HIS_CHART:
                    OxiReportParse.hisChart(postData, callback);
                    break;
                case OXI_DATA_TREND_CHART:
                    OxiReportParse.trendChart(postData, callback);
                    break;
                case OXI_DATA_EXPORT:
                    OxiReportParse.export(postData, callback);
                    break;
            }
        }
    }

    /**
     * 跳绳
     */
    private static void requestRopeApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        RopeApiEnum apiItem = RopeApiEnum.getItem(apiName);
        if (apiItem != null) {
            // Calculate and query go to RopeReportParse, while challenge reports and honor queries
            // go to RopeHonorParse.
            switch (apiItem) {
                case ROPE_CALCULATE:
                    RopeReportParse.calculate(postData, callback);
                    break;
                case ROPE_JUMP_DATA_QUERY:
                    RopeReportParse.query(postData, callback);
                    break;
                case ROPE_JUMP_CHALLENGE_REPORT:
                    RopeHonorParse.report(postData, callback);
                    break;
                case ROPE_JUMP_HONOR_DATA_QUERY:
                    RopeHonorParse.query(postData, callback);
                    break;
            }
        }
    }

    /**
     * 体重秤
     */
    private static void requestScaleApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        ScaleApiEnum apiItem = ScaleApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case SCALE_DATA_REPORT:
                    ScaleReportParse.report(postData, callback);
                    break;
                case SCALE_DATA_UNALLOCATED:
                    ScaleReportParse.getUnallocated(postData, callback);
                    break;
                case SCALE_DATA_DELETE:
                    ScaleReportParse.delete(postData, callback);
                    break;
                case SCALE_DATA_ALLOCATE:
                    ScaleReportParse.allocate(postData, callback);
                    break;
                // Enable and disable share one method and differ only in the boolean flag.
                case SCALE_VISITOR_MODE_ENABLE:
                    ScaleReportParse.visitorModel(postData, true, callback);
                    break;
                case SCALE_VISITOR_MODE_DISABLE:
                    ScaleReportParse.visitorModel(postData, false, callback);
                    break;
                case SCALE_VISITOR_MODE_CHECK:
                    // The mode check needs no request data, so postData is not passed.
                    ScaleReportParse.getVisitorModel(callback);
                    break;
                case SCALE_VISITOR_REPORT:
                    ScaleReportParse.visitorReport(postData, callback);
                    break;
                // Latest change, latest detail, trend and history requests go to ScaleDetailParse.
                // Reports, allocation and visitor handling go to ScaleReportParse.
                case SCALE_DATA_LATEST_CHANGE:
                    ScaleDetailParse.getChange(postData, callback);
                    break;
                case SCALE_DATA_LATEST_DETAIL:
                    ScaleDetailParse.getDetail(postData, callback);
                    break;
                case SCALE_DATA_TREND_DAY:
                    ScaleDetailParse.getTrendDay(postData, callback);
                    break;
                case SCALE_DATA_TREND_WEEK:
                    ScaleDetailParse.getTrendWeek(postData, callback);
                    break;
                case SCALE_DATA_TREND_MONTH:
                    ScaleDetailParse.getTrendMonth(postData, callback);
                    break;
                case SCALE_DATA_HISTORY:
                    ScaleDetailParse.getHistory(postData, callback);
                    break;
            }
        }
    }

    /**
     * 单位
     */
    private static void requestUnitApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        // Only get and set exist for units; any other name leaves this router idle.
        UnitApiEnum apiItem = UnitApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case UNIT_GET:
                    UnitParse.get(postData, callback);
                    break;
                case UNIT_SET:
                    UnitParse.set(postData, callback);
                    break;
            }
        }
    }

    /**
     * 用户
     */
    private static void requestUserApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        UserApiEnum apiItem = UserApiEnum.getItem(apiName);
        if (apiItem != null) {
            switch (apiItem) {
                case USER_ACCOUNT_GET:
                    // The account lookup is served by the watch user parser, not UserParse.
                    WatchUserParse.get(postData, callback);
                    break;
                // Three add variants share one implementation.
                case USER_ADD_BRAND://品牌设备使用这个接口添加
                case USER_ADD_PRODUCT://体重秤使用这个接口添加
                case USER_ADD_OXI://血氧仪使用这个接口添加
                    UserParse.add(postData, callback);
                    break;
                case USER_LIST_BRAND:
                    UserParse.getList(postData, callback);
                    break;
                case USER_UPDATE:
                    UserParse.update(postData, callback);
                    break;
                case USER_DELETE:
                // Generic user deletion and BPG user deletion share one handler.
                case USER_DELETE_BPG://血压计血糖仪使用这个接口删除
                    UserParse.delete(postData, callback);
                    break;
                case USER_LIST_BPG://血压计血糖仪使用这个接口查询
                    BpgUserParse.getList(postData, callback);
                    break;
                case USER_LIST_OXI://血氧仪使用这个接口查询
                    OxiUserParse.getList(postData, callback);
                    break;
                case USER_INFO_GET:
                    // Get and save of user info are handled by RopeUserParse.
                    RopeUserParse.get(postData, callback);
                    break;
                case USER_INFO_SAVE:
                    RopeUserParse.save(postData, callback);
                    break;
            }
        }
    }

    /**
     * 手环及手表
     */
    private static void requestWatchApi(String apiName, String postData, HealthDataService.HealthCallback callback) {
        WatchApiEnum watchApiEnum = WatchApiEnum.getItem(apiName);
        if (watchApiEnum != null) {
            switch (watchApiEnum) {
                case WATCH_DATA_TAB:
                    WatchReportParse.getTabData(postData, callback);
                    break;
                case WATCH_SLEEP_GET:
                    WatchReportParse.getSleep(postData, callback);
                    break;
                case WATCH_HOME_GET:
                    WatchReportParse.getHomeSleep(postData, callback);
                    break;
                case WATCH_SPORT_LIST:
                    // The sport list takes no request data.
                    WatchReportParse.getSportList(callback);
                    break;
                case WATCH_TRAIN_LIST_RECENT:
                    WatchReportParse.getTrainListRecent(postData, callback);
                    break;
                // apiName is not passed on, so getHistoryList can tell these four kinds apart only
                // from postData.
                case WATCH_BO_LIST:
                case WATCH_RATE_LIST:
                case WATCH_TEMPERATURE_LIST:
                case WATCH_TREND_GET:
                    WatchReportParse.getHistoryList(postData, callback);
                    break;
                case WATCH_BP_LIST:
                    WatchReportParse.getBPList(postData, callback);
                    break;
            }
        }
    }

    public static void exportDataBase() {
    }

    public static void importDataBase() {
    }
}
