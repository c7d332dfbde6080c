package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * Ad zone parsed from the server response: its ads and its empty-tracking time slices.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdZone {
    public AdResponse                context                          = null;
    public List<AdInfo> ads                              = null;
    public List<AdInfo> emptyTrackingItems               = null;
    public int                       accumulatedDuration              = 0;          // Total duration of the kept ads.
    public int                       emptyStrategy;
    public int                       adZoneType;

    /**
     * Sets context and idBase before parsing, because parseAdSlots reads the context and every
     * created item takes its ID from idBase.
     */
    public AdZone(@NonNull AdResponse context, @NonNull JSONObject adZoneInfo) {
        this.context = context;
        this.idBase = SdkUtils.packBytes(context.getSlotType(), 0);
        parseAdSlots(adZoneInfo);
    }

    public int        idBase                  = 0;       // ID prefix of the created items.
    public int        adsWithoutTrackingCount = 0;       // Number of kept ads.
    public int        rollDurationSum         = 0;       // Roll duration up to the first visual ad, its skip time included.
    public int        idCounter               = 0;       // ID suffix counter of the created items.
    public int        lastItemValue           = 0;       // Order of the last ad after sorting.
    public String     adZoneId                = null;    // Ad zone ID returned by the server.
    public final Map<String, Integer> keyCounts = new HashMap<>();
    public final Set<String>      allTokens               = new HashSet<>();
    public int        duration                = 0;
    public int        sizeEstimate            = 0;
    public int        untrackedSizeSum        = 0;
    public int        adCount                 = 0;

    /**
     * Serializes the number of ads per no-URL reason, joined with ";" between entries and ":" between key and count.
     */
    public String serializeKeyCounts() {
        return SdkUtils.buildQuery(keyCounts, ";", ":", true);
    }

    /**
     * Gets the ad zone ID returned by the server.
     */
    public String getAdZoneId() {
        return adZoneId;
    }

    /**
     * Does nothing when adSlots is missing or empty; context.parseJson then is never called and
     * ads stays null. Otherwise only one slot is parsed.
     */
    public final void parseAdSlots(@NonNull JSONObject adZoneInfo) {
        JSONArray slots = adZoneInfo.optJSONArray("adSlots");
        if (null != slots && slots.length() > 0) {
            context.parseJson(adZoneInfo);
            int[] timpts = SdkUtils.toIntArray(adZoneInfo.optJSONArray("trackingTimeouts"));
            if (AdType.SPLASH.equals(context.getState()) && !context.isPreloaded()) {
                // Use the first slot whose order time range contains the current time.
                long curr = System.currentTimeMillis() / 1000;
                for (int i = 0, size = slots.length(); i < size; i++) {
                    JSONObject adZone = slots.optJSONObject(i);
                    long startTime = adZone.optLong("orderItemStartTime");
                    long endTime = adZone.optLong("orderItemEndTime");

                    // Slots with a missing (0) or non-increasing time range are skipped. If no
                    // slot matches, nothing is parsed.
                    if (0 != startTime && 0 != endTime && startTime < endTime) {
                        if (startTime < curr && curr < endTime) {
                            parseAdZone(adZone, timpts);
                            return;
                        }
                    }
                }
            } else {
                // Outside the splash path only the first slot is used; a null slot is ignored by
                // parseAdZone.
                parseAdZone(slots.optJSONObject(0), timpts);
            }
        }
    }

    /**
     * Parses the empty-tracking time slices and the ads of a zone, then sorts the ads.
     */
    public final void parseAdZone(JSONObject adZone, int[] timpts) {
        // A null or empty zone leaves every field at its default, so emptyStrategy stays 0 rather
        // than -1.
        if (null != adZone && adZone.length() > 0) {
            adZoneId = adZone.optString("adZoneId");
            adZoneType = adZone.optInt("type", 0);
            duration = adZone.optInt("duration", 0);

            // Parse the empty-tracking time slices.
            JSONObject emptyTracking = adZone.optJSONObject("emptyTracking");
            if (null == emptyTracking) {
                // No operation
            } else {
                JSONArray timeSlices = emptyTracking.optJSONArray("timeSlices");
                // An empty array still creates an empty list, so getEmptyTrackingItems is null
                // only when timeSlices is absent.
                if (null == timeSlices || timeSlices.length() < 0) {
                    // No operation
                } else {
                    emptyTrackingItems = new ArrayList<>();
                    Map<String, Object> params = SdkUtils.jsonToMap(emptyTracking.optJSONObject("params"));

                    JSONArray trackingTimeouts = emptyTracking.optJSONArray("trackingTimeouts");
                    // The zone-level timeouts apply unless emptyTracking has its own non-empty
                    // list.
                    int[] sliceTimeouts = timpts;
                    if (null != trackingTimeouts && trackingTimeouts.length() > 0) {
                        sliceTimeouts = SdkUtils.toIntArray(trackingTimeouts);
                    }

                    AdInfo emptyTrackingItem;
                    for (int i = 0, size = timeSlices.length(); i < size; i++) {
                        JSONObject item = timeSlices.optJSONObject(i);
                        if (null == item) {
                        } else {
                            // Empty-tracking items and ads share idCounter. Pre-increment starts
                            // suffixes at 1, so IDs within the zone stay distinct.
                            emptyTrackingItem = new AdInfo(idBase | ++idCounter, this, true, sliceTimeouts);
                            emptyTrackingItem.addCupidTracking(item, params);

                            // A set, so a time position used by several items counts once in
                            // getTokenCount.
                            allTokens.addAll(Arrays.asList(emptyTrackingItem.getTimePosition().split(",")));
                            emptyTrackingItems.add(emptyTrackingItem);
                        }
                    }
                }
            }

            // Parse the ads.
            JSONArray items = adZone.optJSONArray("ads");
            // As above, an empty array yields an empty, non-null list.
            if (null == items || items.length() < 0) {
                // No ads
            } else {
                ads = new ArrayList<>();
                AdInfo item;
                for (int i = 0, size = items.length(); i < size; i++) {
                    JSONObject adInfo = items.optJSONObject(i);
                    if (null == adInfo) {
                    } else {
                        // Counts every ad object, including those later counted only by no-URL
                        // reason.
                        adCount++;
                        item = new AdInfo(SdkUtils.bitOr(idBase, ++idCounter), this, false, timpts);
                        item.parseJson(adInfo);

                        allTokens.addAll(Arrays.asList(item.getTimePosition().split(",")));

                        // For example, a time position of "5,10" (length 4) adds 4 / 2 + 1 = 3.
                        int timePositionLength = item.getTimePosition().length() / 2 + 1;
                        sizeEstimate += timePositionLength;

                        if (6 == item.getDeliverType()) {
                            // Integer division of milliseconds, so 2500 adds 2 seconds to the zone
                            // duration.
                            this.duration += item.getGuideShowDuration() / 1000;
                        }
                        // Ads with a no-URL reason are only counted per reason; the others are kept in the list.
                        if (!TextUtils.isEmpty(item.getNoUrlReason())) {
                            String key = item.getNoUrlReason();
                            Integer count = this.keyCounts.get(key);
                            if (count == null) {
                                this.keyCounts.put(key, 1);
                            } else {
                                this.keyCounts.put(key, count + 1);
                            }
                        } else {
                            untrackedSizeSum += timePositionLength;
                            ads.add(item);
                            adsWithoutTrackingCount++;
                            accumulatedDuration += item.getTotalDuration();
                            item.getTrackingCacheKey();
                        }
                    }
                }

                // Sort the kept ads.
                Collections.sort(ads, new AdComparator(this));
                // adsWithoutTrackingCount equals ads.size(); the guard avoids indexing an empty
                // list.
                if (adsWithoutTrackingCount > 0) {
                    lastItemValue = ads.get(adsWithoutTrackingCount - 1).getOrder();
                }

                // For roll ads, sum the durations up to the first visual ad, which adds its skip time.
                if (AdType.ROLL.equals(context.getState())) {
                    for (AdInfo o : ads) {
                        if (6 == o.getDeliverType()) {
                            rollDurationSum += o.getSkipTime();
                            break;
                        }
                        rollDurationSum += o.getDuration();
                    }
                }
            }

            // -1 when the key is absent.
            emptyStrategy = adZone.optInt("emptyStrategy", -1);
        }
    }

    /**
     * Gets the empty-tracking items, or null if none were parsed.
     */
    @Nullable
    public List<AdInfo> getEmptyTrackingItems() {
        return emptyTrackingItems;
    }

    /**
     * Gets the total duration of 'ads'.
     */
    public int getAccumulatedDuration() {
        return accumulatedDuration;
    }

    /**
     * Gets the empty strategy of the zone.
     */
    public int getEmptyStrategy() {
        return emptyStrategy;
    }

    /**
     * Gets the ad zone type.
     */
    public int getType() {
        return adZoneType;
    }

    /**
     * Gets the sorted ads that have no no-URL reason.
     */
    @Nullable
    public List<AdInfo> getAds() {
        return ads;
    }

    /**
     * The number of kept ads: the length of the 'ads' list.
     */
    public int getAdsWithoutTrackingCount() {
        return adsWithoutTrackingCount;
    }

    /**
     * Only kept ads add to this; ads counted by no-URL reason do not.
     */
    public int getUntrackedSizeSum() {
        return untrackedSizeSum;
    }

    /**
     * Includes ads counted only by no-URL reason, so it can exceed the kept count.
     */
    public int getAdCount() {
        return adCount;
    }

    /**
     * Distinct comma-separated time-position tokens across empty-tracking items and ads.
     */
    public int getTokenCount() {
        return allTokens.size();
    }

    /**
     * The zone duration plus the guide show seconds of type-6 ads.
     */
    public int getDuration() {
        return duration;
    }

    public int getSizeEstimate() {
        return sizeEstimate;
    }

    /**
     * 返回结果.
     */
    @Nullable
    public AdResponse getContext() {
        return context;
    }

    /**
     * Checks whether the given order is that of the last ad.
     */
    public boolean matchesLastItem(int order) {
        // When no ad was kept, lastItemValue is 0, so an order of 0 matches.
        return order == lastItemValue;
    }
}
