// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.bean;

public class BidInfo extends BidDto {
    private final long bidPrice;

    public BidInfo(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    /** In RMB cents. */
    public long getBidPrice() {
        return bidPrice;
    }

    private boolean interactType2Shake;
    private String advLogo;

    /** Whether the ad's interaction is "shake". */
    public boolean getInteractType2Shake() {
        return interactType2Shake;
    }

    public void setInteractType2Shake(boolean shake) {
        this.interactType2Shake = shake;
    }

    public String getAdvLogo() {
        return advLogo;
    }

    public void setAdvLogo(String advLogo) {
        this.advLogo = advLogo;
    }
}
