// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Places the platform Geocoder finds for "keyword city" (up to 10). */
    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            String name = TextUtils.isEmpty(query.getCity()) ? query.getKeyword() : query.getKeyword() + " " + query.getCity();
            List<Address> found = new Geocoder(context).getFromLocationName(name, 10);
            if (found != null) {
                for (Address a : found) {
                    Tip tip = new Tip();
                    if (a.hasLatitude() && a.hasLongitude()) tip.setPoint(new LatLonPoint(a.getLatitude(), a.getLongitude()));
                    tip.setName(a.getFeatureName());
                    tip.setDistrict(a.getSubLocality() == null ? "" : a.getSubLocality());
                    tip.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                    tips.add(tip);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
        }
        int rCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(tips, rCode);
        });
    }
}
