package com.tapsdk.tapad.model.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A header to send with a monitor or landing request. Type 0 joins the values with ';', type 1
 * picks one at random (see UrlUtils.buildDynamicHeaders).
 */
public class DynamicHeader {
    public final int type;
    public final String key;
    public final List<String> values;

    public DynamicHeader(TapAdResp.Header header) {
        type = header.getType();
        key = header.getKey();
        values = new ArrayList<>(header.getValuesList());
    }

    public static List<DynamicHeader> fromList(List<TapAdResp.Header> headers) {
        List<DynamicHeader> result = new ArrayList<>();
        for (TapAdResp.Header header : headers) {
            result.add(new DynamicHeader(header));
        }
        return result;
    }
}
