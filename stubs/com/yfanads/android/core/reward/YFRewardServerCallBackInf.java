// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.reward;

/** The reward the server granted for a watched video. */
public class YFRewardServerCallBackInf {
    public final String unitId;
    public final String userId;

    public YFRewardServerCallBackInf(String unitId, String userId) {
        this.unitId = unitId;
        this.userId = userId;
    }
}
