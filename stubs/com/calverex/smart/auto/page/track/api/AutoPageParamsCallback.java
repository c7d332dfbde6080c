// Stand-in for the smart-home SDK's automatic page tracking (com.calverex.smart.auto.page.track):
// the callback a page hands its tracking parameters to.
package com.calverex.smart.auto.page.track.api;

import java.util.Map;

public interface AutoPageParamsCallback {
    void syncParams(Map<String, String> params);
}
