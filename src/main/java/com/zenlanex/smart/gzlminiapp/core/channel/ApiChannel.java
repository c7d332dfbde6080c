/*
 * Routes a mini app's calls to native plugin modules and carries plugin events back to it.
 * universalApi and universalApiSync number and log each call, wrap it in an InterceptorInfo and
 * let GZLMainInterceptor either consume it or pass it on. Calls that pass go to the mini app's V2
 * API manager when one exists, and otherwise to the static TUNIApiManager. Each result is filtered
 * through the interceptor before it reaches the caller. registerEventChannel subscribes, on the
 * main thread, to a live-bus channel named from the plugin context and forwards every event to the
 * mini app. The call counter, the current channel name and the interceptor are shared by all these
 * paths.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class ApiChannel implements IApiChannel {

    private final String TAG = ApiChannel.class.getSimpleName();

    /**
     * 小程序
     */
    final MiniApp miniApp;

    /**
     * 执行api的计数,这里方便测试api的调用顺序时使用,这个值可以在某些BUG出现后记录问题现场方便分析
     */
    private int apiCount = 0;

    /**
     * 注入的拦截器，用于控制拦截 API 的调用，底层库需要进行一些对API功能添加拦截的时候，需要进来这里添加
     */
    final GZLMainInterceptor interceptor;


    /**
     * The interceptor is built once, bound to this mini app, and reused for every call;
     * notifyMiniApp is the only place here that refreshes what it knows.
     */
    public ApiChannel(MiniApp miniApp) {
        this.miniApp = miniApp;
        this.interceptor = new GZLMainInterceptor(miniApp, false);
    }


    @Override
    public void getPluginConstants(final IGZLSuccessFailCallback<String> callback) {
        // The context is passed on without a null check. The mini app's V2 manager is preferred,
        // and the static TUNIApiManager is used only when getApiManagerV2 returns null. When
        // callback is null, both the constants and the error are dropped.
        MiniAppContext context = miniApp.getPluginUniContext();
        TUNIApiManagerV2 apiManagerV2 = miniApp.getApiManagerV2();
        if (apiManagerV2 != null){
            apiManagerV2.getConstants(context, constants -> {
                if (callback != null){
                    callback.onSuccess(constants);
                }
            }, error -> {
                if (callback != null){
                    callback.onFail(error);
                }
            });
        }else {
            TUNIApiManager.getPluginConstantsWithContext(context,  constants -> {
                        if (callback != null) {
                            callback.onSuccess(constants);
                        }
                    },
                    error -> {
                        if (callback != null) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * 通知拦截器小程序及其信息已更新
     *
     * @param miniApp 需要提供一个小程序
     */
    public void notifyMiniApp(@NonNull MiniApp miniApp) {
        // Only the interceptor receives the given instance and its info; the final miniApp field
        // of this channel keeps the instance passed to the constructor.
        interceptor.notifyUpdate(miniApp);
        interceptor.updateMiniAppInfo(miniApp.getMiniAppInfo());
    }

    /**
     * 注册事件通道
     */
    @Override
    @SuppressLint("all")
    public void registerEventChannel() {
        // With no mini app there is nothing to read a context from, so registration is skipped
        // after an error log.
        if (miniApp == null) {
            GZLLog.e("launch step", "eventChannel miniApp==null");
            return;
        }
        // The plugin context is read inside the runnable, at the time it runs. If it is null then,
        // no channel is registered and nothing retries. Running on the main thread satisfies the
        // @MainThread contract of registerEventChannelInternal.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MiniAppContext miniAppContext = miniApp.getPluginUniContext();
                if (miniAppContext != null) {
                    registerEventChannelInternal(TUNIEventBus.channelName(miniAppContext));
                }
            }
        });
    }

    private String eventChannelName;

    /**
     * 注册事件通道
     *
     * @param eventChannelName 事件通道名
     */
    @MainThread
    private void registerEventChannelInternal(@NonNull String eventChannelName) {
        // A matching name means an observer is already attached to this channel, so returning here
        // avoids a second observer and duplicate event delivery. TextUtils.equals treats two nulls
        // as equal.
        if (TextUtils.equals(this.eventChannelName, eventChannelName)) {
            return;
        }
        // When switching channels, the old one is removed first so that its observer stops
        // delivering events to this mini app.
        if (!TextUtils.isEmpty(this.eventChannelName)) {
            ThingLiveBus.remove(this.eventChannelName);
        }
        this.eventChannelName = eventChannelName;
        GZLLog.d(TAG, "eventChannelName = " + eventChannelName);
        // observeForever has no lifecycle owner, so the observer stays active until
        // ThingLiveBus.remove is called for this name in unregisterEventChannel or by a later
        // switch.
        ThingLiveBus.with(eventChannelName, TUNIEvent.class).observeForever(tyUniEvent -> {
            GZLLog.d(TAG, "onChanged tyUniEvent = " + JSON.toJSONString(tyUniEvent));
            if (tyUniEvent != null) {
                // Event data is sent as JSON text, or as an empty string when the event has none.
                String params = "";
                if (tyUniEvent.data != null) {
                    params = JSON.toJSONString(tyUniEvent.data);
                }
                // The measured time covers the experience collection and the delivery to the mini
                // app, not the time spent on the bus.
                long startTime = System.currentTimeMillis();
                String eventName = tyUniEvent.eventName;
                GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId())
                        .collectUniversal(UniversalMethodType.EVENT, eventName);
                miniApp.apiEventResultCallback(eventName, params, tyUniEvent.taskId);
                //埋点，限制大小是100K
                double paramsSize = GZLBasicTrackUtils.calculateStringKB(params);
                long spendTime = System.currentTimeMillis() - startTime;
                // The limits are OR-ed. For example, a 120 KB payload handled in 5 ms is still
                // reported, and so is a 1 KB payload that took 150 ms.
                if (paramsSize > 100 || spendTime > 100) {
                    GZLMiniAppTrackUtils.tttEventError(miniApp.getMiniAppId(), spendTime, paramsSize, eventChannelName);
                }
            }
        });
    }

    /**
     * 解注册事件通道
     */
    @Override
    public void unregisterEventChannel() {
        // Clearing the name lets a later registerEventChannel with the same channel name subscribe
        // again instead of returning early.
        if (!TextUtils.isEmpty(eventChannelName)) {
            ThingLiveBus.remove(eventChannelName);
            eventChannelName = null;
        }
    }

    /**
     * 生成调用信息,方面日志输出调用参数
     *
     * @param method method
     * @param params params
     * @return msg
     */
    private String getMsg(String module, String method, String params) {
        // For example, module "A", method "b" and params "{}" give "A.b({})", while empty or null
        // params give "A.b". A null module or method is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(module);
        sb.append(".");
        sb.append(method);
        if (!TextUtils.isEmpty(params)) {
            sb.append("(");
            sb.append(params);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * 调用原生插件能力
     *
     * @param miniAppId 小程序id
     * @param module    模块名
     * @param method    方法名
     * @param params    JSON格式的参数
     */
    @Override
    public final void universalApi(String miniAppId, String module, String method, String params, @Nullable final String callbackID, final IApiResultCallback<String> callback) {
        // Usage is collected before any checks, so calls that later fail are counted too.
        GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId())
                .collectUniversal(UniversalMethodType.METHOD, method);
        // The value is taken before the increment, so the first call is numbered 0; the same
        // number tags the matching "<--" log line for the result.
        final int count = apiCount++;
        GZLLog.i("api --> " + count, getMsg(module, method, params));
        final MiniAppContext pluginUniContext = miniApp.getPluginUniContext();
        // Without a plugin context the interceptor never runs, and the caller gets the fixed error
        // "fail".
        if (pluginUniContext == null) {
            GZLLog.e("api <-- " + count, "error:" + "---TUNIContext is null---");
            failCallback("fail", callbackID, callback);
            return;
        }
        //IDE调试模式下才去对参数转换，其他情况下，对params参数不做任何改动
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId) && "TUNINavigatorManager".equals(module) && "navigateBack".equals(method) && params != null) {
            params = params.replace("com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean", "com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean");
        }

        // Dispatch below reads the context, module, method and params from this object rather than
        // from the locals, so any change the interceptor makes to these fields is what reaches the
        // plugin.
        final InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, params);
        // The first callback receives a result or error produced by the interceptor itself. The
        // second tells whether the call was consumed or should go on to the native plugin.
        interceptor.interceptApiAsync(interceptorInfo, new IGZLSuccessFailCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Once the mini app is released, late results are dropped and the caller's
                // callback never fires.
                if (miniApp.isReleased) {
                    return;
                }
                // The raw result is stored first so that interceptResult can see it; the caller
                // receives the filtered value.
                interceptorInfo.result = result;
                result = interceptor.interceptResult(interceptorInfo);
                successCallback(result, callbackID, callback);
                GZLLog.i("api <-- " + count, "success");
            }

            @Override
            public void onFail(String error) {
                if (miniApp.isReleased) {
                    return;
                }
                failCallback(error, callbackID, callback);
                GZLLog.e("api <-- " + count, "error:" + error);
            }
        }, new InterceptorCallback() {
            @Override
            public void onConsumed() {
                // A consumed call is only logged here; no result callback is invoked on this path.
                GZLLog.e("api <-- " + count, "error:" + "--Is interceptor, not to TTT--");
            }

            @Override
            public void onNext() {
                // Timing starts just before dispatch, so spendTime includes the plugin's own work
                // plus result filtering.
                long startTime = System.currentTimeMillis();
                ITUNIChannelCallback<String> successCallback = result -> {
                    if (miniApp.isReleased) {
                        return;
                    }
                    interceptorInfo.result = result;
                    result = interceptor.interceptResult(interceptorInfo);
                    successCallback(result, callbackID, callback);
                    //检查参数和结果的总大小及耗时
                    double paramsSize = GZLBasicTrackUtils.calculateStringKB(interceptorInfo.params) + GZLBasicTrackUtils.calculateStringKB(result);
                    long spendTime = System.currentTimeMillis() - startTime;
                    if (paramsSize > 100 || spendTime > 100) {
                        GZLMiniAppTrackUtils.tttFunctionError(miniAppId, spendTime, paramsSize, interceptorInfo.module, interceptorInfo.method);
                    }
                    GZLLog.i("api <-- " + count, "success");
                };
                ITUNIChannelCallback<String> errorCallback = error -> {
                    if (miniApp.isReleased) {
                        return;
                    }
                    failCallback(error, callbackID, callback);
                    GZLLog.e("api <-- " + count, "error:" + error);
                };
                // This follows the same V2-first, static-fallback choice as getPluginConstants.
                TUNIApiManagerV2 apiManagerV2 = miniApp.getApiManagerV2();
                if (apiManagerV2 != null){
                    apiManagerV2.callAsync(interceptorInfo.pluginUniContext, interceptorInfo.module,
                            interceptorInfo.method, interceptorInfo.params
                            , successCallback,
                            errorCallback
                    );
                }else {
                    TUNIApiManager.call(interceptorInfo.pluginUniContext, interceptorInfo.module,
                            interceptorInfo.method, interceptorInfo.params
                            , successCallback,
                            errorCallback
                    );
                }
            }
        });
    }

    /**
     * 调用原生插件能力,同步
     *
     * @param miniAppId 小程序id
     * @param module    模块名
     * @param method    方法名
     * @param params    JSON格式的参数
     * @return 原生插件处理结果
     */
    @Override
    public final String universalApiSync(String miniAppId, String module, String method, String params) throws InterruptedException {
        GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId())
                .collectUniversal(UniversalMethodType.METHOD, method);
        final int count = apiCount++;
        GZLLog.i("api --> " + count, getMsg(module, method, params));
        final MiniAppContext pluginUniContext = miniApp.getPluginUniContext();
        // The synchronous path reports a missing context as a serialized INTERNAL_ERROR result
        // instead of throwing.
        if (pluginUniContext == null) {
            GZLLog.e("api <-- " + count, "error:" + "---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }

        final InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, params);
        // No callback is passed. Any action other than NEXT returns the interceptor's filtered
        // result without calling the plugin.
        BaseInterceptor.DealAction dealAction = interceptor.interceptApi(interceptorInfo, null);
        if (dealAction != BaseInterceptor.DealAction.NEXT) {
            GZLLog.e("api <-- " + count, "error:" + "interceptorInfo " + interceptorInfo.result);
            return interceptor.interceptResult(interceptorInfo);
        }
        String result = null;
        TUNIApiManagerV2 apiManagerV2 = miniApp.getApiManagerV2();
        if (apiManagerV2 != null){
            result = apiManagerV2.callSync(interceptorInfo.pluginUniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        }else {
            result = TUNIApiManager.callSync(interceptorInfo.pluginUniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        }
        // The raw result, which may be null, is stored so that interceptResult can filter it.
        interceptorInfo.result = result;
        String filterResult = interceptor.interceptResult(interceptorInfo);
        // The branch only picks the log level; both sides return the filtered result.
        if (interceptorInfo.result == null) {
            GZLLog.e("api <-- " + count, "error:" + filterResult);
            return filterResult;
        } else {
            GZLLog.i("api <-- " + count, "success");
            return filterResult;
        }
    }

    /**
     * Null-safe, so callers may pass no callback; the callbackId is echoed back so the receiver
     * can match the reply to its request.
     */
    final void successCallback(String result, String callbackId, final IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(result, callbackId);
        }
    }

    /**
     * Same null-safe forwarding as successCallback, used for the missing-context, interceptor and
     * plugin failure paths.
     */
    final void failCallback(String error, String callbackId, final IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(error, callbackId);
        }
    }

}
