// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): which page template the app
// configures for a component. The app config is read from the system property
// "uibiz.template.<component>" (template number); without it the default template 0 applies.
package com.calverex.smart.uibizcomponents.utils;

import android.content.Context;

public class TemplateUtils {
    public static int getTemplateNo(Context context, String component) {
        return Integer.getInteger("uibiz.template." + component, 0);
    }
}
