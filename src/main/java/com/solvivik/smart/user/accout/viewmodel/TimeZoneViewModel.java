/*
 * Loads the list of time zones for a picker and changes the user's time zone. fetchTimeZones asks
 * the socket business for the zones near the position held by LocationUtil and shows a loading
 * state until the reply arrives. It then publishes the parsed list on timeZoneListLiveData. A
 * reply that is null, has no result, or parses to an empty list falls back to the list bundled in
 * R.xml.timezones. updateTimeZone sends the chosen id through the home SDK and reports true or
 * false on updateResult; results are published with setValue, so these callbacks are expected on
 * the main thread.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TimeZoneViewModel extends BaseViewModel {

    public ArrayList<TimeZoneBean> timeZones = new ArrayList<>();
    public MutableLiveData<List<TimeZoneBean>> timeZoneListLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    /**
     * Created once in the constructor and reused for every fetch.
     */
    public SocketBusiness socketBusiness;

    public TimeZoneViewModel(@NonNull Application application) {
        super(application);
        socketBusiness = new SocketBusiness();
    }

    public ArrayList<TimeZoneBean> getTimeZones() {
        return timeZones;
    }

    public MutableLiveData<List<TimeZoneBean>> getTimeZoneListLiveData() {
        return timeZoneListLiveData;
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public void fetchTimeZones() {
        LocationUtil locationUtil = LocationUtil.getInstance();
        postShowLoading();
        socketBusiness.getTimeZoneList(
                locationUtil.longitude,
                locationUtil.latitude, new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Object bizResult, String apiName) {
                        // A failed request only clears the loading state: timeZoneListLiveData
                        // keeps its previous value and the XML fallback is not used.
                        postLoadingSuccessAsync();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object bizResult, String apiName) {
                        // Loading is cleared first, so it ends on every success path, including
                        // the fallback.
                        postLoadingSuccessAsync();
                        if (businessResponse != null) {
                            String result = businessResponse.getResult();
                            if (result != null) {
                                // fastjson maps each element of the JSON array onto a
                                // TimeZoneBean.
                                List<TimeZoneBean> datalist = JSON.parseArray(result, TimeZoneBean.class);
                                if (datalist != null && datalist.size() > 0) {
                                    timeZoneListLiveData.setValue(datalist);
                                } else {
                                    loadTimeZonesFromXml();
                                }
                            } else {
                                loadTimeZonesFromXml();
                            }
                        } else {
                            loadTimeZonesFromXml();
                        }
                    }
                });
    }


    // Fallback: built-in time zone list from resources
    private void loadTimeZonesFromXml() {
        XmlResourceParser parser = null;
        try {
            List<TimeZoneBean> list = new ArrayList<>();
            parser = getApplication().getResources().getXml(R.xml.timezones);
            // The parser starts at START_DOCUMENT. Each pass looks at the current event and then
            // next() advances, until END_DOCUMENT.
            while ((parser.getEventType() != XmlPullParser.END_DOCUMENT)) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("timezone")) {
                        // Attributes are read by position, not by name: index 1 becomes the first
                        // constructor argument and index 0 the second. The attribute order in the
                        // XML file must therefore stay as it is.
                        list.add(new TimeZoneBean(parser.getAttributeValue(1), parser.getAttributeValue(0)));
                    }
                }
                parser.next();
            }
            // The list is published only after the whole document is read, so an exception part
            // way through leaves the LiveData untouched.
            timeZoneListLiveData.setValue(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parser != null) {
                // The finally block closes the resource parser on both success and failure.
                parser.close();
            }
        }
    }


    public void updateTimeZone(String timeZoneId) {
        ThingHomeSdk.getUserInstance().updateTimeZone(timeZoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error the flag goes false and the SDK's message is shown as a toast.
                updateResult.setValue(false);
                showToastShort(error);
            }

            @Override
            public void onSuccess() {
                updateResult.setValue(true);
            }
        });
    }

}
