/*
 * React Native module that bridges EventManager to JavaScript. On each host resume it registers
 * itself as the EventManager listener. Every event it receives is emitted unchanged to JavaScript
 * through RCTDeviceEventEmitter under the same event name.
 */
package com.example.module_multi_ipc.modules;

import androidx.annotation.Nullable;

import com.example.module_multi_ipc.listener.EventListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.jetbrains.annotations.NotNull;

public class EventModule extends ReactContextBaseJavaModule implements EventListener, LifecycleEventListener {


    public EventModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        if(reactContext != null){
            reactContext.addLifecycleEventListener(this);
        }
    }

    @NotNull
    @Override
    public String getName() {
        return "EventModule";
    }

    @Override
    public void onHostResume() {
        // Registration is repeated on every resume, replacing any other listener set in the
        // meantime.
        EventManager.getInstance().setListener(this);
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
    }

    @Override
    public void onDataChange(String eventName, Object object) {
        // Runs on the main thread because EventManager posts delivery there.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, object);
    }



}
