/*
 * Posts tasks, wrapped in SafeRunnable, to one named HandlerThread that is created on first use
 * and then reused, so tasks posted this way run one at a time.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

public abstract class ThreadUtils {
    private final static String sdkThreadName = "tanx_exposer_sdk";

    public static void postDelayed2(Runnable runnable,
                                    long delayMillis)
    {

        HandlerThread thread;
        synchronized (ThreadRegistry.threads)
        {
            final HashMap<String, HandlerThread> map = ThreadRegistry.threads;
            final String threadName = sdkThreadName;
            thread = map.get(threadName);
            // a thread whose looper is gone is replaced by a fresh one
            if(thread == null || (thread).getLooper() == null)
            {
                if(thread != null) map.remove(threadName);
                thread = new HandlerThread(threadName);
                thread.start();
                map.put(threadName, thread);
            }
        }

        // getLooper blocks until a just-started thread has its looper. A new Handler is made on
        // each call, but all of them post to the same queue.
        final Handler handler = new Handler(thread.getLooper());

        handler.postDelayed(new SafeRunnable(runnable), delayMillis);
    }
}
