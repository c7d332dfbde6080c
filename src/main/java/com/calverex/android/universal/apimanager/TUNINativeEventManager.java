/*
 * Relays events for each container context over ThingLiveBus. initial registers one
 * forever-observer on a channel keyed by the context's hash code, and every TUNIEvent posted there
 * is re-sent, as event.data only, on a channel named key + "_" + eventName. mObserverMap holds
 * that observer per key, which makes repeated initial calls no-ops and lets release find and
 * detach it. Observer registration and removal always run on the main thread, while the map itself
 * is updated on the calling thread.
 */
package com.calverex.android.universal.apimanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TUNINativeEventManager {
    public static class InnerTUNINativeEventManager{
        private static final TUNINativeEventManager mInstance = new TUNINativeEventManager();

        private InnerTUNINativeEventManager() {}
    }
    public static TUNINativeEventManager getInstance(){
        return InnerTUNINativeEventManager.mInstance;
    }
    private TUNINativeEventManager(){

    }
    /**
     * A concurrent map, because it is written on the caller's thread and read inside runnables on
     * the UI thread.
     */
    private Map<String, Observer> mObserverMap = new ConcurrentHashMap<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Contexts with equal hash codes get the same key and share one observer.
     */
    private String key(@NonNull TUNIContext tuniContext){
        return String.valueOf(tuniContext.hashCode());
    }
    //Must be executed on main thread
    private void removeObserver(@NonNull TUNIContext tuniContext,Observer<TUNIEvent> observer) {
    String key = key(tuniContext);
    ThingLiveBus.with(key,TUNIEvent.class).removeObserver(observer);
    }

    public void initial(@NonNull TUNIContext tuniContext){
        String key = key(tuniContext);
        if(!mObserverMap.containsKey(key)) {
            Observer<TUNIEvent> observer = event -> {
                // Example: a context whose hashCode is 12345, receiving an event named "tap",
                // re-sends the data on channel "12345_tap".
                String eventKey = key +"_"+event.eventName;
                Log.i("ttt","push event "+ eventKey + event.data);
                ThingLiveBus.with(eventKey).send(event.data);
            };
            mObserverMap.put(key,observer);
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    // Identity check: if release, or a later initial, changed the map entry before
                    // this runnable ran, nothing is registered. This keeps a released context from
                    // picking up a forever-observer that nothing would remove.
                    if (mObserverMap.get(key) == observer) {
                        ThingLiveBus.with(key, TUNIEvent.class).observeForever(observer);
                    }
                }
            });
        }
    }

    public void release(@NonNull TUNIContext tuniContext){
        String key = key(tuniContext);
        Observer<TUNIEvent> observer = mObserverMap.remove(key);
        if(observer!=null) {
            // Removal runs at once when already on the main thread; otherwise it is posted to
            // mainHandler.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeObserver(tuniContext,observer);
            } else {
                mainHandler.post(()->
                        removeObserver(tuniContext,observer)
                        );
            }
        }
    }



}
