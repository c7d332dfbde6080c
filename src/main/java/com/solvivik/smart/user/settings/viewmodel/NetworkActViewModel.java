/*
 * Drives the network check; switchFragment moves between the start, progress and result pages, and
 * moving to the progress page calls checkNetwork. checkNetwork reads the Wi-Fi level and then does
 * one of two things: it posts the level at once, or it sends one HTTP GET on the network executor
 * and posts the level on a 200 reply or 404 otherwise. Meanwhile a one-second timer raises
 * progress and posts it. The timer and the request share progress, connected and signalPosted, and
 * the timer stops only after signalPosted is set, then posts 100 so the progress page moves on.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkResult;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStart;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStarting;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkActViewModel extends BaseViewModel {


    public MutableLiveData<Integer> signalLive;
    public MutableLiveData<Integer> progressLive;
    /**
     * Non-null only while a timer exists; startProgressTimer checks it to avoid scheduling a
     * second task, and stopProgressTimer clears it together with timer.
     */
    public TimerTask progressTimer;
    public Timer timer;

    public int progress = 0;

    /**
     * Written on the network thread and read on the timer thread to choose the step size. It is
     * reset to false when a check starts.
     */
    public boolean connected = false;

    /**
     * True once a signal value has been posted for the current check; volatile so the timer thread
     * sees the write made on the network thread or the caller's thread.
     */
    private volatile boolean signalPosted = false;

    public NetworkActViewModel(@NonNull Application application) {
        super(application);

        signalLive = new MutableLiveData<>();
        progressLive = new MutableLiveData<>();
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLive;
    }

    public void checkNetwork(Context context) {

        // All three are reset before the timer starts, so values left by a previous check cannot
        // end this one early or speed it up.
        progress = 0;
        connected = false;
        signalPosted = false;

        int signalLevel = WifiUtils.getWifiSignalLevel(context);

        // On -1 no request is made; the level itself is posted and the timer only has to pass 50.
        if (signalLevel != -1) {

            startProgressTimer();

            AppExecutors.getInstance().getNetworkIO().execute(() -> {

                HttpURLConnection urlConn = null;
                try {
                    String urlStr = "https://as.tuyacn.com/a.gif?ss=360x720&ws=360x634&sp=0x0&ac=Mozilla&an=Netscape&pf=Linux armv8l&lg=zh-CN&tz=-8&dpr=3&appid=helpcenter&url=https://helpcenter.tuyacn.com/&ref=&gid=TY-d58f9b3b1378c439&uid=guest&sver=1.0.0&now=1555902264723&flt=1555902061814,0&src=&type=UA&ec=helpcenter_feedback_network&ea=\"\\\"\\\"\"";
                    // The setting "smart.example.redirect" (e.g. "http://127.0.0.1:8080") points the
                    // probe at that host; the path and query stay.
                    String redirect = System.getProperty("smart.example.redirect");
                    if (redirect != null) urlStr = redirect + urlStr.substring(urlStr.indexOf('/', 8));
                    URL url = new URL(urlStr);
                    urlConn = (HttpURLConnection) url.openConnection();

                    //设置连接主机超时(单位：毫秒)
                    urlConn.setConnectTimeout(30000);
                    //设置从主机读取数据超时(单位：毫秒)
                    urlConn.setReadTimeout(30000);

                    urlConn.setRequestMethod("GET"); // 设置请求方式（GET/POST）
                    urlConn.addRequestProperty("Connection", "Keep-Alive");// 维持长连接

                    //连接
                    urlConn.connect();
                    // Set right after connect() returns, so from the next tick the timer adds 10
                    // instead of 2 while the response is still being read.
                    connected = true;

                    if (urlConn.getResponseCode() == 200) {
                        signalLive.postValue(signalLevel);
                    } else {

                        // Any code other than 200 is reported as 404.
                        signalLive.postValue(404);

                    }
                    // Set only after the post, so the timer cannot stop and post 100 before a
                    // signal value is queued.
                    signalPosted = true;

                    LgUtil.logVerbose(String.valueOf(urlConn.getResponseCode()));

                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    connected = true;
                    signalLive.postValue(404);
                    signalPosted = true;
                    LgUtil.logDebug(ioException.getMessage());


                } finally {
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }


            });


        } else {
            signalLive.postValue(signalLevel);
            signalPosted = true;
            // Here signalPosted is already true and connected false, so the ticks post 2, 4, …,
            // 52; the timer stops on the 26th tick, about 25 seconds after the first, and posts
            // 100.
            startProgressTimer();
        }

    }

    public MutableLiveData<Integer> getSignalLiveData() {


        return signalLive;

    }

    /**
     * Adds the three pages to R.id.container in one transaction each, with only the start page
     * visible; the indices 0, 1 and 2 used by switchFragment assume getFragments() lists them in
     * this order.
     */
    public void addFragments(FragmentManager fragmentManager) {

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentNetworkStart());
        fragments.add(new FragmentNetworkStarting());
        fragments.add(new FragmentNetworkResult());

        for (int i = 0; i < fragments.size(); i++) {

            Fragment fragment = fragments.get(i);

            if (i == 0) {

                fragmentManager.beginTransaction().add(R.id.container, fragment).commit();

            } else {

                fragmentManager.beginTransaction().add(R.id.container, fragment).hide(fragment).commit();

            }

        }

    }

    public void startProgressTimer() {

        if (progressTimer == null) {
            progressTimer = new TimerTask() {
                @Override
                public void run() {

                    if (connected) {
                        progress += 10;
                    } else {

                        progress += 2;

                    }


                    progressLive.postValue(progress);

                    // Stops only once a signal value has been posted for this check and progress
                    // is above 50. If the probe ends at once, the sequence is 10, 20, …, 60, then
                    // the timer stops and 100 is posted.
                    if (signalPosted) {

                        if (progress > 50) {
                            stopProgressTimer();
                            progressLive.postValue(100);
                        }

                    }


                }
            };


            timer = new Timer();
            // Delay 0 runs the first tick at once, then every 1000 ms on the Timer's own
            // background thread, which is why values go out with postValue.
            timer.schedule(progressTimer, 0, 1000);
        }


    }

    /**
     * Shows the fragment at position index in getFragments() and hides all the others. Index 1
     * (the progress page) also starts checkNetwork.
     */
    public void switchFragment(int index, FragmentManager fragmentManager, Context context) {

        List<Fragment> fragments = fragmentManager.getFragments();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {

            Fragment fragment = fragments.get(i);

            if (i == index) {

                fragmentTransaction.show(fragment);
            } else {

                fragmentTransaction.hide(fragment);

            }

        }

        fragmentTransaction.commitAllowingStateLoss();

        if (index == 1) {

            checkNetwork(context);

        }

    }

    /**
     * Cancels the task and the timer and nulls both so startProgressTimer can create a new pair;
     * it is also called from inside the running task.
     */
    public void stopProgressTimer() {

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (timer != null) {

            timer.cancel();

        }
        progressTimer = null;
        timer = null;

    }


    @Override
    public void onCleared() {
        super.onCleared();

        stopProgressTimer();
    }
}
