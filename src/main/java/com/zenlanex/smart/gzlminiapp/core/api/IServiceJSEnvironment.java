package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

/**
 * The JS runtime that runs a mini-app's logic (app service): R is the engine runtime, S the JS
 * callback object. Native results and events are handed in; the runtime calls back into its
 * MiniApp (universalApi, serviceHandler, nativeInvokeHandler...).
 */
public interface IServiceJSEnvironment<R, S> extends ILifeCycle {
    void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback);

    void destroyJSRuntime();

    R runtime();

    JSEngineType getJSEngineType();

    JSWorkerThread getJSWorkerThread();

    boolean isServiceLoaded();

    void onServiceLoaded();

    void onViewLoaded(String data);

    void setMiniAppInfo(MiniAppInfo info, IGZLSuccessFailCallback callback);

    void apiEventResultCallback(String eventName, String result, String taskId);

    void apiResultCallback(S callbackId, String callbackMethodName, String result);

    void apiResultCallbackIDE(Error error, String eventName, String data);

    void appChannelMessageCallback(String data);

    void appOnEvent(String data, String event, String groupId);

    void cancelTask(String taskId);

    void evalExtraScript(String source, IGZLSuccessFailCallback<Boolean> callBack);

    void executeAppServiceJson(IGZLSuccessFailCallback<String> callBack);

    void executeJSPath(String path, IJSProvider jsProvider, IGZLSuccessFailCallback<String> callback);

    void executeJsScript(JsScript jsScript, IGZLSuccessFailCallback<String> callBack);

    boolean executeJsScriptSync(JsScript jsScript);

    void executeVoidScript(String source, String scriptName, IGZLSuccessFailCallback<String> callBack);

    void executeVoidScript(IJSProvider jsProvider, String scriptName, IGZLSuccessFailCallback<String> callBack);

    void executeVoidScriptByPath(String path, String scriptName, IGZLSuccessFailCallback<String> callBack);

    void injectPluginConstant(IGZLSuccessFailCallback<Object> callback);

    void injectThemeInfo();

    void invokeIDEA(String methodId, String data, String trace);

    void nativeInvokeHandler(String methodId, int viewId, String jsonData);

    void onNativeDomChange(String data, String boothPageId);

    void postEventToIde(String pathname);

    void postTaskDelay(String task, int time, boolean success, IGZLResultCallback<String> callback);

    void serviceHandler(String event, int channelKey, String type);

    void serviceInvoke(String channelId, String scriptPath, S executeResult);

    void viewHandlerCallback(int view, String msg);
}
