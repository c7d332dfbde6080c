/*
 * Holds a mutable list of TrackingWindow items, created empty with initial capacity eight.
 */
package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.ad.info.TrackingWindow;

import java.util.ArrayList;
import java.util.List;

public class ResourceList {
    public List<TrackingWindow> items;

    public ResourceList() {
        items = new ArrayList<TrackingWindow>(8);
    }

}
