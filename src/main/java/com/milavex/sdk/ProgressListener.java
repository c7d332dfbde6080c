/*
 * Callback interface reporting progress as current and total counts, then a final player state.
 */
package com.milavex.sdk;

public interface ProgressListener
{
    void onComplete(PlayerState state);
    
    void onProgress(long current, long total);
}
