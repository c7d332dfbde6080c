/*
 * Provides one shared location helper. It picks the most accurate last known fix from the enabled
 * providers, reverse-geocodes that fix once into a cached address list, and turns the list into
 * city and country names, falling back to string resources. initLocation must run first, because
 * it sets the context and location manager that every other method reads. The fix lookup and the
 * geocoding then run on a background executor, so the name getters may find no address yet and
 * return their defaults. Only the two lookup methods are synchronized over the shared fix,
 * coordinates and address cache.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.solvivik.tuya.R;

import java.util.List;
import java.util.Locale;

public class LocationUtil {

    public static LocationUtil instance;
    public LocationManager locationManager;
    public Context context;
    /**
     * Start values, kept until findBestLastKnownLocation replaces them with a real fix's
     * coordinates.
     */
    public double latitude = 39.930429, longitude = 116.361150;
    public Location lastLocation;
    public List<Address> addresses = null;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Geocodes the given point directly, bypassing the address cache. Any exception is absorbed
     * and the default city name is returned, including the one get(0) throws on an empty result. A
     * found address with no locality yields null.
     */
    public String getCityByLatLng(double lat, double lng) {
        String cityName = context.getString(R.string.default_city_name);
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> locationList = gc.getFromLocation(lat, lng, 1);
            cityName = locationList.get(0).getLocality();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityName;
    }

    /**
     * Geocodes only when the cache is empty and a fix exists. After one successful lookup, every
     * later call returns the same list until the field is cleared.
     */
    public synchronized List<Address> loadAddresses(Context context) {
        if (addresses == null || addresses.size() == 0) {
            try {
                if (lastLocation != null) {
                    addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addresses;
    }

    public String getCityName() {
        String cityName = context.getString(R.string.default_city_name);

        List<Address> list = loadAddresses(context);
        // The default is kept when neither the network nor the GPS provider is enabled, even if
        // addresses are already cached.
        if (getLocationProviderType() > 0 && list != null && !list.isEmpty()) {
            cityName = list.get(0).getLocality();
        }

        if (cityName == null || TextUtils.isEmpty(cityName)) {
            cityName = context.getString(R.string.default_city_name);
        }
        return cityName;
    }

    public String getCountryName() {
        String countryName = "";
        // loadAddresses runs up to three times here, but after the first non-empty result it only
        // returns the cached list.
        if (getLocationProviderType() > 0 && loadAddresses(context) != null && !loadAddresses(context).isEmpty()) {
            countryName = loadAddresses(context).get(0).getCountryName();
        }

        if (countryName == null || TextUtils.isEmpty(countryName)) {
            countryName = context.getString(R.string.default_country);
        }
        return countryName;
    }

    /**
     * Scans every enabled provider and keeps the fix with the smallest accuracy radius. The
     * comparison includes the fix kept by earlier calls, so a worse new fix never replaces it:
     * with a stored 10 m fix, a 50 m network fix is ignored.
     */
    @SuppressLint("MissingPermission")
    public final synchronized Location findBestLastKnownLocation() {
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
                lastLocation = location;
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }
        }
       return lastLocation;
    }

    public void initLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;

        // The fix lookup must come before geocoding, since loadAddresses does nothing while
        // lastLocation is null.
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            findBestLastKnownLocation();
            loadAddresses(context);
        });
    }

    /**
     * Network is checked first, so 1 wins when both providers are enabled. Callers treat any value
     * above zero as available.
     */
    public int getLocationProviderType() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return 1;
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return 2;
        } else {
            return -1;
        }
    }
}
