/*
 * Opens map screens for three string keys registered through @ThingRouter. Both location-setting
 * keys open GeneralMapActivity and expect a result; the map tool key opens ThingMapActivity
 * without one. The caller's bundle is copied into each intent's extras. The context is cast to
 * Activity, so route needs an Activity context. Any other key only produces the log line.
 */
package com.calverex.smart.map.generalmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.map.generalmap.ui.ThingMapActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * These keys must match the literals compared in route, or a routed key reaches no branch.
 */
@ThingRouter(
        {"map_location_setting",
                "family_location_setting",
                "thing_map_tool_cmp"
        }
)
public class MapModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String whichClass, Bundle bundle, int requestCode) {
        L.i("MapModuleApp", "route: " + whichClass);
        if (TextUtils.equals(whichClass, "map_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else if (TextUtils.equals(whichClass, "family_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(bundle);
            // This branch differs from the plain location-setting one in two ways: the
            // familyUpdate extra is set to true, and 3 is passed instead of 0.
            intent.putExtra("familyUpdate", true);
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
        } else if (TextUtils.equals(whichClass, "thing_map_tool_cmp")) {
            Intent intent = new Intent(context, ThingMapActivity.class);
            intent.putExtras(bundle);
            // No request code is passed here, so no result comes back to the caller.
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }
    }
}
