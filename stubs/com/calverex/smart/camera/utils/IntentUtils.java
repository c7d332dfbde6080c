// Stand-in for the smart-home cloud SDK (com.calverex): starts a camera bundle page with the route's extras; for a result
// only from an activity with a positive request code, and in a new task from any other context
package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> target) {
        if (context == null) return;
        Intent intent = new Intent(context, target);
        if (bundle != null) intent.putExtras(bundle);
        if (context instanceof Activity) {
            if (requestCode > 0) ((Activity) context).startActivityForResult(intent, requestCode);
            else context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
