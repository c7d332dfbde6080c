// Stand-in for the host's automatic page-tracking service (auto.page.track.api): records page
// views of the screens that report themselves; nothing is sent anywhere.
package com.calverex.smart.auto.page.track.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AutoPageTrackService extends MicroService {
    /** Reports that page (an Activity or Fragment) became visible or hidden. */
    public abstract void event(Object page, boolean visible);
}
