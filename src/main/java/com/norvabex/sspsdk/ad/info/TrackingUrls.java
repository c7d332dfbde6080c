/*
 * Parses an ad's tracking JSON into lists of URLs keyed by event, then builds the URLs to send for
 * a given event and ad. The constructor fills one shared map from the impression and click
 * third-party arrays and from the eventTracking groups. buildTrackingUrls turns the stored URLs
 * into new finished lists. buildSettlementUrls rewrites qxt entries inside the stored lists and
 * returns those same lists.
 */
package com.norvabex.sspsdk.ad.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.util.SdkUtils;

class TrackingUrls implements TrackingUrlProvider {

    /**
     * Event key to URL list; buildSettlementUrls overwrites qxt entries in these lists, so their
     * contents can change after construction.
     */
    public final Map<String, List<String>> trackingUrlsByType = new HashMap<>();


    public TrackingUrls(JSONObject jsonObject) {
        List<String> impTrackingUrls = parseTrackingUrls(jsonObject.optJSONObject("impressionTracking"));
        if (impTrackingUrls != null) {
            trackingUrlsByType.put(TrackingEvent.TRACKING_IMPRESSION.getKey(), impTrackingUrls);
        }

        List<String> clickTrackings = parseTrackingUrls(jsonObject.optJSONObject("clickTracking"));
        if (clickTrackings != null) {
            trackingUrlsByType.put(TrackingEvent.TRACKING_CLICK.getKey(), clickTrackings);
        }

        // Parse the event tracking groups, merged by event name.
        JSONArray eventTracking = jsonObject.optJSONArray("eventTracking");
        // A group whose event name equals a key already present, including the impression or click
        // keys, has its URLs appended to that list instead of replacing it.
        if (null != eventTracking) {
            for (int i = 0, size = eventTracking.length(); i < size; i++) {
                JSONObject item = eventTracking.optJSONObject(i);

                JSONArray trackings = item.optJSONArray("tracking");
                if (null == trackings) {
                } else {
                    List<String> trackingTasks = new ArrayList<>();
                    for (int j = 0; j < trackings.length(); j++) {
                        trackingTasks.add(trackings.optString(j));
                    }

                    String event = item.optString("event");
                    List<String> trackingUrls = trackingUrlsByType.get(event);
                    if (null == trackingUrls) {
                        trackingUrlsByType.put(event, trackingTasks);
                    } else {
                        trackingUrls.addAll(trackingTasks);
                    }
                }
            }
        }
    }

    // Builds the tracking URLs of the event for the ad.
    @Override
    public List<String> buildTrackingUrls(TrackingEvent event, AdInfo item) {
        String eventType = event.getKey();
        List<String> trackingUrls = this.trackingUrlsByType.get(eventType);

        // Yields null, not an empty list, when the event has no URLs registered.
        if (null == trackingUrls) {
            return null;
        }

        List<String> results = new ArrayList<>();
        for (String trackUrl : trackingUrls) {
            AdResponse context = item.getAdSet();
            // Without the ad's response object every URL counts as non-qxt, so the click limit
            // below applies to all of them.
            boolean isQxt = context != null && context.isQxt(trackUrl);

            if (!isQxt) {
                // For example, billing click times 2 and click count 3 skips this URL. Qxt URLs
                // listed later are still built.
                if (TrackingEvent.TRACKING_CLICK == event && 0 < item.getBillingClickTimes() && item.getBillingClickTimes() < item.getClickCount()) {
                    // Third-party click tracking stops once the clicks exceed the billed click times.
                    continue;
                }
            }

            String url = SdkManager.buildTrackingUrl(event, trackUrl, item, context);
            // Only qxt URLs get the extra parameters; every URL is finalized after that.
            if (isQxt) {
                url = SdkManager.appendQxtParams(url, event, item);
            }
            url = SdkManager.finalizeUrl(url);

            results.add(url);
        }

        return results;
    }

    @Override
    public List<String> buildSettlementUrls(TrackingEvent event, AdInfo item) {
        String eventType = event.getKey();
        List<String> trackingUrls = this.trackingUrlsByType.get(eventType);
        // Null covers both a missing key and an empty list.
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return null;
        }
        AdResponse context = item.getAdSet();
        // A null response returns the stored list untouched.
        if (context != null) {
            for (int i = 0; i < trackingUrls.size(); i++) {
                String trackUrl = trackingUrls.get(i);
                if (context.isQxt(trackUrl)) {
                    // The placeholder is filled only for a positive, non-null price, encoded first
                    // as base64 and then URL-encoded; a price of 0 leaves SETTLEMENT_WATERFALL in
                    // the URL.
                    if (item.getPrice() != null && item.getPrice() > 0.0F) {
                        trackUrl = trackUrl.replace("SETTLEMENT_WATERFALL", SdkUtils.urlEncode(SdkUtils.base64Encode("" + item.getPrice())));
                    }
                    // Mini-drama ads get no eti parameter; all others get the URL-encoded tracking
                    // ext info followed by the __CUPID_ETI__ macro.
                    if (!item.isMiniDrama()) {
                        trackUrl = SdkUtils.appendQuery(trackUrl, "eti=" + SdkUtils.urlEncode(item.getTrackingExtInfo()) + "__CUPID_ETI__");
                    }
                    // Writes the rewritten URL back into the map's own list, so later calls start
                    // from the rewritten text.
                    trackingUrls.set(i, trackUrl);
                }
            }
        }
        // This is the stored list itself, not a copy, with non-qxt URLs left as parsed.
        return trackingUrls;
    }

    /**
     * Get a list of third-party tracking via JSON array.
     */
    public final List<String> parseTrackingUrls(JSONObject trackingArgs) {
        // Null means no map entry is created for this tracking type; the same happens when
        // thirdPartyTracking is missing or empty.
        if (null == trackingArgs) {
            return null;
        }

        JSONArray tracks = trackingArgs.optJSONArray("thirdPartyTracking");
        if (null == tracks || 0 == tracks.length()) {
            return null;
        }

        List<String> results = new ArrayList<>(tracks.length());
        for (int i = 0, size = tracks.length(); i < size; i++) {
            results.add(tracks.optString(i));
        }
        return results;
    }
}
