/*
 * Carries a listener and a loaded ad so that the load callback can be posted to an executor; run
 * only passes the ad to onFullScreenAdLoad.
 */
package com.norvabex.sspsdk.fullscreen;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;

class FullScreenLoadRunnable implements Runnable {

  public final IQYNative.FullScreenAdListener listener;
  public final IQyFullScreenAd ad;

  public FullScreenLoadRunnable(IQYNative.FullScreenAdListener listener, IQyFullScreenAd ad) {
    this.listener = listener;
    this.ad = ad;
  }

  @Override
  public void run() {
    listener.onFullScreenAdLoad(ad);
  }
}
