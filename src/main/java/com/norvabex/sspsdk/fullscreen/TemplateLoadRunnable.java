/*
 * Same hand-off as FullScreenLoadRunnable, but typed to FullScreenAdImpl; run delivers the ad to
 * onFullScreenAdLoad.
 */
package com.norvabex.sspsdk.fullscreen;

import com.norvabex.sspsdk.IQYNative;

class TemplateLoadRunnable implements Runnable {

  public final IQYNative.FullScreenAdListener listener;
  public final FullScreenAdImpl ad;

  public TemplateLoadRunnable(IQYNative.FullScreenAdListener listener, FullScreenAdImpl ad) {
    this.listener = listener;
    this.ad = ad;
  }

  @Override
  public void run() {
    listener.onFullScreenAdLoad(ad);
  }
}
