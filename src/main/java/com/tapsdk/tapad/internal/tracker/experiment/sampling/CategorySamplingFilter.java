/*
 * Decides per message whether a tracking event is kept, and only for five known categories: any
 * other or missing category is dropped. Each event is reduced to a dedup key built from its
 * category's key fields. Per-category counters in static maps, shared by every instance, record
 * how often each key was seen. The first event for a key is kept, and later ones pass at a rate
 * derived from the sample_ratio parameter.
 */
package com.tapsdk.tapad.internal.tracker.experiment.sampling;

import com.tapsdk.tapad.internal.tracker.experiment.entities.ExpTrackMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CategorySamplingFilter implements TrackFilter {

    // 数据采样默认比率
    public static final int DEFAULT_SAMPLE_RATIO = 10;

    // 计数容器的最大条目数
    public static final int MAX_COUNTER_SIZE = 10000;

    /**
     * Maps each category to a map from dedup key to the number of times that key was seen.
     */
    public static final Map<String, Map<String, AtomicInteger>> categoryCounters;

    /**
     * Lists, per category, the parameter names whose values are joined into the dedup key, in join
     * order.
     */
    public static final Map<String, List<String>> categoryKeyFields;

    // 关键字段相同 只保留一个
    static {
        categoryCounters = new HashMap<>();

        categoryCounters.put("sdk_download", new HashMap<String, AtomicInteger>());
        categoryCounters.put("sdk_ads_filling", new HashMap<String, AtomicInteger>());
        categoryCounters.put("sdk_installer", new HashMap<String, AtomicInteger>());
        categoryCounters.put("internal_web_view_exception", new HashMap<String, AtomicInteger>());
        categoryCounters.put("sdk_network_segment", new HashMap<String, AtomicInteger>());



    }

    static {
        categoryKeyFields = new HashMap<>();
        categoryKeyFields.put("sdk_download", Arrays.asList("track_id", "code"));
        categoryKeyFields.put("sdk_ads_filling", Arrays.asList("space_id", "code"));
        categoryKeyFields.put("sdk_installer", Arrays.asList("space_id", "track_id", "code"));
        categoryKeyFields.put("internal_web_view_exception", Arrays.asList("track_id"));
        categoryKeyFields.put("sdk_network_segment", Arrays.asList("space_id", "url"));
    }

    @Override
    public boolean accept(ExpTrackMessage expTrackMessage) {
        // (0-100) 匀速
        //（若为0 说明不计量，所有埋点都会被丢弃） 100表示 一直都不丢
        Map<String, String> param = expTrackMessage.logContentsMap;
        if (param == null) {
            return false;
        }

        // A missing category becomes "", which getCounters maps to null, so accept returns false.
        String category = param.containsKey("category") ? param.get("category") : "";
        Map<String, AtomicInteger> counters = getCounters(category);
        if (counters != null) {
            String itemKey = buildDedupKey(param);
            int sampleRatio = parseSampleRatio(param);
            if (sampleRatio == 0) {
                return false;
            }
            // Once more than 10000 keys are stored, every count is reset, so each key seen before
            // is treated as new again and kept.
            if (counters.size() > 10000) {
                // 容器过大时清空计数
                counters.clear();
            }
            // An empty key is never stored, so counters.get("") below returns null and an event
            // lacking any key field is always dropped.
            if (itemKey.length() > 0 && !counters.containsKey(itemKey)) {
                counters.put(itemKey, new AtomicInteger(1));
                return true;
            }
            AtomicInteger counter = counters.get(itemKey);
            if (sampleRatio > 100) {
                return false;
            }
            // With the default ratio 10, realRatio is 10: the count rises to 2, 3 and so on, and
            // only counts 11, 21 and 31 pass. A ratio of 30 gives realRatio 3, so counts 4, 7 and
            // 10 pass, and any ratio from 51 to 100 gives 1, which keeps every event.
            int realRatio = 100 / sampleRatio;
            if (counter != null) {
                int count = counter.incrementAndGet();
                if (realRatio == 0) {
                    return false;
                }
                if (1 == realRatio) {
                    return true;
                }
                if (count % realRatio == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Joins the values of the category's key fields with "_" in list order, e.g. sdk_download with
     * track_id "t1" and code "500" gives "t1_500", while an unknown category or any missing or
     * empty field gives "".
     */
    public final String buildDedupKey(Map<String, String> params) {
        String category = params.get("category");
        if (category == null || category.length() == 0 || !categoryKeyFields.containsKey(category)) {
            return "";
        }
        List<String> keys = categoryKeyFields.get(category);
        StringBuilder sb = new StringBuilder();
        if (keys == null) {
            return "";
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key == null || key.length() == 0) {
                return "";
            }
            if (params.containsKey(key)) {
                String value = params.get(key);
                if (value == null || value.length() == 0) {
                    return "";
                }
                if (sb.length() != 0) {
                    sb.append("_");
                }
                sb.append(value);
            } else {
                return "";
            }
        }
        return sb.toString();
    }

    public final Map<String, AtomicInteger> getCounters(String category) {
        if (categoryCounters.containsKey(category)) {
            return categoryCounters.get(category);
        }
        return null;
    }

    /**
     * Returns the parsed value only when it is an integer in 0..100, and a missing, empty,
     * non-numeric or out-of-range value yields DEFAULT_SAMPLE_RATIO. A parsed 0 makes accept drop
     * the event.
     */
    public final int parseSampleRatio(Map<String, String> param) {
        if (param.containsKey("sample_ratio")) {
            try {
                String ratio = param.get("sample_ratio");
                if (ratio != null && ratio.length() > 0) {
                    int rt = Integer.parseInt(ratio);
                    if (rt >= 0 && rt <= 100) {
                        return rt;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return DEFAULT_SAMPLE_RATIO;
    }
}
