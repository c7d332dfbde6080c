/*
 * Runs at most one location request at a time through NetworkUtils.getLocation and keeps the last
 * fix with the time it took. getLocationAndTime returns that fix, or the caller's fallback when no
 * fix has arrived, together with the duration.
 */
package com.tapsdk.tapad.adloader;

import android.location.Location;
import android.util.Pair;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.internal.Callback;
import com.tapsdk.tapad.internal.utils.NetworkUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;

public class LocationProvider {
    /**
     * 是否正在定位
     */
    private volatile boolean locating = false;
    /**
     * Set when a request starts and reset to -1 by both callbacks.
     */
    private long locateStartTime = -1;
    /**
     * 定位耗费的时间
     */
    private long locateDuration = 0;

    private TapAdLocation location = null;

    private TapAdLocation fallbackLocation = null;

    public static LocationProvider getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static LocationProvider instance = new LocationProvider();
    }

    private LocationProvider() {
    }

    public void startLocating() {
        // The lock only guards starting a request. The callbacks update the fields under the instance lock.
        synchronized (LocationProvider.class) {
            // A call while a request is pending does nothing, so only one callback is outstanding.
            if (!locating) {
                locating = true;
                locateStartTime = System.currentTimeMillis();

                // 调用地址信息获取方法
                TapADLogger.d("start getLocation");
                NetworkUtils.getLocation(AppContext.context,
                        new Callback<Location>() {
                            @Override
                            public void onSuccess(Location result) {
                                TapADLogger.d("getLocation onSuccess:" + result);

                                synchronized (LocationProvider.this) {
                                    // Keeps accuracy along with coordinates. A request started at
                                    // 1000 that succeeds at 2200 records a duration of 1200 ms.
                                    location = new TapAdLocation(result.getLatitude(), result.getLongitude(), result.getAccuracy());
                                    locating = false;
                                    locateDuration = System.currentTimeMillis() - locateStartTime;
                                    locateStartTime = -1;
                                }
                            }

                            @Override
                            public void onFail(Exception error) {
                                TapADLogger.d("getLocation fail:" + (error != null ? error.getMessage() : ""));

                                // Failure leaves location and locateDuration untouched, so an
                                // earlier fix is still reported. Clearing locating lets the next
                                // startLocating retry.
                                locating = false;
                                locateStartTime = -1;
                            }
                        });
            }
        }
    }

    /**
     * @return 结构为Pair(地址信息,定位时间)
     */
    public synchronized Pair<TapAdLocation, Long> getLocationAndTime() {
        // A real fix wins over the fallback. With neither, the pair holds null.
        return Pair.create(location != null ? location : fallbackLocation, locateDuration);
    }

    public synchronized void setFallbackLocation(TapAdLocation location) {
        // Zeroes the duration even when a real fix exists, so the pair may then show that fix with
        // 0.
        fallbackLocation = location;
        locateDuration = 0;
    }
}
