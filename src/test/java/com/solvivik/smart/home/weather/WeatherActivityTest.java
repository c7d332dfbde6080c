package com.solvivik.smart.home.weather;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivityTest;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather page from the home header: temperature unit and the home's location. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void theHeaderOpensWeatherWhereUnitAndLocationAreSet() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        ThingHomeSdk.newHomeInstance(home.getHomeId()).updateHome("Flat", 120.1, 30.2, "Hangzhou", new IResultCallback() {
            @Override public void onError(String code, String error) { }
            @Override public void onSuccess() { }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        // a home with a location shows the weather header
        assertEquals(View.VISIBLE, main.binding.llWeatherDetail.getVisibility());
        main.binding.llWeatherDetail.performClick();
        Intent open = DoorBellWakeUpActivityTest.started(3000);
        assertEquals(WeatherActivity.class.getName(), open.getComponent().getClassName());
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, open).setup().get();
        assertEquals("Hangzhou", weather.binding.tvAddress.getText().toString());

        weather.showUnitDialog();
        UserCentreTests.clickInDialog("℉");
        assertEquals(2, ThingHomeSdk.getUserInstance().getUser().getTempUnit());
        assertEquals(2, (int) SharedPreferenceUtil.getInstance().get("unit", 1));
        // the home is saved again unchanged
        assertEquals("Hangzhou", home.getGeoName());

        // the map page answers with the picked place
        weather.onActivityResult(WeatherActivity.REQUEST_CODE_LOCATION, 10001,
                new Intent().putExtra("name", "West Lake").putExtra("address", "West Lake, Hangzhou").putExtra("lat", 30.25).putExtra("lng", 120.15));
        assertEquals("West Lake", weather.binding.tvAddress.getText().toString());
        assertEquals("West Lake, Hangzhou", home.getGeoName());
        assertEquals(30.25, home.getLat(), 0);
        assertEquals(120.15, home.getLon(), 0);
        assertEquals("Flat", home.getName());
    }
}
