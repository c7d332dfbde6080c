package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * Answer of "/ad-config/reward_verify".
 */
public class RewardResult {
    public final boolean rewardVerify;
    public final String rewardName;
    public final int rewardAmount;

    public RewardResult(JSONObject json) {
        rewardVerify = json.optBoolean("reward_verify");
        rewardName = json.optString("reward_name");
        rewardAmount = json.optInt("reward_amount");
    }
}
