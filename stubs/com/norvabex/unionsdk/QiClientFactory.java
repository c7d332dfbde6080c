// Stand-in for the union ad SDK (com.norvabex.unionsdk): answers each load with ads built from the
// slot it was given (code id, token, count), in memory, and calls the listeners back.
package com.norvabex.unionsdk;

import android.content.Context;

import java.util.UUID;

public class QiClientFactory {
    private static final String BUYER_ID = UUID.randomUUID().toString();

    /** Union types 1 to 9 are known; others are not supported. */
    public static QiClient getQiClient(int type, Context context) {
        if (type < 1 || type > 9) {
            throw new IllegalArgumentException("adn type not support: " + type);
        }
        return new QiClient(type, context);
    }

    /** The bidding token for a slot: its type and code id, empty for a slot without code id. */
    public static String getToken(Context context, int type, QiSlot slot) {
        if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
            return null;
        }
        return "tk_" + type + "_" + slot.adType + "_" + slot.codeId;
    }

    public static String getGDTBuyerId() {
        return BUYER_ID;
    }
}
