/*
 * Bridges plugin calls to MapSearchAddressPresenter and acts as its view. Requests store their
 * callbacks in fields, and the presenter later calls onSelectAddress, showSelectAddressFailure or
 * updateSearchResultsData, which convert its results to AddressInfo and answer those stored
 * callbacks. The presenter is created only in searchAddressList, so getAddressInfo before any
 * search fails with UNDEFINED_MODULE. Only one pending callback pair exists per request kind, so a
 * new request replaces the callbacks of an unanswered one.
 */
package com.calverex.smart.plugin.tunimapsearchmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.bean.ThingSearchAddressResult;
import com.calverex.smart.map.mvp.presenter.MapSearchAddressPresenter;
import com.calverex.smart.map.mvp.view.IMapSearchAddressView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimapsearchmanager.bean.AddressInfo;
import com.calverex.smart.plugin.tunimapsearchmanager.bean.AddressRequestParams;
import com.calverex.smart.plugin.tunimapsearchmanager.bean.LocationCoordinate2D;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TUNIMapSearchManager extends ThingBaseUniPlugin implements ITUNIMapSearchManagerSpec, IMapSearchAddressView {
    private final static String TAG = "TUNIMapSearchManager";
    /**
     * Created lazily by the first searchAddressList, using that call's params.type. Later calls
     * keep the same presenter.
     */
    private MapSearchAddressPresenter mMapSearchAddressPresenter;

    /**
     * These fields hold the callbacks of the latest request of each kind. The view methods read
     * them when the presenter answers.
     */
    ITUNIChannelCallback<ThingPluginResult<AddressInfo>> mSearchDetailSuccessCallback;
    ITUNIChannelCallback<ThingPluginResult> mSearchDetailFailCallback;
    ITUNIChannelCallback<ThingPluginResult<List<AddressInfo>>> mMapSearchSuccessCallback;
    ITUNIChannelCallback<ThingPluginResult> mMapSearchFailCallback;

    public TUNIMapSearchManager(TUNIContext context) {
        super(context);
        L.i(TAG, "TUNIMapSearchManager");
    }

    @Override
    public void getAddressInfo(@NonNull AddressInfo addressInfo, ITUNIChannelCallback<ThingPluginResult<AddressInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "getAddressInfo  params=" + addressInfo.toString());
        // Without a prior search there is no presenter to ask, so the call fails at once.
        if (Objects.isNull(mMapSearchAddressPresenter)) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        mSearchDetailSuccessCallback = success;
        mSearchDetailFailCallback = fail;
        // coordinate2D must be set on the input; the coordinates are copied into the presenter's
        // result type together with poiID, name and address.
        Double latitude = addressInfo.coordinate2D.latitude;
        Double longitude = addressInfo.coordinate2D.longitude;
        L.i(TAG, "getAddressInfo  latitude=" + latitude + "longitude=" + longitude);
        ThingSearchAddressResult searchAddressResult = new ThingSearchAddressResult(addressInfo.poiID, addressInfo.name, addressInfo.address, latitude, longitude);
        mMapSearchAddressPresenter.getSelectedAddressDetail(searchAddressResult);
    }


    /**
     * Presenter's answer to getSelectedAddressDetail. Converts the result field by field into
     * AddressInfo and answers the getAddressInfo callback stored most recently.
     */
    @Override
    public void onSelectAddress(@NonNull ThingSearchAddressResult thingSearchAddressResult) {
        L.i(TAG, "onSelectAddress thingSearchAddressResult=" + thingSearchAddressResult.toString());

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.name = thingSearchAddressResult.getName();
        addressInfo.address = thingSearchAddressResult.getAddress();
        addressInfo.poiID = thingSearchAddressResult.getPoiID();
        LocationCoordinate2D coordinate2D = new LocationCoordinate2D();
        coordinate2D.latitude = thingSearchAddressResult.getLatitude();
        coordinate2D.longitude = thingSearchAddressResult.getLongitude();
        addressInfo.coordinate2D = coordinate2D;
        TUNIResultUtil.success(mSearchDetailSuccessCallback, addressInfo);
    }

    @Override
    public void searchAddressList(@NonNull AddressRequestParams params, ITUNIChannelCallback<ThingPluginResult<List<AddressInfo>>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // keyword must be non-null. An empty keyword fails with LACK_OF_PARAM before any presenter
        // is created or callbacks are stored.
        if (params.keyword.isEmpty()) {
            TUNIResultUtil.error(failCallback,TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        L.i(TAG, "searchAddressList  info=" + params.toString());

        // params.type is used only here. A later search with a different type still goes through
        // the first presenter.
        if (Objects.isNull(mMapSearchAddressPresenter)) {
            mMapSearchAddressPresenter = new MapSearchAddressPresenter(getActivity().getApplicationContext(), this, params.type);
        }
        mMapSearchSuccessCallback = successCallback;
        mMapSearchFailCallback = failCallback;

        // region and its center must be set; the coordinates are passed with keyword, city and
        // countryCode to the presenter.
        Double latitude = params.region.center.latitude;
        Double longitude = params.region.center.longitude;
        L.i(TAG, "searchAddressList  latitude=" + latitude + "longitude=" + longitude);
        mMapSearchAddressPresenter.search(params.keyword, latitude, longitude, params.city, params.countryCode);
    }

    @Override
    public void showSelectAddressFailure() {
        L.e(TAG, "showSelectAddressFailure");
        // Any failure to resolve details is reported as METHOD_UNKNOWN to the stored
        // getAddressInfo fail callback.
        TUNIResultUtil.error(mSearchDetailFailCallback,TUNIPluginError.METHOD_UNKNOWN);
    }

    @Override
    public void updateHistoryRecordsData(@NonNull List<ThingSearchAddressResult> thingSearchAddressResults, boolean hasMore) {
        // History updates are only logged, and no callback is answered.
        L.i(TAG, "updateHistoryRecordsData");
    }

    /**
     * Maps each presenter result to AddressInfo in order and answers the stored search callback.
     * An empty list yields success with an empty list, and hasMore is not passed on.
     */
    @Override
    public void updateSearchResultsData(@NonNull List<ThingSearchAddressResult> list, boolean hasMore) {
        L.i(TAG, "updateSearchResultsData");
        List<AddressInfo> addresses = new ArrayList<>();
        for (ThingSearchAddressResult thingSearchAddressResult : list) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.address = thingSearchAddressResult.getAddress();
            addressInfo.name = thingSearchAddressResult.getName();
            addressInfo.poiID = thingSearchAddressResult.getPoiID();
            LocationCoordinate2D coordinate2D = new LocationCoordinate2D();
            coordinate2D.latitude = thingSearchAddressResult.getLatitude();
            coordinate2D.longitude = thingSearchAddressResult.getLongitude();
            addressInfo.coordinate2D = coordinate2D;
            addresses.add(addressInfo);
        }
        L.i(TAG, "updateSearchResultsData  addressSize=" + addresses.size());
        TUNIResultUtil.success(mMapSearchSuccessCallback, addresses);
    }
}
