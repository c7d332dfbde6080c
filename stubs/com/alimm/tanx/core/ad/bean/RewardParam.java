// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.bean;

public class RewardParam {
    public final boolean rewardValid, autoClose, showSkip;

    public RewardParam(boolean rewardValid, boolean autoClose, boolean showSkip) {
        this.rewardValid = rewardValid;
        this.autoClose = autoClose;
        this.showSkip = showSkip;
    }
}
