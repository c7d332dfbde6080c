// Stand-in for the union ad SDK (com.norvabex.unionsdk): answers each load with ads built from the
// slot it was given (code id, token, count), in memory, and calls the listeners back.
package com.norvabex.unionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class QiClient {
    public final int type;
    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QiClient(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public interface AdListener {
        void onAdLoad(List<QiAd> ads);

        void onError(int code, String message);
    }

    public interface NativeAdListener {
        void onNativeAdLoad(List<QiNativeAd> ads);

        void onError(int code, String message);
    }

    public void loadAd(final QiSlot slot, final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(-1, "code id is empty");
                    return;
                }
                List<QiNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(slot.count, 1); i++) {
                    ads.add(new QiNativeAd(slot, i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadTemplateAd(final QiSlot slot, final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(-1, "code id is empty");
                    return;
                }
                List<QiAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(slot.count, 1); i++) {
                    ads.add(new QiAd(slot, i));
                }
                listener.onAdLoad(ads);
            }
        });
    }
}
