// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): the certification log
package com.calverex.sdk.matter.util;

import com.calverex.smart.android.common.utils.L;

public class CertifiedUtil {
    public static void log(String tag, String msg) { L.i(tag, msg); }
}
