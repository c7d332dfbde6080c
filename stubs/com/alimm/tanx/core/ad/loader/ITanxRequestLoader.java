// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {
    void request(TanxAdSlot slot, ITanxRequestListener listener, long timeoutMillis);

    interface ITanxRequestListener<T extends ITanxAd> {
        void onError(TanxError error);

        void onSuccess(List<T> ads);

        void onTimeOut();
    }
}
