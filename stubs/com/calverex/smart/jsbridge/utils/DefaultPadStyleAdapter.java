// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): pad layout of a page (kept as is)
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.view.View;

public class DefaultPadStyleAdapter {
    public View modify(Context context, View content) {
        return content;
    }
}
