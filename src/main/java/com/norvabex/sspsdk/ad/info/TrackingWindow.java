/*
 * Plain holder pairing a start and end time with a tag and value.
 */
package com.norvabex.sspsdk.ad.info;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TrackingWindow {
    public long startTime;
    public long endTime;
    public String tag;
    public String value;
}
