// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocode: the platform Geocoder's first address for the point (empty when none). */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                address.setCountry(a.getCountryName());
                address.setProvince(a.getAdminArea());
                address.setCity(a.getLocality());
                address.setDistrict(a.getSubLocality());
                address.setTownship(a.getThoroughfare());
                address.setNeighborhood(a.getFeatureName());
                StringBuilder line = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) line.append(a.getAddressLine(i));
                address.setFormatAddress(line.toString());
            }
        } catch (IOException | IllegalArgumentException e) {
            code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
        }
        RegeocodeResult result = new RegeocodeResult(query, address);
        int rCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, rCode);
        });
    }
}
