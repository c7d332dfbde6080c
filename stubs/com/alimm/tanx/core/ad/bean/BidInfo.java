// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {
    private final long bidPrice;

    public BidInfo(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    /** In RMB cents. */
    public long getBidPrice() {
        return bidPrice;
    }
}
