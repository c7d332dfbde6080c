// Stand-in for the smart-home SDK's network error tips (com.calverex.smart.network.error.api): a toast with the message
package com.calverex.smart.network.error.api;

import android.content.Context;
import android.widget.Toast;

public class NetworkErrorHandler {
    public static void showErrorTip(Context context, String code, String msg) {
        Toast.makeText(context, msg == null ? String.valueOf(code) : msg, Toast.LENGTH_SHORT).show();
    }
}
