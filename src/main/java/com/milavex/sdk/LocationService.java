/*
 * Feeds device location into DeviceInfoProvider through a shared static LocationListener. The
 * constructor picks a coarse, low-power provider. start requests periodic updates from that
 * provider only if it is enabled, and stop removes them. The LocationManager is cached in a static
 * field, which stopUpdates clears so the next start fetches it again.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationService implements ServiceCore.ReceiverLifecycle {
    /**
     * Volatile so the double-checked lazy init in getLocationManager publishes the manager safely
     * across threads.
     */
    public static volatile LocationManager locationManager = null;
    public static String locationProvider = "network";
    /**
     * Static, so every instance registers and removes the same listener object. Fixes are dropped
     * while DeviceInfoProvider has no instance.
     */
    public static final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (DeviceInfoProvider.getInstance() == null) {
                return;
            }
            DeviceInfoProvider.getInstance().setLocation(location);
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    public com.milavex.sdk.ReceiverState state = ReceiverState.STOP;

    public static LocationManager getLocationManager() {
        if (locationManager == null) {
            synchronized (LocationService.class) {
                if (locationManager == null) {
                    locationManager = DeviceInfoProvider.getInstance().getLocationManager();
                }
            }
        }
        return locationManager;
    }

    @SuppressLint("MissingPermission")
    public final void startUpdates() {
        try {
            LocationManager locationManager = LocationService.getLocationManager();
            if (locationManager != null) {
                // getBestProvider may return null, and it may return a disabled provider because
                // enabledOnly is false. Both cases are skipped here, leaving state at STOP.
                if (locationProvider != null && locationManager.isProviderEnabled(locationProvider)) {
                    Logger2.logDebug("---startUpdateLocation");
                    // Asks for updates at most every 10000 ms and only after at least 10 metres of
                    // movement.
                    locationManager.requestLocationUpdates(locationProvider, 10000, 10.0f, locationListener);
                    state = ReceiverState.RUNNING;
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("LocationService startUpdateLocation error: ", e);
        }
    }

    @Override
    public boolean start() {
        // Returns true whenever a start was attempted, even if startUpdates left state at STOP. A
        // later call then tries again.
        if (state != ReceiverState.RUNNING) {
            startUpdates();
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        // The state is set to STOP even if removeUpdates threw, because stopUpdates catches its
        // own errors.
        if (state == ReceiverState.RUNNING) {
            stopUpdates();
            state = ReceiverState.STOP;
        }
    }

    @SuppressLint("MissingPermission")
    public final void stopUpdates() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            // Clearing the cached manager makes the next getLocationManager call ask
            // DeviceInfoProvider again.
            locationManager = null;
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("LocationService stopUpdatalocation error: ", e);
        }

    }

    public LocationService() {
        if (DeviceInfoProvider.getInstance() != null) {
            LocationManager locationManager = getLocationManager();
            if (locationManager != null) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(false);
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                // Overwrites the shared static provider for all instances, replacing the "network"
                // default, possibly with null.
                locationProvider = locationManager.getBestProvider(criteria, false);
            }
        }
    }
}
