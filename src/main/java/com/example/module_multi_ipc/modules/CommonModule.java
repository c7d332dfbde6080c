/*
 * React Native module that lets JavaScript close the native screen. popNative releases the view
 * model of every cached PlayView, clears all PlayViewManager maps, then finishes the current
 * activity.
 */
package com.example.module_multi_ipc.modules;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CommonModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;

    public CommonModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "CommonModule";
    }

    @ReactMethod
    public void popNative(){
        HashMap<String, PlayView> playViews = PlayViewManager.getInstance().getPlayViews();
        // With no play views there is nothing to release, so the activity is finished directly.
        if(playViews == null || playViews.size() <=0){
            if(context.getCurrentActivity() != null){
                context.getCurrentActivity().finish();
            }
            return;
        }
        try {
            // Keys are copied first so the loop does not iterate the live key set while views are
            // released.
            ArrayList<String> keys = new ArrayList<>(playViews.keySet());
            for (String key : keys) {
                PlayView playView = playViews.get(key);//得到每个key多对用value的值
                playView.releaseViewModel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        PlayViewManager.getInstance().clearAll();
        if(context.getCurrentActivity() != null){
            context.getCurrentActivity().finish();
        }
    }
}
