// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): the host starts activities for a page
package com.calverex.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
