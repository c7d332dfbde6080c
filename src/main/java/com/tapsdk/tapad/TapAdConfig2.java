package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.TapAdResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks the host may add to rewrite each decrypted ad response before it is parsed.
 */
public class TapAdConfig2 {
    private static final List<ResponseProcessor> processors = new CopyOnWriteArrayList<>();

    public static boolean isProcessingEnabled() {
        return !processors.isEmpty();
    }

    public static List<ResponseProcessor> getResponseProcessors() {
        return processors;
    }

    public static void addResponseProcessor(ResponseProcessor processor) {
        processors.add(processor);
    }

    public interface ResponseProcessor {
        TapAdResp.AdResponse process(TapAdResp.AdResponse response);
    }
}
