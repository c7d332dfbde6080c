// Stand-in for the AMap location SDK (com.amap.api.location): no positioning service; a fix is the
// device's last known GPS/network location (android LocationManager), else an error fix (code 12).
// startLocation hands one fix to the listener through the main looper.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        AMapLocation fix = lastKnown();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(fix);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    @SuppressLint("MissingPermission")
    private AMapLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            return none;
        }
        return new AMapLocation(best);
    }
}
