// Stand-in for the smart-home map bundle's address search (com.calverex.smart.map.mvp.presenter): no map service is
// reached; the places are looked up with the platform Geocoder near the given centre, and a place without a POI id
// cannot be detailed
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.calverex.smart.map.bean.ThingSearchAddressResult;
import com.calverex.smart.map.mvp.view.IMapSearchAddressView;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAddressPresenter {
    private final Context context;
    private final IMapSearchAddressView view;
    private final String type;

    public MapSearchAddressPresenter(Context context, IMapSearchAddressView view, String type) {
        this.context = context;
        this.view = view;
        this.type = type;
    }

    public void search(String keyword, Double latitude, Double longitude, String city, String countryCode) {
        List<ThingSearchAddressResult> results = new ArrayList<>();
        try {
            String query = city == null || city.isEmpty() ? keyword : keyword + ", " + city;
            List<Address> found = new Geocoder(context).getFromLocationName(query, 10);
            if (found != null) {
                for (Address a : found) {
                    results.add(new ThingSearchAddressResult(a.getFeatureName() + "@" + a.getLatitude() + "," + a.getLongitude(),
                            a.getFeatureName(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName(),
                            a.getLatitude(), a.getLongitude()));
                }
            }
        } catch (Exception ignored) {
            // no geocoder answer: an empty list
        }
        view.updateSearchResultsData(results, false);
    }

    public void getSelectedAddressDetail(ThingSearchAddressResult result) {
        if (result.getPoiID() == null || result.getPoiID().isEmpty()) {
            view.showSelectAddressFailure();
        } else {
            view.onSelectAddress(result);
        }
    }
}
