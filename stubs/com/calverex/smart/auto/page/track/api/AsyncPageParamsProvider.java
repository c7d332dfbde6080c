// Stand-in for the smart-home SDK's automatic page tracking (com.calverex.smart.auto.page.track):
// a page that reports its tracking parameters later, through the callback the tracker sets.
package com.calverex.smart.auto.page.track.api;

public interface AsyncPageParamsProvider {
    void setPageParamsCallback(AutoPageParamsCallback callback);
}
