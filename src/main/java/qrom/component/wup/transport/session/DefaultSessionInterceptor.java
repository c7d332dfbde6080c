package qrom.component.wup.transport.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs sessions on a pool; at most MAX_RUNNING at once, further ones are refused ("too frequent"). */
public class DefaultSessionInterceptor implements SessionInterceptor {
    public static final int MAX_RUNNING = 32;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> new Thread(r, "HttpSession"));
    private final AtomicInteger running = new AtomicInteger();

    @Override
    public boolean accept(final BaseHttpSession session) {
        if (running.incrementAndGet() > MAX_RUNNING) {
            running.decrementAndGet();
            return false;
        }
        pool.execute(() -> {
            try {
                session.execute();
            } finally {
                running.decrementAndGet();
            }
        });
        return true;
    }

    @Override
    public void onIntercepted(BaseHttpSession session) {
        session.cancel();
    }
}
