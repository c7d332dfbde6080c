package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Waits up to 1500 ms for the popup to get ready, then shows it on the main thread.
 */
class AwaitDisplayTask implements Runnable {
    public final WelfarePopup owner;

    public AwaitDisplayTask(WelfarePopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // If the latch is not released within 1500 ms, the popup is never shown. Interruption
            // and other exceptions are swallowed.
            if (WelfarePopup.getReadyLatch(owner).await(1500L, TimeUnit.MILLISECONDS)) {
                // The dialog is shown on the main thread.
                ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        WelfarePopup.showDialog(owner);
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
