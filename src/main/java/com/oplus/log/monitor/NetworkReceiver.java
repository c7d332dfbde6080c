/*
 * Logs network state whenever connectivity changes. register subscribes this receiver to
 * connectivity broadcasts. Each broadcast starts a new thread that reads the current network info
 * and sends it to the sink for immediate output.
 */
package com.oplus.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.oplus.log.device.DeviceInfo;
import com.oplus.log.record.LogRecord;
import com.oplus.log.printer.RecordSink;

public final class NetworkReceiver extends BroadcastReceiver {
    public RecordSink reporter;

    /**
     * 记录网络信息
     */
    public final void register(Context context) {
        // Any failure to register is swallowed, and then no network records are produced.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this,filter);
        } catch (Throwable ignore) {

        }
    }

    public NetworkReceiver(RecordSink reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A fresh thread per broadcast keeps the info lookup and emit off the thread delivering
        // the broadcast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(reporter!=null){
                    final LogRecord record = new LogRecord("Network_Info",
                        DeviceInfo.getNetworkInfo(), (byte) 4, null, null);
                    reporter.emitImmediate(record);
                }
            }
        }).start();
    }

}
