// Stand-in for the UI kit (com.calverex.smart.utils): the home toast
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public class FamilyToastUtil {
    public static void showFamilyToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
