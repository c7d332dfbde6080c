/*
 * Named HandlerThreads shared process-wide; ThreadUtils guards access by locking the map itself.
 */
package thread;

import android.os.HandlerThread;

import java.util.HashMap;

public abstract class ThreadRegistry {
    public final static HashMap<String, HandlerThread> threads = new HashMap<>();
}
