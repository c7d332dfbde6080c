// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.bean.RewardParam;

public class TanxAdSlot {
    private final String pid;
    private final String mediaUid;
    private final RewardParam rewardParam;

    private TanxAdSlot(Builder b) {
        pid = b.pid;
        mediaUid = b.mediaUid;
        rewardParam = b.rewardParam;
    }

    public String getPid() { return pid; }

    public String getMediaUid() { return mediaUid; }

    public RewardParam getRewardParam() { return rewardParam; }

    public static class Builder {
        private String pid, mediaUid;
        private RewardParam rewardParam;

        public Builder pid(String pid) { this.pid = pid; return this; }

        public Builder setMediaUid(String mediaUid) { this.mediaUid = mediaUid; return this; }

        public Builder setRewardParam(RewardParam rewardParam) { this.rewardParam = rewardParam; return this; }

        public TanxAdSlot build() { return new TanxAdSlot(this); }
    }
}
