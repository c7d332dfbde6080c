// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.Collections;

/** Answers a request on a worker thread with one ad built from the slot (its pid names the ad); an empty pid is an error. */
public class TanxRequestLoader implements ITanxRequestLoader {
    @Override
    public void request(TanxAdSlot slot, ITanxRequestListener listener, long timeoutMillis) {
        new Thread(() -> {
            if (slot == null || slot.getPid() == null || slot.getPid().isEmpty()) {
                listener.onError(new TanxError(1002, "pid is empty"));
                return;
            }
            final BidInfo bidInfo = new BidInfo(100L * slot.getPid().length());
            bidInfo.setAdvLogo("https://cdn.example/tanx/" + slot.getPid() + "/logo.png");
            ITanxAd ad = new ITanxAd() {
                @Override public BidInfo getBidInfo() { return bidInfo; }

                @Override public String getRequestId() { return "req-" + slot.getPid(); }
            };
            listener.onSuccess(Collections.singletonList(ad));
        }, "TanxRequestLoader").start();
    }
}
