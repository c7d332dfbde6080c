// Stand-in for the smart-home map bundle's picker (com.calverex.smart.map.generalmap.ui): no map is drawn;
// the point passed in (lat/lng extras) is shown and "Confirm" returns it with result code 10001.
package com.calverex.smart.map.generalmap.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.util.Locale;

public class GeneralMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double lat = getIntent().getDoubleExtra("lat", 0), lng = getIntent().getDoubleExtra("lng", 0);
        String address = String.format(Locale.US, "%.5f, %.5f", lat, lng);
        Button confirm = new Button(this);
        confirm.setText("Confirm " + address);
        confirm.setOnClickListener(v -> {
            setResult(10001, new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("address", address));
            com.calverex.smart.map.starter.ThingMapStarter.deliver(new com.calverex.smart.map.bean.ThingMapResult(lat, lng, address));
            finish();
        });
        setContentView(confirm);
    }
}
