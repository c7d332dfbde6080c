/*
 * Contract for handlers that each try one way of starting a download. createResult turns an
 * ApkDownloadConfig into a JumpResult, and canHandle attempts the jump with it.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

/**
 * Handle download jump.
 */
public interface JumpHandler {
    boolean canHandle(JumpResult params);

    boolean handle(@NonNull ApkDownloadConfig info) throws IllegalStateException;

    @NonNull
    JumpResult createResult(ApkDownloadConfig info);

    /**
     * Each handler fills only the fields it reads; success is false unless createResult sets it.
     */
    class JumpResult {
        public String downloadUrl;
        public boolean success;
        public String packageName;
        public String marketUrl;
        public String url;
    }
}
