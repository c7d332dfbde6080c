/*
 * Runs the periodic reads with a Handler on the main looper. startKeeper stores the device pointer
 * and queues the first message after READ_DELAY (10 s). Each message reads the vendor and product
 * id, then queues the next one READ_INTERVAL later, whether the read succeeded or failed. The
 * message counter lets the first two messages read, and the third calls stopKeeper, so one start
 * performs at most two reads. stopKeeper clears the pointer and counter, and when started it
 * removes queued messages and drops the handler, which startKeeper builds again through init.
 */
package com.calverex.sdk.matter.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.sdk.matter.clusters.MatterClustersOperate;
import com.calverex.sdk.matterlib.MatterManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Keeps the PASE connection alive by periodically reading the vendor and product id
 * of the device being commissioned.
 */
public enum PaseConnectionKeeper {
  INSTANCE;

  //<editor-fold defaultstate="collapsed" desc="Variables">
  private static final String TAG = "thing_matter  PaseConnectionKeeper";

  /** 延迟读取属性时间 */
  private static final int READ_DELAY = 10 * 1000;

  /** 循环读取属性频率 */
  private static final int READ_INTERVAL = 5 * 1500;

  private static final int WHAT = 13;

  private Handler handler = null;

  /**
   * Zero means no device; handleMessage skips the read while it is zero.
   */
  private long deviceBeingCommissionedPointer = 0;

  private int count = 0;

  private volatile boolean isStart = false;

  //</editor-fold>

  PaseConnectionKeeper() {
    // The handler is created when the enum is first loaded, so the init call in startKeeper only
    // rebuilds it after stopKeeper has set it to null.
    init();
  }

  private void init() {
    if (null == handler) {
      handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
          // With count at 0, messages one and two raise it to 1 and 2 and read; message three
          // raises it to 3 and stops the keeper.
          count++;
          if (count > 2) {
            count = 0;
            L.d(TAG, "Running times is more than 2, stop the handler");
            stopKeeper();
            return;
          }

          // After stopKeeper the pointer is 0, so a message that was already being handled reads
          // nothing.
          if (msg.what == WHAT && 0 != deviceBeingCommissionedPointer) {
            L.d(TAG, "Read vid and pid, keep the PASE connection.");
            MatterClustersOperate.readVidAndPid(MatterManager.getInstance().getCommissioningController(),
                    deviceBeingCommissionedPointer,
                    new IThingResultCallback<Integer>() {
                      @Override
                      public void onSuccess(Integer result) {
                        // Checks for null because stopKeeper may have dropped the handler while
                        // the read was pending.
                        if (null != handler) handler.sendEmptyMessageDelayed(WHAT, READ_INTERVAL);
                      }

                      @Override
                      public void onError(String code, String error) {
                        if (null != handler) handler.sendEmptyMessageDelayed(WHAT, READ_INTERVAL);
                      }
                    });
          } else {
            L.d(TAG, "the handler was stop, do nothing.");
          }
        }
      };
    }
  }

  public synchronized void startKeeper(long currentCommissionedDevicePointer) {
    isStart = true;
    init();
    L.d(TAG, "startKeeper() called.");
    this.deviceBeingCommissionedPointer = currentCommissionedDevicePointer;
    if (null != handler) handler.sendEmptyMessageDelayed(WHAT, READ_DELAY);
  }

  public synchronized void stopKeeper() {
    // The pointer and counter are reset even if the keeper was never started.
    deviceBeingCommissionedPointer = 0;
    count = 0;
    // only a started keeper clears its pending messages and drops the handler
    if (isStart) {
      isStart = false;
      L.d(TAG, "stopKeeper() called.");
      if (null != handler) {
        handler.removeMessages(WHAT);
        handler = null;
      }
    } else {
      L.d(TAG, "stopKeeper not start, no need to stop.");
    }
  }
}
