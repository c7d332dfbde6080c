/*
 * Decides whether a camera's SIM card still has usable data before its video stream plays, and
 * caches what kind of card each device holds. The SIM number is read from the device's
 * "ipc_sim_num" data point and looked up in CardManager's cache. A cached telecom card is checked
 * with TeleComSdkCall or an HTTPS card query. Any other cached card is checked with
 * HeavenSecretSdkCall's flow query. An uncached card is probed with
 * HeavenSecretSdkCall.queryFlowByUuid: success means a heaven card, failure falls back to the
 * telecom checks. Results go to VideoStreamListener or SingleVideoListener, and a countdown can
 * show a timed dialog again and again.
 */
package com.solvivik.smart.telecom;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.impl.ConfirmTimerPopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.telecom.tianji.HeavebSecretListener;
import com.solvivik.smart.telecom.tianji.HeavenSecretBean;
import com.solvivik.smart.telecom.tianji.HeavenSecretSdkCall;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Lazy singleton holding the playback request counter and the countdown timer and dialog. The card
 * checks are mostly static and share only CardManager's cache.
 */
public class TelecomManager {


    public static final String TAG = "TelecomManager";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static TelecomManager instance;
    public CountDownTimer countDownTimer;
    public ConfirmTimerPopupView confirmTimerPopupView;

    /**
     * Raised by one on each scheduleStreamPlay call and used as that call's delay in seconds, so
     * calls are staggered: the third call after resetRequestCount waits 3 seconds.
     */
    public int requestCount = 0;

    // 缓存卡信息任务的延时秒数
    public static int scheduleDelay = 0;

    public static String getTag() {
        return TAG;
    }

    /**
     * The check and assignment are not synchronized, so this relies on callers using it from one
     * thread.
     */
    public static TelecomManager getInstance() {
        if (instance == null) {
            instance = new TelecomManager();
        }
        return instance;
    }

    /**
     * 开启延时查询卡状态
     *
     * @param baseDeviceBean: 卡对应的设备
     * @param videoStreamListener: 获取到卡信息回调
     */
    public void scheduleStreamPlay(DeviceBean baseDeviceBean, VideoStreamListener videoStreamListener) {
        // With no SIM number the device is treated as having no card to check, and playback is
        // allowed. No callback fires when the device is null.
        String iccidSim = DeviceUtils.getValueByDPCode(baseDeviceBean, "ipc_sim_num");
        if (TextUtils.isEmpty(iccidSim)) {
            if (baseDeviceBean != null && videoStreamListener != null)
                videoStreamListener.onResult(true);
            return;
        }

        // The cached card type picks the check. A null result means the card was never cached, or
        // caching failed.
        TelecomBean telecomBean = CardManager.getInstance().findCard(iccidSim);
        // Incremented before scheduling, so the first call after a reset already waits 1 second.
        requestCount++;
        if (telecomBean != null) {
            // Only the exact type "telecom_card" takes the telecom path. Every other cached type
            // is handled as a heaven card.
            if (TextUtils.equals(telecomBean.getCardType(), "telecom_card")) {
                LgUtil.logWarn(TAG + "   缓存中是电信卡，走电信卡逻辑 查看电信卡流量套餐");
                ScheduledExecutorService executorService = AppExecutors.getInstance().getScheduledExecutor();
                executorService.schedule(() -> {
                    // Runs on the scheduled executor thread, where the blocking HTTP call in
                    // fetchCardFromServer is made.
                    TelecomManager.fetchCardWithFallback(iccidSim, videoStreamListener);
                }, requestCount, TimeUnit.SECONDS);
            } else {
                LgUtil.logWarn(TAG + "   缓存中是天机卡，走天机卡逻辑  查看天机套餐");
                ScheduledExecutorService executorService = AppExecutors.getInstance().getScheduledExecutor();
                executorService.schedule(() -> {
                    TelecomManager.queryHeavenCardStatus(iccidSim, telecomBean, videoStreamListener);
                }, requestCount, TimeUnit.SECONDS);
            }
        } else {
            LgUtil.logWarn(TAG + "   缓存中没天机卡，也没电信卡");
            // An unknown card is probed by device uuid. If the probe succeeds it is a heaven card;
            // if it fails, the SDK card lookup in prepareTelecomStream decides.
            ScheduledExecutorService executorService = AppExecutors.getInstance().getScheduledExecutor();
            executorService.schedule(() -> {
                try {
                    HeavenSecretSdkCall.queryFlowByUuid(iccidSim, baseDeviceBean.getUuid(), new HeavebSecretListener() {
                        @Override
                        public void onSuccess(HeavenSecretBean heavenSecretBean) {
                            //认为是天机卡 走天机卡逻辑
                            TelecomManager.queryHeavenCardStatus(iccidSim, telecomBean, videoStreamListener);
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            //非天机卡，认为是电信卡，走电信卡逻辑
                            prepareTelecomStream(iccidSim, baseDeviceBean, videoStreamListener);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed probe call does not block playback: the result is reported as
                    // playable.
                    if (videoStreamListener != null) videoStreamListener.onResult(true);
                }

            }, requestCount, TimeUnit.SECONDS);
        }
    }


    /**
     * 天机卡流量剩余
     *
     * @param iccidSim
     * @param telecomBean
     * @param videoStreamListener
     */
    public static void queryHeavenCardStatus(String iccidSim, TelecomBean telecomBean, VideoStreamListener videoStreamListener) {
        // Reports true only for an active card with data left. An SDK failure reports false, but
        // an exception thrown while making the call reports true.
        try {
            //调用天机卡v2接口
            HeavenSecretSdkCall.queryFlowByCard(iccidSim, new HeavebSecretListener() {
                @Override
                public void onSuccess(HeavenSecretBean heavenSecretBean) {
                    // Card status must be "1", and then either the total plan size reaches the
                    // fixed threshold or some data is unused. Example: total 5000 and used 4999
                    // gives 1 > 0, so true. Used 5000 gives 0, so false.
                    if (TextUtils.equals(heavenSecretBean.getCard_status(), "1") && (Long.parseLong(heavenSecretBean.getTotal_flow_size()) >= 102399998976L || Long.parseLong(heavenSecretBean.getTotal_flow_size()) - Long.parseLong(heavenSecretBean.getTotal_used_flow_size()) > 0)) {
                        //大流量套餐 或者 还有剩余流量
                        if (videoStreamListener != null) videoStreamListener.onResult(true);
                    } else {
                        //其他情况认为流量不足
                        if (videoStreamListener != null) videoStreamListener.onResult(false);
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // An explicit failure from the flow query blocks playback, unlike the
                    // exception path below.
                    if (videoStreamListener != null) videoStreamListener.onResult(false);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            LgUtil.logWarn(TAG + "    Exception=" + e.getMessage());
            if (videoStreamListener != null) videoStreamListener.onResult(true);
        }

    }


    /**
     * 开一个定时去查询设备列表中的卡类型并缓存起来
     */
    public static void scheduleCardCaching(List<BaseDeviceBean> baseDeviceBeans) {
        // The counter restarts at 0 for each caching pass. The loop below increments it for each
        // device that isn't skipped.
        scheduleDelay = 0;

        AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
            // Records in preferences that card-type caching has been started.
            SharedPreferenceUtil.getInstance().put(Constant.cardInfoTypeKey, true);
            for (BaseDeviceBean baseDeviceBean : baseDeviceBeans) {
                try {
                    String iccidSim = DeviceUtils.getValueByDPCode(baseDeviceBean, "ipc_sim_num");
                    if (!TextUtils.isEmpty(iccidSim)) {
                        // Cards already cached are skipped with continue, so they never reach the
                        // increment below.
                        if (CardManager.getInstance().findCard(iccidSim) != null) {
                            continue;
                        }

                        // The heaven probe decides the type. Success caches the card as heaven,
                        // failure hands it to queryTelecomCard.
                        HeavenSecretSdkCall.queryFlowByUuid(iccidSim, baseDeviceBean.getUuid(), new HeavebSecretListener() {
                            @Override
                            public void onSuccess(HeavenSecretBean heavenBean) {
                                CardManager.getInstance().addHeavenCard(iccidSim);

                            }

                            @Override
                            public void onFail(String errorCode, String errorMsg) {
                                queryTelecomCard(iccidSim);
                            }

                        });
                    }

                    // Also reached for devices with an empty SIM number, so those still count.
                    scheduleDelay++;
                } catch (Exception e) {
                    // An exception for one device is logged and the loop moves on to the next
                    // device.
                    e.printStackTrace();
                }
            }
        }, scheduleDelay, TimeUnit.SECONDS);


    }

    /**
     * 查询电信卡类型
     *
     * @param iccid
     */
    public static void queryTelecomCard(String iccid) {
        try {
            // Mode 2 lookup. The callback caches the card as telecom whatever result value it
            // receives, and does not run if the call throws.
            TeleComSdkCall.queryCardInfo(null, iccid, 2, iResult -> CardManager.getInstance().addTelecomCard(iccid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取电信网盘卡状态
     *
     * @param iccid
     * @param videoStreamListener  查询视频播放返回 结果场景使用这个回调
     * @param singleVideoListener  第一次查询电信卡状态， 和支付流程返回结果使用这个回调
     * @throws Exception
     */
    public static void fetchCardFromServer(String iccid, VideoStreamListener videoStreamListener, SingleVideoListener singleVideoListener) throws Exception {
        //创建HttpClient对象
        HttpClient client = new DefaultHttpClient();
        //创建URIBuilder对象
        URIBuilder builder = new URIBuilder();
        //设置请求协议
        builder.setScheme("https");
        //设置服务器
        builder.setHost("shop.example");
        //设置请求路径
        builder.setPath("/capi/Access/getcard");
        //设置参数
        builder.addParameter("appid", "YOUR_APP_ID");
        builder.addParameter("appkey", "YOUR_APP_KEY");
        // The user id comes from the currently logged-in SDK user, so the caller must be logged in
        // or this call fails.
        builder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        builder.addParameter("iccid", iccid);
        // Timestamp in whole seconds, not milliseconds.
        builder.addParameter("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        int maxLength = 20; // 设置随机字符串的最大长度
        int minLength = 1; // 设置随机字符串的最小长度
        // nextInt(20) returns 0 to 19, and adding 1 gives a length of 1 to 20.
        int length = new Random().nextInt(maxLength) + minLength; // 生成一个随机数，长度在1到20之间
        builder.addParameter("randomStr", TeleComSdkCall.randomString(length));
        List<String> calculateDataList = new ArrayList<>();

        // Values are signed in query order: appid, user_id, iccid, timeStamp, randomStr. appkey is
        // sent but left out of the signature input.
        List<NameValuePair> allParamList = builder.getQueryParams();
        for (int i = 0; i < allParamList.size(); i++) {
            if ("appid".equals(allParamList.get(i).getName()) || "user_id".equals(allParamList.get(i).getName()) || "iccid".equals(allParamList.get(i).getName()) || "timeStamp".equals(allParamList.get(i).getName()) || "randomStr".equals(allParamList.get(i).getName())) {
                calculateDataList.add(allParamList.get(i).getValue());
            }
        }
        // The secret is appended last and is never sent as a parameter itself.
        calculateDataList.add("YOUR_SIGN_SECRET");
        // Added after the query params were read, so the signature is not part of its own input.
        builder.addParameter("signature", TeleComSdkCall.computeSignature(calculateDataList));
        //创建HttpGet请求
        HttpGet get = new HttpGet(TeleComSdkCall.redirect(builder.build()));
        // 只记录请求路径，避免把appkey和签名写进日志
        LogUtils.i(get.getURI().getPath());
        String result;
        try {
            //发送请求
            HttpResponse response = client.execute(get);
            //防止中文乱码
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Runs in finally so the connection manager is shut down even when execute or reading
            // the body throws.
            client.getConnectionManager().shutdown();
        }
        LogUtils.i(result);

        // A null or non-JSON body throws here, and the exception goes to the caller.
        // fetchCardWithFallback turns that into a playable result.
        JSONObject resJsonObj = JSON.parseObject(result);
        LgUtil.logWarn("wwwwwwww 电信 resJsonObj=" + JSON.toJSONString(resJsonObj));
        // The first getInteger guards against a missing code before the comparison unboxes it.
        if (resJsonObj.getInteger("code") != null && resJsonObj.getInteger("code") == 200) {
            //缓存电信卡信息
            CardManager.getInstance().addTelecomCard(iccid);

            if (videoStreamListener != null || singleVideoListener != null) {
                JSONObject dataJsonObj = resJsonObj.getJSONObject("data");
                boolean isEffect = false;
                // A missing is_valid key leaves isEffect false. Only the value 1 counts as a valid
                // plan.
                if (dataJsonObj.containsKey("is_valid") && dataJsonObj.getInteger("is_valid") == 1) {
                    isEffect = true;
                }

                if (videoStreamListener != null) videoStreamListener.onResult(isEffect);

                if (singleVideoListener != null) singleVideoListener.onSuccess(isEffect);

            }

        } else {
            // Any non-200 code reports the card as not playable to both listeners.
            if (videoStreamListener != null) videoStreamListener.onResult(false);

            if (singleVideoListener != null) singleVideoListener.onSuccess(false);
        }

    }

    /**
     * 开始倒计时
     *
     * @param time
     */
    public void startCountDown(Activity activity, int time, CountDownListener mCountDownListener) {
        // 停止上个定时任务
        if (countDownTimer != null) {
            // Prevents two timers firing for the same screen when this is called again.
            cancelCountDown();
        }
        //倒计时任务
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // 关闭旧弹窗
                AppExecutors.getInstance().getMainThread().execute(() -> {
                    // Dismisses a dialog that is still open from the previous round before a new
                    // one is shown.
                    if (confirmTimerPopupView != null && confirmTimerPopupView.isShow()) {
                        confirmTimerPopupView.dismiss();
                    }

                    //延迟时间结束流程
                    confirmTimerPopupView = DialogUtil.showCameraTimerDialog(activity, () -> {
                        if (mCountDownListener != null)
                            mCountDownListener.onCountDown();

                    }, () -> {
                        activity.finish();
                    });

                    LgUtil.logWarn(getTag() + "  countDown    time=" + time + "   confirmTimerPopupView=" + confirmTimerPopupView.isShow());

                    //重新开始倒计时
                    TelecomManager.this.startCountDown(activity, 300, mCountDownListener);

                });

            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     *
     */
    public void cancelCountDown() {
        // Only stops the timer. The field keeps the cancelled instance and any open dialog stays
        // up.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * 播放视频流
     *
     * @param baseDeviceBean
     * @param videoStreamListener
     */
    public void playVideoStream(DeviceBean baseDeviceBean, VideoStreamListener videoStreamListener) {

        // baseDeviceBean must be non-null here because its name is read before delegating.
        LgUtil.logWarn("视频流播放： devname=" + baseDeviceBean.getName() + "   iccid=" + DeviceUtils.getValueByDPCode(baseDeviceBean, "ipc_sim_num") + "   devId=" + baseDeviceBean.getDevId());

        TelecomManager.getInstance().scheduleStreamPlay(baseDeviceBean, videoStreamListener);
    }

    /**
     * Call before a new batch of scheduleStreamPlay calls so the delays start again from 1 second.
     */
    public void resetRequestCount() {
        requestCount = 0;
    }


    /**
     * 检查iccid是否是天机卡或者电信卡
     *
     * @param singleVideoListener
     */
    public void routeByCardType(Activity activity, DeviceBean bean, int queryMode, SingleVideoListener singleVideoListener) {
        // Same card routing as scheduleStreamPlay, but it runs at once with no delay and reports
        // to SingleVideoListener.
        String iccidSim = DeviceUtils.getValueByDPCode(bean, "ipc_sim_num");

        if (TextUtils.isEmpty(iccidSim)) {
            if (bean != null && singleVideoListener != null)
                singleVideoListener.onSuccess(true);
            return;
        }


        TelecomBean telecomBean = CardManager.getInstance().findCard(iccidSim);
        if (telecomBean != null) {
            if (TextUtils.equals(telecomBean.getCardType(), "telecom_card")) {

                LgUtil.logWarn("goto4gOrControl   缓存中是电信卡，走电信卡逻辑");
                new Thread(() -> {
                    try {
                        // queryMode 1 uses the SDK package check. Any other value uses the HTTPS
                        // card query, which blocks, so it runs on a new thread.
                        if (queryMode == 1) {
                            //通过SDK查询套餐状态
                            verifyTelecomCard(activity, bean, singleVideoListener);
                        } else {
                            //调用电信网盘接口
                            fetchCardFromServer(iccidSim, null, singleVideoListener);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions allow playback rather than blocking it.
                        if (singleVideoListener != null) singleVideoListener.onSuccess(true);
                    }
                }).start();

            } else {
                LgUtil.logWarn("goto4gOrControl   缓存中是天机卡，走天机卡逻辑");
                // checkCardTraffic starts its own thread, so no thread is needed here.
                checkCardTraffic(activity, iccidSim, singleVideoListener);
            }

        } else {
            LgUtil.logWarn("goto4gOrControl   缓存中不是天机卡，也不是电信卡，可能是新加的设备或者缓存失败的设备");
            new Thread(() -> {
                try {
                    // Waits 1 second before probing an unknown card.
                    Thread.sleep(1000);
                    HeavenSecretSdkCall.queryFlowByUuid(iccidSim, bean.getUuid(), new HeavebSecretListener() {

                        @Override
                        public void onSuccess(HeavenSecretBean heavenSecretBean) {
                            //天机卡 查询流量套餐
                            checkCardTraffic(activity, iccidSim, singleVideoListener);
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            //非天机卡，认为是电信卡，
                            verifyAndPlayTelecom(activity, iccidSim, queryMode, bean, singleVideoListener);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Hides any loading indicator before reporting the card as playable.
                    LoadingUtil.hideLoading();
                    if (singleVideoListener != null) singleVideoListener.onSuccess(true);

                }

            }).start();
        }

    }


    /**
     * 通过SDK查询电信卡套餐状态
     *
     * @param baseDeviceBean
     */
    public final void verifyTelecomCard(Activity activity, DeviceBean baseDeviceBean, SingleVideoListener singleVideoListener) {
        try {
            String iccidSim = DeviceUtils.getValueByDPCode(baseDeviceBean, "ipc_sim_num");
            // Only a result string that matches the app's localized success text counts as a valid
            // plan. Any other value, including null, reports false.
            TeleComSdkCall.checkPackageStatus(activity, iccidSim, iResult -> {
                String objStr = (String) iResult;
                if (!TextUtils.isEmpty(objStr) && TextUtils.equals(objStr, activity.getString(R.string.success))) {
                    if (singleVideoListener != null)
                        singleVideoListener.onSuccess(true);
                } else {
                    if (singleVideoListener != null)
                        singleVideoListener.onSuccess(false);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting the check allows playback.
            if (singleVideoListener != null) singleVideoListener.onSuccess(true);
        }

    }


    /**
     * 从服务器查询电信卡状态，出现异常时按可播放处理
     *
     * @param iccid
     */
    public static void fetchCardWithFallback(String iccid, VideoStreamListener videoStreamListener) {
        // Any exception from the HTTPS query, such as a network or parse failure, is reported as
        // playable.
        try {
            fetchCardFromServer(iccid, videoStreamListener, null);
        } catch (Exception e) {
            e.printStackTrace();

            if (videoStreamListener != null) videoStreamListener.onResult(true);

        }

    }

    /**
     * 天机卡查询流量套餐
     *
     * @param iccid
     */
    public final void checkCardTraffic(Activity activity, String iccid, SingleVideoListener singleVideoListener) {

        // Same active-card and remaining-data rule as queryHeavenCardStatus. It also shows a toast
        // when data is short or the query fails, and the call runs on its own thread.
        new Thread(() -> {

            try {
                //调用天机卡v2接口
                HeavenSecretSdkCall.queryFlowByCard(iccid, new HeavebSecretListener() {
                    @Override
                    public void onSuccess(HeavenSecretBean heavenBean) {
                        if (TextUtils.equals(heavenBean.getCard_status(), "1") && (Long.parseLong(heavenBean.getTotal_flow_size()) >= 102399998976L || Long.parseLong(heavenBean.getTotal_flow_size()) - Long.parseLong(heavenBean.getTotal_used_flow_size()) > 0)) {
                            //大流量套餐 或者 还有剩余流量
                            if (singleVideoListener != null)
                                singleVideoListener.onSuccess(true);
                        } else {
                            //其他情况认为流量不足
                            ToastUtil.showInfoToast(activity.getString(R.string.insufficient_traffic));

                            if (singleVideoListener != null)
                                singleVideoListener.onSuccess(false);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // The SDK's error message is shown to the user as it is.
                        ToastUtil.showInfoToast(errorMsg);

                        if (singleVideoListener != null)
                            singleVideoListener.onSuccess(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                if (singleVideoListener != null) singleVideoListener.onSuccess(true);
            }

        }).start();
    }

    /**
     * 非天机卡逻辑判断
     * 判断是不是电信卡
     *
     * @param iccid
     * @param queryMode 1：通过SDK查询套餐状态，其他：调用电信网盘接口
     */
    public final void verifyAndPlayTelecom(Activity activity, String iccid, int queryMode, DeviceBean baseDeviceBean, SingleVideoListener singleVideoListener) {
        // The mode 4 lookup decides whether the card is telecom at all before its plan is checked.
        // It waits 1 second first.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                //先判断是否是天机或者电信卡 不是认为是其他卡
                TeleComSdkCall.queryCardInfo(activity, iccid, 4, iResult -> {
                    // The marker string means neither a heaven nor a telecom card, and it reports
                    // false without any plan check.
                    if (TextUtils.equals(String.valueOf(iResult), "非天机和电信卡重播")) {
                        // 其他卡，不是天机和电信卡
                        if (singleVideoListener != null) singleVideoListener.onSuccess(false);
                    } else {
                        // Started on a new thread so the blocking HTTPS query does not run on the
                        // lookup callback's thread.
                        new Thread(() -> {
                            if (queryMode == 1) {
                                //通过SDK查询套餐状态
                                verifyTelecomCard(activity, baseDeviceBean, singleVideoListener);
                            } else {
                                //调用电信网盘接口
                                try {
                                    fetchCardFromServer(iccid, null, singleVideoListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (singleVideoListener != null)
                                        singleVideoListener.onSuccess(true);
                                }
                            }
                        }).start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LoadingUtil.hideLoading();
                if (singleVideoListener != null) singleVideoListener.onSuccess(true);

            }
        }).start();
    }

    /**
     * 准备播放电信卡流
     *
     * @param iccid
     * @param baseDeviceBean
     * @param videoStreamListener
     */
    public final void prepareTelecomStream(String iccid, DeviceBean baseDeviceBean, VideoStreamListener videoStreamListener) {
        try {
            // The SIM number for the lookup is read again from the device, not taken from the
            // iccid parameter. The iccid parameter is used only for the server query below.
            String iccidSim = DeviceUtils.getValueByDPCode(baseDeviceBean, "ipc_sim_num");
            TeleComSdkCall.queryCardInfo(null, iccidSim, 3, iResult -> {
                // Mode 3 uses its own marker string, different from mode 4's, to mean the card is
                // neither kind.
                if (TextUtils.equals(String.valueOf(iResult), "非天机和电信卡")) {
                    if (videoStreamListener != null) videoStreamListener.onResult(false);
                } else {
                    // The server query runs on a new thread, and its failures count as playable.
                    new Thread(() -> fetchCardWithFallback(iccid, videoStreamListener)).start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtil.hideLoading();
            // Hides loading and allows playback if the lookup call throws.
            if (videoStreamListener != null) videoStreamListener.onResult(true);

        }


    }


}
