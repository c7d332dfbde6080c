/*
 * A Handler on the given looper that posts an empty message with code 87108 after intervalMs;
 * scheduleNext never checks the running flag.
 */
package com.milavex.sdk;

import android.os.Handler;
import android.os.Looper;

public class TimerHandler extends Handler {
   public long intervalMs = 100L;
   public boolean running = true;

   public TimerHandler(Looper looper) {
      super(looper);
   }

   public void setRunning(boolean running) {
      this.running = running;
   }

   public boolean isRunning() {
      return running;
   }

   public void scheduleNext() {
      this.sendEmptyMessageDelayed(87108, intervalMs);
   }
}
