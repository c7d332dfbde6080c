package com.calverex.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map debug screen: a geofence pick, then the picker reopens at the picked point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapModuleEntranceTest {
    private static Intent confirm(Intent intent) {
        GeneralMapActivity picker = Robolectric.buildActivity(GeneralMapActivity.class, intent).setup().get();
        ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void geofencePickIsKeptForTheNextStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapModuleEntrance entrance = Robolectric.buildActivity(MapModuleEntrance.class).setup().get();
        entrance.findViewById(R.id.setGeofenceButton).performClick();
        Intent first = shadowOf(entrance).getNextStartedActivity();
        assertEquals(GeneralMapActivity.class.getName(), first.getComponent().getClassName());
        // nothing picked yet: auto-locate, radius raised to the 100 m minimum
        assertEquals(true, first.getBooleanExtra("autoLocate", false));
        assertEquals(100, first.getIntExtra("radius", 0));
        assertEquals(30.25, confirm(first).getDoubleExtra("lat", 0), 0);

        entrance.findViewById(R.id.selectLocationButton).performClick();
        Intent second = shadowOf(entrance).getNextStartedActivity();
        assertFalse(second.getBooleanExtra("autoLocate", true));
        assertEquals(30.25, second.getDoubleExtra("lat", -1), 0);
        assertEquals("30.25000, 120.50000", second.getStringExtra("address"));
        assertFalse(second.hasExtra("radius"));
    }
}
